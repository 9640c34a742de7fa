/*
 * Confirmation screen shown after a password reset, whose only action sends the user on to the
 * login screen.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;

public class FinishPwdActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_finish_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleBar.leftExit(this);
    }

    @OnClick(R.id.jump_to_login)
    public void onViewClicked() {
        startActivity(LoginActivity.class);
        // Finishing removes this screen from the back stack, so pressing Back on the login screen
        // does not return here.
        finish();
    }
}
