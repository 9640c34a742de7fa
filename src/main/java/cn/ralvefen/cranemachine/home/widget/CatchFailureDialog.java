/*
 * Shows a failed-catch dialog with a random message, a QR code built from the caller's code, and a
 * play-again countdown that closes the dialog when it runs out. showFailure stores the listener,
 * fills the views and starts an RxJava timer. The timer's ticks update the message on the main
 * thread, and its completion dismisses the dialog. Every close path goes through dismiss, which
 * also cancels the timer, and the replay button notifies the listener before closing.
 */
package cn.ralvefen.cranemachine.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.widget.QRCode;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Des:失败
 */
public class CatchFailureDialog extends Dialog {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.msg)
    TextView mMsg;
    @BindView(R.id.replay)
    ImageView mReplay;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.btn_close)
    ImageView mBtnClose;
    /**
     * Set on each showFailure call. It may be null, in which case replay only closes the dialog.
     */
    private FailureDialogListener mFailureDialogListener;
    private final String[] mStrings;

    private Disposable mDisposable;

    @OnClick({R.id.layout_parent, R.id.replay, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_parent:
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.replay:
                if (mFailureDialogListener != null) {
                    mFailureDialogListener.onClickPlayAgain(this);
                }
                dismiss();
                break;
        }
    }

    public CatchFailureDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        // Content must be set before ButterKnife.bind so the annotated views can be found in it.
        setContentView(R.layout.catch_fail_dialog);
        mStrings = context.getResources().getStringArray(R.array.FailureTexts);
        DialogUtil.adjustDialogLayout(this, true, false);
        ButterKnife.bind(this);
    }

    private void setFailureText() {
        // Math.random() is below 1, so the index stays within 0..length-1; with 4 texts, 0.9 gives
        // index 3. An empty array makes index 0 throw.
        String text = mStrings[(int) (Math.random() * mStrings.length)];
        mTvTitle.setText(text);
    }

    /**
     * @param myCode        娃娃码
     * @param countDown     剩余再来一局时间
     * @param listener      点击回调
     */
    public void showFailure(String myCode, int countDown, FailureDialogListener listener) {
        mFailureDialogListener = listener;
        Bitmap code = QRCode.createQRCode(String.valueOf(myCode));
        mIvQrCode.setImageBitmap(code);
        setFailureText();
        countDown(countDown);
        show();
    }

    private void setCountDownText(int countDown) {
        String text = getContext().getString(R.string.play_yiju_again_x, countDown);
        mMsg.setText(text);
    }

    /**
     * intervalRange emits 0..second+1 one second apart, starting at once. For second = 5 the text
     * reads 5, 4, 3, 2, 1, 0, -1, and completion dismisses the dialog about 6 seconds in.
     */
    private void countDown(final int second) {
        setCountDownText(second);
        // Ticks arrive on RxJava's computation scheduler, so observeOn moves them to the main
        // thread before the text view is touched.
        Observable.intervalRange(0, second + 2, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Kept so dismiss can cancel the timer early.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                        setCountDownText(second - aLong.intValue());
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        dismiss();
                    }
                });
    }

    @Override
    public void dismiss() {
        // Disposing stops any further tick from changing the text or dismissing again after the
        // dialog has closed.
        super.dismiss();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public interface FailureDialogListener {
        //点击再来一局
        void onClickPlayAgain(CatchFailureDialog dialog);
    }

}
