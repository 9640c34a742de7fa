/*
 * Two-button notice shown after a failed exchange. "know" simply closes it, while "charge" hands
 * control to the ExchangeFailListener set by setListener and leaves closing the dialog to that
 * listener.
 */
package cn.ralvefen.cranemachine.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.interfaces.ExchangeFailListener;

public class ExchangeFailDialog extends Dialog implements View.OnClickListener {


    private ExchangeFailListener listener;
    private TextView mKnow, mCharge;

    public ExchangeFailDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchang_fail_dialog);
        initView();
    }

    private void initView() {
        mKnow = findViewById(R.id.know);
        mCharge = findViewById(R.id.charge);
        mKnow.setOnClickListener(this);
        mCharge.setOnClickListener(this);
    }

    public void setListener(ExchangeFailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.know:
                dismiss();
                break;
            case R.id.charge:
                // There is no dismiss here, and setListener must have been called before this
                // button is tapped.
                listener.exchangeFail();

                break;
        }
    }
}
