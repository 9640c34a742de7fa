/*
 * Shows a tip with the cost of a throw and offers two actions, acknowledge or recharge, which are
 * reported to a listener. showTip fills the text, stores the listener and shows the dialog.
 * dismiss clears the listener, so it must be passed again on each showTip.
 */
package cn.ralvefen.cranemachine.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.cranemachine.R;

/**
 * Des:抛抓娃娃消耗提示
 */
public class ThrowTipDialog extends Dialog {
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_text)
    TextView mTvText;
    @BindView(R.id.btn_i_know)
    Button mBtnIKnow;
    @BindView(R.id.btn_recharge)
    Button mBtnRecharge;
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    private ThrowTipDialogListener mThrowTipDialogListener;

    public ThrowTipDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.throw_tip_dialog);
        DialogUtil.adjustDialogLayout(this, true, false);
        ButterKnife.bind(this);
    }

    /**
     * needWa is formatted into a string resource, and the listener only lives until the next
     * dismiss.
     */
    public void showTip(int needWa, ThrowTipDialogListener listener) {
        mTvText.setText(getContext().getString(R.string.shuazhua_xuyao_x_wawabi, needWa));
        mThrowTipDialogListener = listener;
        show();

    }

    @OnClick({2131755382, 2131755519, 2131755520, 2131755286, R.id.layout_parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge:
                if (mThrowTipDialogListener != null) {
                    mThrowTipDialogListener.onClickRecharge(this);
                }
                dismiss();

                break;
            case R.id.layout_parent:
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_i_know:
                if (mThrowTipDialogListener != null) {
                    mThrowTipDialogListener.onClickIKnow(this);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // Dropping the listener keeps the closed dialog from holding the caller, and a later tap
        // cannot reach an old listener.
        super.dismiss();
        mThrowTipDialogListener= null;
    }

    public interface ThrowTipDialogListener {
        //点击我知道了
        void onClickIKnow(ThrowTipDialog dialog);

        //点击充值
        void onClickRecharge(ThrowTipDialog dialog);
    }

}
