/*
 * Sends user feedback: the trimmed comment is required and the trimmed contact may be empty, and
 * the device's Android release, the app's version code and the device model go with it. Success
 * toasts the server's message and closes the screen; failure toasts the error and keeps the typed
 * text for another try.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.BuildConfig;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

/**
 * 建议反馈: sends the comment and a contact, with the system version, app version and model.
 */
public class SuggestionFeedbackActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.et_suggest)
    EditText mEtSuggest;
    @BindView(R.id.et_contact)
    EditText mEtContact;
    @BindView(R.id.btn_sure)
    Button mBtnSure;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_suggestion_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means text of only spaces counts as empty and is refused with a
                // toast before any request is made.
                String content = mEtSuggest.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.feedback_empty));
                    return;
                }
                // Build.VERSION.RELEASE is the Android version string, BuildConfig.VERSION_CODE
                // the integer version code of this build, and Build.MODEL the device's model name,
                // all read when the button is pressed.
                MineNetWorkHttp.get().commentIdea(content, mEtContact.getText().toString().trim(), Build.VERSION.RELEASE,
                        BuildConfig.VERSION_CODE, Build.MODEL, new HttpProtocol.Callback<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean baseBean) {
                                showToast(baseBean.msg);
                                finish();
                            }

                            @Override
                            public void onFailed(int code, ErrorMsgException e) {
                                showToast(e.getMessage());
                            }
                        });
            }
        });
    }
}
