/*
 * Shows the invite rules: onCreate fetches them with inviteRule and renders the returned HTML
 * string in a WebView, or shows the server message on failure.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.bean.InviteRuleBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

public class GeneralizeRuleActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_generalize_rule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);

        MineNetWorkHttp.get().inviteRule(new HttpProtocol.Callback<InviteRuleBean>() {
            @Override
            public void onSuccess(InviteRuleBean inviteRuleBean) {
                // data holds HTML markup, not a URL; with a null base URL, relative links resolve
                // against about:blank, and the null history URL also defaults to about:blank.
                mWebView.loadDataWithBaseURL(null, inviteRuleBean.data, "text/html", "utf-8", null);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());

            }
        });


    }
}
