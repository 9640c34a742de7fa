/*
 * Shows the user's invitation code and a QR image, lets the user share an invitation link through
 * the UMeng share SDK to the WEIXIN or WEIXIN_CIRCLE target, and submits someone else's invitation
 * code for exchange. onCreate runs initTwo before initEvent. initTwo starts two network requests
 * and builds the share link, and initEvent attaches the click listeners, so url is already set by
 * the time any share button can be tapped. The server responses only toggle the exchange block's
 * visibility and fill the message text. The exchange request closes the screen when it succeeds.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.bean.GetInfoBean;
import cn.ralvefen.cranemachine.mine.bean.UserCodeBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.mine.widget.QRCode;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class InvitationCodeActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.edit_exchange)
    EditText mEditExchange;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.msg)
    TextView mMsg;
    @BindView(R.id.ly_1)
    LinearLayout mLy1;
    @BindView(R.id.weixin_share)
    TextView mWeixinShare;
    @BindView(R.id.pengyou_share)
    TextView mPengyouShare;
    @BindView(R.id.tv_exchange)
    TextView mTvExchange;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.isCode)
    LinearLayout mIsCode;
    /**
     * These make up the shared link card: the title and the description. shareText is sent as the
     * share text.
     */
    private String titleString = "网络抓娃娃";
    private String contentString = "一款好玩懂你的游戏";
    private String shareText = "一款好玩懂你的游戏";
    /**
     * Share link built in initTwo from the user's code. It is null until initTwo has run, so both
     * share branches rely on onCreate calling initTwo first.
     */
    private String url;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        initTwo();
        initEvent();
    }

    private void initTwo() {
        MineNetWorkHttp.get().getInfo(UserHelper.get().getId(), new HttpProtocol.Callback<GetInfoBean>() {
            @Override
            public void onSuccess(GetInfoBean getInfoBean) {
                // An is_code of "0" shows the mIsCode block. Any other value hides it with
                // INVISIBLE, which unlike GONE keeps its space in the layout.
                if (getInfoBean.data.is_code.equals("0")) {
                    mIsCode.setVisibility(View.VISIBLE);
                } else {
                    mIsCode.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
        // The code text and the share link come from locally stored user data, so they appear at
        // once without waiting for either request.
        String twoNumber = UserHelper.get().getTwoNumber();
        url = "http://app.example/share/html/qr_code.html?code=" + twoNumber;
        Bitmap bitmap = QRCode.createQRCode("https://www.pgyer.com/YOUR_APP_ID");
        mImg.setImageBitmap(bitmap);
        mTvCode.setText(twoNumber);
        // Independent of the getInfo request above. The two callbacks may arrive in either order,
        // since they touch different views.
        MineNetWorkHttp.get().getTwoNumberMsg(new HttpProtocol.Callback<UserCodeBean>() {
            @Override
            public void onSuccess(UserCodeBean userCodeBean) {
                mMsg.setText(userCodeBean.data.str);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weixin_share:
                // Both share branches build the same card with the same title, thumbnail and
                // description, and differ only in the target platform.
                UMWeb web = new UMWeb(url);
                web.setTitle(titleString);//标题
                web.setThumb(new UMImage(this, R.mipmap.app_logo));  //缩略图
                web.setDescription(contentString);//描述

                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(shareText)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                break;
            case R.id.pengyou_share:
                UMWeb weixin = new UMWeb(url);
                weixin.setTitle(titleString);//标题
                weixin.setThumb(new UMImage(this, R.mipmap.app_logo));  //缩略图
                weixin.setDescription(contentString);//描述
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(shareText)
                        .withMedia(weixin)
                        .setCallback(umShareListener)
                        .share();
                break;
            case R.id.tv_exchange:
                String exchange = mEditExchange.getText().toString();
                // Only a zero-length entry is rejected here. Whitespace is sent as typed and left
                // for the server to judge.
                if (exchange.isEmpty()) {
                    showToast("请输入邀请码");
                    return;
                }
                MineNetWorkHttp.get().exchangeTwoNumber(exchange, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        showToast("兑换成功");
                        // Closing returns to MineActivity, which opened this screen with request
                        // code 1 and reloads its user info on return.
                        finish();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        showToast(e.getMessage());
                    }
                });
                break;
        }
    }

    /**
     * Called after initTwo in onCreate. All three buttons route to the single onClick switch,
     * which picks the branch by view ID.
     */
    public void initEvent() {
        mTvExchange.setOnClickListener(this);
        mWeixinShare.setOnClickListener(this);
        mPengyouShare.setOnClickListener(this);
    }

    /**
     * Share outcomes are only logged. The user sees no toast for success, error or cancel, and
     * onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogPlus.e("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogPlus.e("分享失败啦", t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogPlus.e("分享取消了");
        }
    };

}
