/*
 * Sign-in prompt that shows a coin amount with a sign button and a close button, each reported to
 * a SignOnclickListener. setNewData must be called before the first show, because onCreate writes
 * coins into the text only once.
 */
package cn.ralvefen.cranemachine.mine.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.interfaces.SignOnclickListener;

public class SignDialog extends AlertDialog implements View.OnClickListener {
    private final Activity mContext;
    private SignOnclickListener listener;
    private ImageView mClose;
    private TextView mNums;
    private Button mSign;

    private int coins;


    public SignDialog(Activity activity) {
        super(activity, R.style.MyDialog);
        this.mContext = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_dialog);
        mClose = findViewById(R.id.close);
        mNums = findViewById(R.id.nums);
        mSign = findViewById(R.id.sign);
        mClose.setOnClickListener(this);
        mSign.setOnClickListener(this);
        // Without a setNewData call, the text shows 0 before the suffix.
        mNums.setText(String.valueOf(coins) + mContext.getString(R.string.zuanshi));
    }

    @Override
    public void show() {
        super.show();
    }

    public void setSignListener(SignOnclickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign:
                // Sign closes the dialog first and then notifies the listener; close only notifies
                // and leaves closing to the listener.
                dismiss();
                listener.sign();
                break;
            case R.id.close:
                listener.close();
                break;
        }
    }

    /**
     * Only stores the amount; calls made after onCreate do not change the text already shown.
     */
    public void setNewData(int newCoins) {
        coins = newCoins;
    }
}
