/*
 * Dialog that submits an account and a name, read from two text fields and trimmed, to
 * MineNetWorkHttp.Binding with type code 1. Its flow matches BandingAlipayDialog, differing only
 * in layout and type code: the bind button sends the request and the close button dismisses.
 * Success toasts, dismisses and notifies the listener; failure toasts the server's message and
 * leaves the dialog showing.
 */
package cn.ralvefen.cranemachine.mine.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.ToastUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.mine.activity.TakeCashDetailActivity;
import cn.ralvefen.cranemachine.mine.interfaces.BandingWeChatListener;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

public class BandingWeChatDialog extends Dialog implements View.OnClickListener {
    private TakeCashDetailActivity mContext;

    public BandingWeChatDialog(TakeCashDetailActivity takeCashDetailActivity) {
        super(takeCashDetailActivity, R.style.MyDialog);
        mContext = takeCashDetailActivity;
    }

    private ImageView mClose;
    private EditText mAccount;
    private EditText mName;
    private Button mBanding;
    private BandingWeChatListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banding_wechat_dialog);
        mClose = findViewById(R.id.close);
        mAccount = findViewById(R.id.account);
        mName = findViewById(R.id.name);
        mBanding = findViewById(R.id.banding);
        mBanding.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    /**
     * Set this before the user can bind, because onSuccess calls finish() on it without a guard.
     */
    public void setListener(BandingWeChatListener listener) {
        this.listener = listener;
    }

    private String account;
    private String name;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banding:
                account = mAccount.getText().toString().trim();
                name = mName.getText().toString().trim();
                // Type code 1 is the only request value that differs from BandingAlipayDialog,
                // which sends 2. Account and name pass through unchanged apart from trimming.
                MineNetWorkHttp.get().Binding(account, name, 1, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        ToastUtil.show(mContext, "绑定成功");
                        // Closing before finish() means the listener runs after the dialog is
                        // gone.
                        dismiss();
                        listener.finish();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        ToastUtil.show(mContext, e.getMessage());
                    }
                });
                break;
            case R.id.close:
                dismiss();
        }
    }
}
