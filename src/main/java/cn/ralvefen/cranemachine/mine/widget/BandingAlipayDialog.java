/*
 * Dialog with two text fields that submits their trimmed contents to MineNetWorkHttp.Binding with
 * type code 2. onCreate looks up the views and routes both buttons to onClick: the bind button
 * starts the request, and the close button only dismisses. On success it toasts a fixed message,
 * dismisses and calls the listener's finish(). On failure it toasts the error and stays open so
 * the user can try again.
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

public class BandingAlipayDialog extends Dialog implements View.OnClickListener {

    private TakeCashDetailActivity mContext;

    public BandingAlipayDialog(TakeCashDetailActivity takeCashDetailActivity) {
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
        setContentView(R.layout.banding_alipay_dialog);
        mClose = findViewById(R.id.close);
        mAccount = findViewById(R.id.account);
        mName = findViewById(R.id.name);
        mBanding = findViewById(R.id.banding);
        mBanding.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    /**
     * Must be called before a bind can succeed, because onSuccess calls listener.finish() without
     * a null check.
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
                // The fields are read only at click time and sent without further checks, so empty
                // input reaches the server as empty strings.
                account = mAccount.getText().toString().trim();
                name = mName.getText().toString().trim();
                MineNetWorkHttp.get().Binding(account,name,2, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        ToastUtil.show(mContext, "绑定成功");
                        dismiss();
                        // dismiss() runs first, so the listener is notified with the dialog
                        // already closed.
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
