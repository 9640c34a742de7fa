/*
 * Shows either the FAQ or the user agreement as HTML, chosen by the AboutUsActivity.WEB_FLAG
 * extra. onCreate sets the title and requests the matching text from MineNetWorkHttp. The success
 * callback passes the returned string to loadHtml, and a failed request only shows a toast.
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
import cn.ralvefen.cranemachine.mine.bean.GetFaqBean;
import cn.ralvefen.cranemachine.mine.bean.UserAgreementBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        String showType = getIntent().getStringExtra(AboutUsActivity.WEB_FLAG);
        // Comparing from the constant side handles a missing extra: any value other than FAQ or
        // AGREEMENT, including null, leaves the title unchanged and loads nothing.
        if (AboutUsActivity.FAQ.equals(showType)) {
            mTitleBar.titleText.setText("常见问题");
            MineNetWorkHttp.get().getFaq(new HttpProtocol.Callback<GetFaqBean>() {
                @Override
                public void onSuccess(GetFaqBean getFaqBean) {
                    loadHtml(getFaqBean.data);
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    showToast(e.getMessage());
                }
            });
        } else if (AboutUsActivity.AGREEMENT.equals(showType)) {
            mTitleBar.titleText.setText("用户协议");
            MineNetWorkHttp.get().getAgreement(new HttpProtocol.Callback<UserAgreementBean>() {
                @Override
                public void onSuccess(UserAgreementBean userAgreementBean) {
                    loadHtml(userAgreementBean.data);
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    showToast(e.getMessage());
                }
            });
        }

    }

    public void loadHtml(String html) {
        // The string is rendered as UTF-8 HTML with a null base URL, so the page is treated as
        // about:blank and relative links or resources in it have no base to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

}
