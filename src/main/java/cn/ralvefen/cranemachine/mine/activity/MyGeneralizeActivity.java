/*
 * Shows the user's promotion earnings and offers either a purchase path or a share path, depending
 * on the is_buy_popu value from the server. initData fetches the info, shows the earnings and
 * passes the result to initShare, which sets the button, image and caption for that state. The
 * purchase page is opened with MYCODE, and onActivityResult calls initData again on return, so the
 * screen reflects any purchase. initData also links the earnings detail and withdraw rows, and
 * taps on the invite row reach onViewClicked through the view binding.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseShareActivity;
import cn.ralvefen.cranemachine.mine.bean.PushMoneyBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.mine.widget.QRCode;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MyGeneralizeActivity extends BaseShareActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.take_cash)
    TextView mTakeCash;
    @BindView(R.id.take_cash_detail)
    RelativeLayout mTakeCashDetail;
    @BindView(R.id.myInvite)
    RelativeLayout mMyInvite;
    @BindView(R.id.iwantmakemoney)
    TextView mIwantmakemoney;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.MyText)
    TextView mMyText;
    /**
     * Request code for the purchase page; onActivityResult reloads only for this code.
     */
    public static final int MYCODE = 2 ;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_generalize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleBar.leftExit(this);
        mTitleBar.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GeneralizeRuleActivity.class);
            }
        });
        initData();
    }

    /**
     * Each call installs equivalent listeners on the two rows again, so calling it again only
     * refreshes the data and leaves click behaviour unchanged.
     */
    private void initData() {
        MineNetWorkHttp.get().getPushInfo(new HttpProtocol.Callback<PushMoneyBean>() {
            @Override
            public void onSuccess(PushMoneyBean pushMoneyBean) {
                mMoney.setText(pushMoneyBean.data.popu);
                // initShare runs only on success; after a failure the button and image keep their
                // previous state.
                initShare(pushMoneyBean);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
        //收益详情
        mTakeCashDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyGeneralizeActivity.this,TakeCashDetailActivity.class);
                startActivity(intent);
            }
        });
        //提现
        mTakeCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyGeneralizeActivity.this,TakeCashActivity.class);
                startActivity(intent);
            }
        });

    }

    private void initShare(final PushMoneyBean pushMoneyBean) {
        try {
            // The nickname is encoded twice: "a b" becomes "a+b" and then "a%2Bb", and a character
            // such as "中" becomes "%E4%B8%AD" and then "%25E4%25B8%25AD".
            String encode = URLEncoder.encode(UserHelper.get().getNickname(), "UTF-8");
            encode = URLEncoder.encode(encode, "UTF-8");
            //分享到微信的内容
            final String shareUrl = "http://crane-share.example/share/html/promo.html?nickName="+encode+"&code="+UserHelper.get().getTwoNumber();

            //1.判断是否是推广大使
            switch (pushMoneyBean.data.is_buy_popu){
                // 0 means not yet a promoter, so the button leads to the purchase page; a value
                // other than 0 or 1 changes none of the views.
                case 0:
                    mIwantmakemoney.setText(getResources().getString(R.string.text20));
                    mMyText.setVisibility(View.GONE);
                    mImg.setImageResource(R.mipmap.img_make);
                    mIwantmakemoney.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //2.去购买
                            Intent intent = new Intent(MyGeneralizeActivity.this,WantGetMoneyActivity.class);
                            // The promoter price goes to the purchase page under the "money"
                            // extra.
                            intent.putExtra("money",pushMoneyBean.data.popu_price);
                            startActivityForResult(intent, MYCODE);
                        }
                    });
                    break;
                case 1:
                    mIwantmakemoney.setText(getResources().getString(R.string.share_money));
                    //注册链接的二维码
                    final String registerUrl = "http://crane-share.example/share/html/register.html?&code="+UserHelper.get().getTwoNumber();
                    // The QR image encodes the registration link with the user's code, so a scan
                    // opens that page.
                    final Bitmap qrCode = QRCode.createQRCode(registerUrl);
                    mImg.setImageBitmap(qrCode);

                    // The caption is shown only in the promoter state; case 0 hides it.
                    mMyText.setVisibility(View.VISIBLE);
                    mIwantmakemoney.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showShareDialog(shareUrl);
                        }
                    });
                    break;
            }

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            e.printStackTrace();
        }

    }

    //购买页面返回后刷新数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so the page reloads even when the purchase page is
        // cancelled.
        if(requestCode == MYCODE){
            initData();
        }

    }

    /**
     * This handler is attached to the invite row by the view binding, not by a listener set in
     * this class.
     */
    @OnClick(R.id.myInvite)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myInvite:
                startActivity(MyInviteActivity.class);
                break;
        }
    }
}
