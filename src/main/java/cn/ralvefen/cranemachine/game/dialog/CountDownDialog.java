/*
 * Dialog that counts down whole seconds on the main thread and cannot be cancelled by the back
 * key. showCountDown clears any old tick, stores the listener, shows the starting number and
 * schedules the first tick. Each tick decrements the count, and the tick that reaches zero ends
 * the dialog as if start had been pressed. The start button, the cancel button and the last tick
 * all go through finish, which dismisses the dialog and reports to the listener at most once.
 */
package cn.ralvefen.cranemachine.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.cranemachine.R;

/**
 * 轮到我时的倒计时：点开始或倒数到 0 即开始游戏，点取消则放弃
 */
public class CountDownDialog extends Dialog {

    public interface CountDownListener {
        void onStart(CountDownDialog dialog);

        void onCancel(CountDownDialog dialog);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mTvCountDown;
    private CountDownListener mListener;
    private int mSecond;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Starting from 3, the text reads 3, then 2 and 1 one second apart; the tick that
            // reaches 0 starts the game without ever showing 0.
            mSecond--;
            if (mSecond <= 0) {
                finish(true);
            } else {
                updateText();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_count_down);
        // The back key cannot close the dialog, so it cannot skip reporting start or cancel to the
        // listener.
        setCancelable(false);
        mTvCountDown = findViewById(R.id.tv_count_down);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(false);
            }
        });
    }

    public void showCountDown(int second, CountDownListener listener) {
        // Clears any tick left from an earlier countdown, so two chains never decrement the same
        // counter.
        mHandler.removeCallbacks(mTick);
        mListener = listener;
        mSecond = second;
        updateText();
        show();
        mHandler.postDelayed(mTick, 1000);
    }

    private void updateText() {
        mTvCountDown.setText(getContext().getString(R.string.game_count_down_x, mSecond));
    }

    private void finish(boolean start) {
        dismiss();
        // The listener is cleared before it is called, so a second finish, such as a click landing
        // after the final tick, returns early instead of reporting twice.
        CountDownListener listener = mListener;
        mListener = null;
        if (listener == null) {
            return;
        }
        if (start) {
            listener.onStart(this);
        } else {
            listener.onCancel(this);
        }
    }

    @Override
    public void dismiss() {
        // Stopping the tick here also covers dismissals that do not go through finish.
        mHandler.removeCallbacks(mTick);
        super.dismiss();
    }
}
