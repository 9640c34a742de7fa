/*
 * Shows a banner slide's HTML content in a WebView. Callers build the launching Intent with
 * newIntent, and onCreate reads the slide back from the same extra.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.home.bean.HomeHotBean;

/**
 * 描述: banner
 */
public class BannerDetailActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.webView)
    WebView mWebView;

    /**
     * The slide goes in as a Serializable extra under the key "data", and onCreate reads it back
     * with that same key and type.
     */
    public static Intent newIntent(Context context, HomeHotBean.DataBean.SlideBean bean) {
        Intent intent = new Intent(context, BannerDetailActivity.class);
        intent.putExtra("data", bean);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_banner_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleBar.leftExit(this);
        HomeHotBean.DataBean.SlideBean slideBean = (HomeHotBean.DataBean.SlideBean) getIntent().getSerializableExtra("data");
        // The slide content is loaded as an HTML string rather than as a URL, and with a null base
        // URL any relative links in it have no page to resolve against.
        mWebView.loadDataWithBaseURL(null, slideBean.slide_content, "text/html", "utf-8", null);
    }
}
