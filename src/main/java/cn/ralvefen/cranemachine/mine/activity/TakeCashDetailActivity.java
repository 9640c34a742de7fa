/*
 * Shows whether the user has bound a WeChat and an Alipay account for cash withdrawal, and lets
 * them bind a missing one. onCreate calls initData, which asks MineNetWorkHttp.getPushInfo for
 * both flags. Its callback writes each status label and makes a row clickable only when that
 * account is unbound. Tapping an unbound row opens the matching binding dialog, and that dialog's
 * listener calls initData again so the labels refresh after binding.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.bean.PushMoneyBean;
import cn.ralvefen.cranemachine.mine.interfaces.BandingWeChatListener;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.mine.widget.BandingAlipayDialog;
import cn.ralvefen.cranemachine.mine.widget.BandingWeChatDialog;

/**
 * Module: 提现明细
 */
public class TakeCashDetailActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.weChat_status)
    TextView mWeChatStatus;
    @BindView(R.id.alipay_status)
    TextView mAlipayStatus;
    @BindView(R.id.weChat_item)
    RelativeLayout mWeChatItem;
    @BindView(R.id.alipay_item)
    RelativeLayout mAlipayItem;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_take_cash_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        initData();
    }

    /**
     * Can run more than once: after each binding dialog finishes, it refetches and overwrites both
     * rows, so the views show the latest server answer rather than any local state.
     */
    private void  initData(){
        MineNetWorkHttp.get().getPushInfo(new HttpProtocol.Callback<PushMoneyBean>() {
            @Override
            public void onSuccess(PushMoneyBean pushMoneyBean) {

                // Comparing from the literal side means a null flag counts as unbound instead of
                // throwing; only the exact string "1" marks the account bound, so "0", "" or null
                // all take the else branch.
                if ("1".equals(pushMoneyBean.data.is_bind_wx)){
                    mWeChatStatus.setText("已绑定");
                    // A non-clickable row no longer turns taps into clicks, so onViewClicked
                    // cannot reopen the WeChat dialog for an account that is already bound.
                    mWeChatItem.setClickable(false);
                }else{
                    mWeChatStatus.setText("未绑定");
                    mWeChatItem.setClickable(true);
                }
                if ("1".equals(pushMoneyBean.data.is_bind_zfb)){
                    mAlipayStatus.setText("已绑定");
                    mAlipayItem.setClickable(false);
                }else{
                    mAlipayStatus.setText("未绑定");
                    mAlipayItem.setClickable(true);
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // On failure the labels keep whatever the layout or an earlier successful load put
                // there.
                showToast(e.getMessage());
            }
        });
    }

    @OnClick({R.id.weChat_item, R.id.alipay_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.weChat_item:
                BandingWeChatDialog bandingWeChatDialog = new BandingWeChatDialog(TakeCashDetailActivity.this);
                bandingWeChatDialog.show();
                // The listener is attached after show(); its finish callback reruns initData so
                // the row status is fetched again.
                bandingWeChatDialog.setListener(new BandingWeChatListener() {
                    @Override
                    public void finish() {
                        initData();
                    }
                });
                break;
            case R.id.alipay_item:
                BandingAlipayDialog bandingAlipayDialog = new BandingAlipayDialog(TakeCashDetailActivity.this);
                bandingAlipayDialog.show();
                // The Alipay dialog takes the same BandingWeChatListener type, and its finish
                // likewise triggers a refresh of both rows.
                bandingAlipayDialog.setListener(new BandingWeChatListener() {
                    @Override
                    public void finish() {
                        initData();
                    }
                });
                break;
            default:
                break;
        }
    }
}
