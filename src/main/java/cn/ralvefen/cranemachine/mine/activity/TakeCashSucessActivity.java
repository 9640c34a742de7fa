/*
 * Confirmation screen after a withdrawal, which the title bar's back action and the confirm button
 * both close.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;

/**
 * 提现成功页面
 */
public class TakeCashSucessActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.sure)
    Button mSure;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_take_cash_sucess;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // The button calls finish() directly, returning to the activity below in the back stack
        // without passing any result.
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
