/*
 * Each switch starts from the flags in UserHelper and sends its new state through its own request
 * when clicked. Both requests share the Saved callback, which re-reads the profile into UserHelper
 * on success and flips the switch back on failure.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.bean.GetInfoBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

/**
 * 系统设置: background music and sound-effect switches. A change is saved on the server
 * ("1" on, "2" off); the profile is then read again into UserHelper, whose flags the game
 * follows.
 */
public class SystemSettingActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.switch_bgmusic)
    SwitchCompat mSwitchBgmusic;
    @BindView(R.id.switch_yx)
    SwitchCompat mSwitchYx;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_system_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // The starting states come from UserHelper without a request to the server.
        mSwitchBgmusic.setChecked(UserHelper.get().isBgmEnable());
        mSwitchYx.setChecked(UserHelper.get().isSoundEnable());
        // A click has already flipped the switch.
        mSwitchBgmusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked() already gives the new state, so turning music on sends Trans.ONE and
                // turning it off sends Trans.TWO.
                MineNetWorkHttp.get().setBgmusic(trans(mSwitchBgmusic.isChecked()), new Saved(mSwitchBgmusic));
            }
        });
        mSwitchYx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineNetWorkHttp.get().setYX(trans(mSwitchYx.isChecked()), new Saved(mSwitchYx));
            }
        });
    }

    private static MineNetWorkHttp.Trans trans(boolean on) {
        return on ? MineNetWorkHttp.Trans.ONE : MineNetWorkHttp.Trans.TWO;
    }

    /**
     * A refused change flips the switch back.
     */
    private class Saved implements HttpProtocol.Callback<BaseBean> {
        private final SwitchCompat mSwitch;

        Saved(SwitchCompat switchCompat) {
            mSwitch = switchCompat;
        }

        @Override
        public void onSuccess(BaseBean baseBean) {
            // The change is not written into UserHelper directly; the whole profile is fetched
            // again and saved, so the flags take the server's values.
            MineNetWorkHttp.get().getInfo(UserHelper.get().getId(), new HttpProtocol.Callback<GetInfoBean>() {
                @Override
                public void onSuccess(GetInfoBean getInfoBean) {
                    UserHelper.get().saveUserInfo(getInfoBean);
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    // If this re-read fails, the switch keeps its new position while UserHelper
                    // keeps the flags it had before.
                    showToast(e.getMessage());
                }
            });
        }

        @Override
        public void onFailed(int code, ErrorMsgException e) {
            // setChecked does not fire the click listener, so flipping back sends no new request.
            mSwitch.setChecked(!mSwitch.isChecked());
            showToast(e.getMessage());
        }
    }
}
