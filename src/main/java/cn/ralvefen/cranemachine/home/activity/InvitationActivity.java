/*
 * Lets the user enter an invitation code and redeem it through exchangeTwoNumber; on success it
 * opens HomeActivity and finishes. The title bar's right text skips straight to HomeActivity. Back
 * never simply leaves this screen: it takes two presses within two seconds, which logs the user
 * out and ends the process.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

/*
邀请码兑换
 */
public class InvitationActivity extends BaseActivity {

    @BindView(R.id.num)
    EditText mNumber;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private long exittime = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipping opens the home screen without redeeming a code, and finish() removes this
        // screen from the back stack.
        mTitleBar.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(HomeActivity.class);
                finish();
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        String code = mNumber.getText().toString();
        // An empty field is rejected without a request; the text is not trimmed, so a code made
        // only of spaces is still sent.
        if (code.isEmpty()) {
            showToast("请输入邀请码");
        } else {
            MineNetWorkHttp.get().exchangeTwoNumber(code, new HttpProtocol.Callback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    showToast("兑换成功");
                    startActivity(HomeActivity.class);
                    finish();
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    // On failure the screen stays open, so the code can be corrected and sent
                    // again.
                    showToast(e.getMessage());

                }
            });
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Back is consumed here and handled only by exit(), without calling super.onKeyDown.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void exit() {
        if ((System.currentTimeMillis() - exittime) > 2000) {
            showToast("再按一次退出程序");
            exittime = System.currentTimeMillis();
        } else {
            // Unlike HomeActivity, a confirmed exit here logs the user out before finishing and
            // ending the process.
            UserHelper.get().logout();
            finish();
            System.exit(0);
        }
    }

}
