/*
 * Shows an about screen with a close action on the title bar, company names fetched from the
 * server, and the installed app version. Two rows open WebViewActivity. Both rows start the same
 * activity and differ only in the value sent under WEB_FLAG: FAQ for the question row and
 * AGREEMENT for the agreement row. The company request is sent before the listeners and version
 * text are set, and its callback writes only the two name views.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.bean.CompanyInfoBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

/**
 * 描述: 关于我们
 */

public class AboutUsActivity extends BaseActivity {

    /**
     * Extra key paired with FAQ or AGREEMENT when WebViewActivity is started.
     */
    static public String WEB_FLAG = "web_flag";
    static public String FAQ = "A";
    static public String AGREEMENT = "B";
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.img_logo)
    ImageView mImgLogo;
    @BindView(R.id.question_ly)
    LinearLayout mQuestionLy;
    @BindView(R.id.agreement_ly)
    LinearLayout mAgreementLy;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.company_name)
    TextView mCompanyName;
    @BindView(R.id.company_name_en)
    TextView mCompanyNameEn;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used straight after this call, so it must come first.
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        MineNetWorkHttp.get().getCompanyInfo(new HttpProtocol.Callback<CompanyInfoBean>() {
            @Override
            public void onSuccess(CompanyInfoBean companyInfoBean) {
                mCompanyName.setText(companyInfoBean.data.company_name);
                mCompanyNameEn.setText(companyInfoBean.data.company_name_en);
            }

            // On a failed request, both company name views keep whatever text the layout gave
            // them.
            @Override
            public void onFailed(int code, ErrorMsgException e) {

            }
        });
        initEvent();
        try {
            // The versionName gets a V in front, so a versionName of 1.2.0 shows as V1.2.0. If the
            // lookup of the app's own package fails, the trace is printed and the version view
            // keeps its layout text.
            mTvVersion.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Both listeners build a fresh Intent on every tap, so repeated taps each start a new page.
     */
    public void initEvent() {
        mQuestionLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(AboutUsActivity.this,WebViewActivity.class);
                mIntent.putExtra(WEB_FLAG,FAQ);
                startActivity(mIntent);
            }
        });
        mAgreementLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(AboutUsActivity.this,WebViewActivity.class);
                mIntent.putExtra(WEB_FLAG,AGREEMENT);
                startActivity(mIntent);
            }
        });
    }
}
