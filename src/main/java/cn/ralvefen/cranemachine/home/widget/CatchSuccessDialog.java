/*
 * Shows a catch-success dialog with the result text, an image loaded by URL, a QR code built from
 * the caller's code, and a play-again countdown on the play-again button. showResult fills the
 * views, stores the listener and restarts an RxJava timer. The timer's ticks relabel the button on
 * the main thread, and its completion dismisses the dialog. Share and play-again notify the
 * listener and then close, and dismiss always cancels the running timer.
 */
package cn.ralvefen.cranemachine.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.widget.QRCode;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Des:抓中娃娃 顺荐弹窗
 */
public class CatchSuccessDialog extends Dialog {

    @BindView(R.id.img_show)
    ImageView mImgShow;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.btn_share)
    ImageView mBtnShare;
    @BindView(R.id.btn_play_again)
    TextView mBtnPlayAgain;
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    @BindView(R.id.btn_close)
    ImageView mBtnClose;
    private Disposable mDisposable;
    /**
     * Replaced on each showResult. When it is null, share and play-again only close the dialog.
     */
    private SuccessDialogListener mSuccessDialogListener;

    public CatchSuccessDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        // Content must be set before ButterKnife.bind so the bound views exist.
        setContentView(R.layout.catch_suceess_dialog);
        DialogUtil.adjustDialogLayout(this, true, false);
        ButterKnife.bind(this);
    }

    /**
     * The countdown starts before show(), so the button label is already set when the dialog
     * appears.
     */
    public void showResult(String result, String imgUrl, String myCode, int countDown, SuccessDialogListener listener) {
        mTvResult.setText(result);
        GlideUtil.loadImg(getContext(), imgUrl, mImgShow);

        //二维码
        Bitmap code = QRCode.createQRCode(String.valueOf(myCode));
        mIvQrCode.setImageBitmap(code);

        mSuccessDialogListener = listener;

        countDown(countDown);
        show();
    }

    private void setCountDownText(int countDown) {
        String text = getContext().getString(R.string.play_yiju_again_x, countDown);
        mBtnPlayAgain.setText(text);
    }

    /**
     * 再来一局倒计时，结束后关闭弹窗
     *
     * @param second 倒计时秒数
     */
    private void countDown(final int second) {
        // Any timer left from an earlier showResult is cancelled first. Otherwise two timers would
        // relabel the button, and the older one would close the dialog early.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        setCountDownText(second);
        // Emits 0..second+1 at one-second steps from time zero and is observed on the main thread.
        // For second = 3 the label reads 3, 2, 1, 0, -1, and completion dismisses the dialog after
        // about 4 seconds.
        Observable.intervalRange(0, second + 2, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Stored so that both a restart and dismiss can cancel this run.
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
        // Disposing after closing keeps a pending tick from touching the views or dismissing
        // again.
        super.dismiss();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public interface SuccessDialogListener {
        //点击再来一局
        void onClickPlayAgain(CatchSuccessDialog dialog);

        //点击分享
        void onClickShare(CatchSuccessDialog dialog);
    }

    @OnClick({R.id.btn_close, 2131755260, 2131755354, 2131755352, 2131755199, 2131755355, R.id.layout_parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                if (mSuccessDialogListener != null) {
                    mSuccessDialogListener.onClickShare(this);
                }
                dismiss();
                break;
            case R.id.layout_parent:
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_play_again:
                if (mSuccessDialogListener != null) {
                    mSuccessDialogListener.onClickPlayAgain(this);
                }
                dismiss();
                break;
        }
    }

}
