/*
 * Entry screen that asks LoginHelper whether a login is needed and then replaces itself with
 * HomeActivity or LoginActivity.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.os.Bundle;

import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.txim.manager.TXLoginMgr;
import cn.ralvefen.cranemachine.utils.helper.LoginHelper;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //检查登录
        LoginHelper loginHelper = new LoginHelper(this);
        loginHelper.checkLogin(300L, new LoginHelper.CheckLoginCallback() {
            @Override
            public void notNeedLogin() {
                startActivity(HomeActivity.class);
                // finish removes this screen, so pressing Back on the next screen does not return
                // here.
                finish();
            }

            @Override
            public void needLogin(boolean hasToken) {
                if (hasToken) {
                    //有token就登出腾讯云
                    TXLoginMgr.getInstance().logout();
                }
                // Whether or not a token existed, the user ends on LoginActivity, and this screen
                // is finished as in the other branch.
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }
}
