/*
 * CountDownTimer that disables a TextView and shows the remaining seconds on each tick. When the
 * timer finishes, it restores the retry text and re-enables the view.
 */
package cn.ralvefen.cranemachine.home.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import cn.ralvefen.cranemachine.R;

/**
 * 获取验证码的倒计时:倒计时期间按钮不可点并显示剩余秒数,结束后恢复
 */
public class MyCountDownTimer extends CountDownTimer {
    private final TextView mTextView;

    public MyCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Rounding up makes 4001 ms show 5 and 1 ms show 1, so 0 is never shown.
        mTextView.setText(mTextView.getResources().getString(R.string.x_second_get_again, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        mTextView.setText(R.string.get_code_again);
        mTextView.setEnabled(true);
    }
}
