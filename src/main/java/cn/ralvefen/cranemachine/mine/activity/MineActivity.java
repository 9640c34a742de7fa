/*
 * Builds the profile screen. It fetches the user's info and fills the balance, sign-in,
 * unread-message, avatar, name and count views, and separately fetches the sign-in reward amount
 * into mSignCoins. Most entries open another screen with startActivityForResult and request code
 * 1. onActivityResult reloads the user info whenever that code comes back, so balances and counts
 * reflect changes made on those screens. The sign-in button opens a SignDialog whose sign action
 * calls the server and, on success, hides the button without reloading.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.bean.GetInfoBean;
import cn.ralvefen.cranemachine.mine.bean.SignBean;
import cn.ralvefen.cranemachine.mine.interfaces.SignOnclickListener;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.mine.widget.SignDialog;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的
 */
public class MineActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.image)
    CircleImageView mImage;
    @BindView(R.id.sex)
    ImageView mSex;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.ID)
    TextView mID;
    @BindView(R.id.sign)
    TextView mSign;
    @BindView(R.id.diamond)
    TextView mDiamond;
    @BindView(R.id.coins)
    TextView mCoins;
    @BindView(R.id.myBills_num)
    TextView mMyBillsNum;
    @BindView(R.id.myChild_num)
    TextView mMyChildNum;
    @BindView(R.id.message_num)
    TextView mMessageNum;
    /**
     * Reward shown in the sign dialog. It stays 0 if getSignCoins fails or has not answered yet,
     * since that request's onFailed does nothing.
     */
    private int mSignCoins;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // Opens the message list. Request code 1 makes the return trigger getUserInfo, which
        // refreshes the unread badge.
        mTitleBar.rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(MyMessageActivity.class, 1);
            }
        });
        getUserInfo();

        // Fetched only once, in onCreate, unlike user info, which reloads after each result with
        // code 1.
        MineNetWorkHttp.get().getSignCoins(new HttpProtocol.Callback<SignBean>() {
            @Override
            public void onSuccess(SignBean signBean) {
                mSignCoins = signBean.data;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void getUserInfo() {
        MineNetWorkHttp.get().getInfo(UserHelper.get().getId(), new HttpProtocol.Callback<GetInfoBean>() {
            @Override
            public void onSuccess(GetInfoBean getInfoBean) {
                GetInfoBean.DataBean data = getInfoBean.data;
                String sex = data.sex;

                // coin arrives as a string and is parsed to a long for the comparison, while gold
                // is compared directly. Both displays cap at four digits: "12000" or 9999 show
                // "9999+", while 9998 shows as is.
                if (Long.parseLong(data.coin) < 9999) {
                    mDiamond.setText(data.coin);
                } else {
                    mDiamond.setText("9999+");
                }
                if (data.gold < 9999) {
                    mCoins.setText(data.gold + "");
                } else {
                    mCoins.setText("9999+");
                }


                // An issign of 0 shows the sign button. Any other value hides it with GONE, so the
                // alsign text set there is not seen.
                if (data.issign == 0) {
                    mSign.setText(getResources().getString(R.string.sign));
                    mSign.setClickable(true);
                    mSign.setVisibility(View.VISIBLE);
                } else {
                    mSign.setText(getResources().getString(R.string.alsign));
                    mSign.setVisibility(View.GONE);

                }
                // Zero unread hides the badge entirely. Otherwise the count is shown as plain
                // text.
                if (data.noread == 0) {
                    mMessageNum.setVisibility(View.GONE);
                    mMessageNum.setText("");
                } else {
                    mMessageNum.setVisibility(View.VISIBLE);
                    mMessageNum.setText( data.noread+"");
                }


                GlideUtil.loadCircleImg(MineActivity.this, data.avatar, mImage);
                // Only "1" and "2" set an icon. Any other value leaves mSex with whatever image it
                // already had.
                switch (sex) {
                    case "1":
                        mSex.setImageResource(R.mipmap.ic_man);
                        break;
                    case "2":
                        mSex.setImageResource(R.mipmap.ic_lady);
                        break;
                }
                mName.setText(data.user_nicename);
                mID.setText("(ID:" + data.id + ")");
                mMyBillsNum.setText(String.valueOf(data.coin_bill_count));
                mMyChildNum.setText(String.valueOf(data.wawa_count));
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Only the request code is checked and resultCode is ignored. Returning from any screen opened
     * with code 1 reloads user info, whether or not anything changed there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            getUserInfo();
        }
    }

    /**
     * Address, setting and feedback use startActivity, so returning from them does not reload user
     * info.
     */
    @OnClick({R.id.image, R.id.sign, R.id.nameorid, R.id.diamond,
            R.id.coins, R.id.myBills_item, R.id.myChild, R.id.allBills, R.id.myGeneralize,
            R.id.myInvitation, R.id.Address, R.id.setting, R.id.feedback})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.image://头像
                startActivityForResult(MyInformaticaActivity.class, 1);
                break;
            case R.id.sign://签到
                // A new dialog is created on each tap. The reward it shows is whatever mSignCoins
                // holds at that moment.
                final SignDialog signDialog = new SignDialog(MineActivity.this);
                signDialog.setNewData(mSignCoins);
                signDialog.show();
                signDialog.setSignListener(new SignOnclickListener() {
                    @Override
                    public void sign() {
                        // On failure the dialog stays open with a toast, so the user can tap sign
                        // again. On success the button is hidden locally instead of refetching
                        // user info.
                        MineNetWorkHttp.get().Sign(new HttpProtocol.Callback<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean bean) {
                                showToast(bean.msg);
                                signDialog.dismiss();
                                mSign.setText(getResources().getString(R.string.alsign));
                                mSign.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailed(int code, ErrorMsgException e) {
                                showToast(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void close() {
                        // Only dismisses the dialog. No request is made and the sign button stays
                        // visible.
                        signDialog.dismiss();
                    }
                });
                break;
            case R.id.nameorid://姓名个人信息
                startActivityForResult(MyInformaticaActivity.class, 1);
                break;
            case R.id.diamond://我的娃娃币
                startActivityForResult(MyCoinsActivity.class, 1);
                break;
            case R.id.coins://我的金币
                startActivityForResult(ExchangeCoinsActivity.class, 1);
                break;
            case R.id.myBills_item://我的账户
                startActivityForResult(MyBillsActivity.class, 1);
                break;
            case R.id.myChild://我抓到的娃娃
                startActivityForResult(MyChildActivity.class, 1);
                break;
            case R.id.allBills://全部账单
                startActivityForResult(AllWaybillActivity.class, 1);
                break;
            case R.id.myGeneralize://我的推广
                startActivityForResult(MyGeneralizeActivity.class, 1);
                break;
            case R.id.myInvitation://我的邀请码
                startActivityForResult(InvitationCodeActivity.class, 1);
                break;
            case R.id.Address://我的地址
                startActivity(AddressListActivity.class);
                break;
            case R.id.setting://系统设置
                startActivity(SystemSettingActivity.class);
                break;
            case R.id.feedback://建议反馈
                startActivity(SuggestionFeedbackActivity.class);
                break;
        }
    }
}
