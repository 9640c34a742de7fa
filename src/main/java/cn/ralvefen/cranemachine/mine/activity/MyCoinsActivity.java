/*
 * Shows the user's coin balance and a grid of recharge options loaded from the server, then takes
 * payment for the chosen option through Alipay or WeChat. Loading runs initChargeMoneyList and
 * then initList, which links taps on the grid to the recharge button. The button calls chargemoney
 * to open a bottom sheet, and the sheet's radio group decides which server call its confirm view
 * makes. Alipay results come back from a worker thread through mHandler, and WeChat results arrive
 * as a WeiXinMessageEvent in wxPayResult. Both paths dismiss the current mBottomSheetDialog, and a
 * successful payment reloads the list so the balance updates.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.home.bean.WxPaybean;
import cn.ralvefen.cranemachine.home.bean.ZfbPaybean;
import cn.ralvefen.cranemachine.mine.adapter.ChargeMoneyAdapter;
import cn.ralvefen.cranemachine.mine.bean.ChargeMoneyBean;
import cn.ralvefen.cranemachine.mine.bean.WeiXinMessageEvent;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.mine.widget.PayResult;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的娃娃币(在我的界面)
 */
public class MyCoinsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    /**
     * The radio group and close view belong to the payment sheet, so chargemoney looks them up
     * again each time it opens one.
     */
    private RadioGroup mAllSelect;
    private ImageView mCandle;
    /**
     * Created in onCreate, so it exists before WeChatPay sends a request through it.
     */
    private IWXAPI api;

    @BindView(R.id.firstCharge_money)
    TextView mFirstChargeMoney;

    @BindView(R.id.recyclerView_money)
    RecyclerView mRecyclerViewMoney;

    @BindView(R.id.child_coin)
    TextView mChildCoin;
    @BindView(R.id.otherGet)
    TextView mOtherGet;
    @BindView(R.id.firstCharge_item)
    LinearLayout mFirstChargeItem;
    @BindView(R.id.btn_recharge)
    Button mBtnRecharge;

    /**
     * initList replaces this on every load, so it always matches the grid currently shown.
     */
    private ChargeMoneyAdapter mChargeMoneyAdapter;

    /**
     * Holds the most recently opened payment sheet; the close view, wxPayResult and mHandler all
     * dismiss this one.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private TextView mMoney;
    private TextView mSure;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_coins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Registration lets wxPayResult receive WeiXinMessageEvent, and the matching unregister is
        // in onDestroy, so events reach the activity only while it exists.
        EventBus.getDefault().register(this);
        mTitleBar.leftExit(this);
        mTitleBar.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ChargeRecordActivity.class);
            }
        });

        initChargeMoneyList();
    }

    /**
     * 获取充值的金币列表及相关信息
     */
    private void initChargeMoneyList() {
        // On success the grid, bonus row and balance are filled; on failure only a toast shows,
        // and the views keep whatever they held before.
        MineNetWorkHttp.get().getChargerMoneyList(new HttpProtocol.Callback<ChargeMoneyBean>() {
            @Override
            public void onSuccess(ChargeMoneyBean chargeMoneyBean) {
                initList(chargeMoneyBean);
                // With no first-charge bonus the row becomes INVISIBLE rather than GONE, so the
                // layout keeps its space; otherwise the amount and the extra reward are shown.
                if (chargeMoneyBean.data.firstgive == null) {
                    mFirstChargeItem.setVisibility(View.INVISIBLE);
                } else {
                    mFirstChargeMoney.setText(chargeMoneyBean.data.firstgive.money);
                    mOtherGet.setText(chargeMoneyBean.data.firstgive.firstgive);
                }

                // Concatenating with a space turns the balance into a String before it reaches
                // setText.
                mChildCoin.setText(chargeMoneyBean.data.coin + " ");

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * A new adapter is made on each load, so any earlier selection, and the button's charge of it,
     * is dropped after a reload.
     */
    private void initList(ChargeMoneyBean chargeMoneyBean) {
        mChargeMoneyAdapter = new ChargeMoneyAdapter(this);
        // After a reload the button does nothing until a grid item is tapped again, because only
        // an item tap installs its listener.
        mBtnRecharge.setOnClickListener(null);
        // Options are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerViewMoney.setLayoutManager(gridLayoutManager);
        mRecyclerViewMoney.setAdapter(mChargeMoneyAdapter);
        mChargeMoneyAdapter.setNewData(chargeMoneyBean.data.charge);
        mChargeMoneyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The tapped position is marked as selected in the adapter.
                mChargeMoneyAdapter.setSelect(position);

                ChargeMoneyBean.DataBean.ChargeBean item = mChargeMoneyAdapter.getItem(position);

                // Each tap replaces the button's listener, so a recharge always uses the item
                // tapped last.
                mBtnRecharge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chargemoney(item);
                    }
                });
            }
        });

    }


    /**
     * Opens a fresh payment sheet for one recharge option and overwrites the shared sheet fields.
     * Nothing is charged until a payment method is checked and then the confirm view is tapped,
     * because mSure has no listener before a radio button is checked.
     */
    public void chargemoney(ChargeMoneyBean.DataBean.ChargeBean Charge) {
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(R.layout.pay_dialog);
        mBottomSheetDialog.show();

        // These views come from the sheet's own layout, set just above, not from the activity.
        mCandle = mBottomSheetDialog.findViewById(R.id.candle);
        mMoney = mBottomSheetDialog.findViewById(R.id.money);
        if (mMoney != null) {
            mMoney.setText(Charge.money);
        }
        mSure = mBottomSheetDialog.findViewById(R.id.sure);
        mAllSelect = mBottomSheetDialog.findViewById(R.id.all_select);
        mCandle.setOnClickListener(this);
        // Kept final for the WeChat branch; the Alipay branch reads Charge.charge_id directly,
        // which holds the same value.
        final String chargeId = Charge.charge_id;

        // Every change of the checked button replaces mSure's listener, so a confirm tap always
        // uses the method checked last.
        mAllSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.zhifubao:
                        mSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The server returns a pay code string, which payByZfb hands to
                                // the Alipay SDK on a worker thread.
                                MineNetWorkHttp.get().ZFBcharge(Charge.charge_id, new HttpProtocol.Callback<ZfbPaybean>() {
                                    @Override
                                    public void onSuccess(ZfbPaybean Bean) {

                                        payByZfb(Bean.data.paycode);


                                    }

                                    @Override
                                    public void onFailed(int code, ErrorMsgException e) {
                                        showToast(e.getMessage());
                                    }
                                });
                            }
                        });

                        break;

                    case R.id.weixin:
                        mSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The server returns the prepay fields that WeChatPay copies into
                                // its request.
                                MineNetWorkHttp.get().WXcharge(chargeId, new HttpProtocol.Callback<WxPaybean>() {
                                    @Override
                                    public void onSuccess(WxPaybean Bean) {
                                        WeChatPay(Bean.data);
                                    }

                                    @Override
                                    public void onFailed(int code, ErrorMsgException e) {
                                        showToast(e.getMessage());
                                    }
                                });
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the sheet's close view is routed here; chargemoney sets it as the listener.
        switch (v.getId()) {
            case R.id.candle:
                mBottomSheetDialog.dismiss();
                break;

            default:
                break;


        }
    }

    /**
     * MAIN thread mode lets the handler show toasts and dismiss the sheet directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(WeiXinMessageEvent event) {
        // An error code of 0 counts as success and any other value as failure; the sheet closes in
        // both cases.
        if (event.getErrCode() == 0) {
            showToast("微信支付成功");
            // 支付成功 ,设置微信支付成功状态
            mBottomSheetDialog.dismiss();
            // Reloading updates the balance and rebuilds the grid, which clears the earlier
            // selection.
            initChargeMoneyList();
        } else {
            showToast("微信支付失败");
            mBottomSheetDialog.dismiss();
        }
    }

    //调起微信支付
    public void WeChatPay(WxPaybean.DataBean bean) {
        // The server's signed prepay fields are copied one for one into the request; the outcome
        // is handled in wxPayResult once a WeiXinMessageEvent is posted.
        PayReq req = new PayReq();
        req.appId = bean.appid;
        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        req.nonceStr = bean.noncestr;
        req.timeStamp = bean.timestamp;
        req.packageValue = bean.packageX;
        req.sign = bean.paySign;
        req.extData = "app data";
        api.sendReq(req);

    }

    /**
     * A no-argument Handler uses the looper of the thread that creates it, and this field is set
     * up while the activity is built on the main thread, so handleMessage can update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // 1: 支付宝支付结果
            if (msg.what == 1 && !isDestroyed()) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    showToast(getString(R.string.alipay_sucess));
                    mBottomSheetDialog.dismiss();
                    initChargeMoneyList();
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    showToast(getString(R.string.alipay_fail));

                    mBottomSheetDialog.dismiss();
                }
            }
        }
    };

    /**
     * 调取支付
     */
    private void payByZfb(final String Info) {
         /*
               这里用Runnable启动子线程调用支付接口
               因为支付接口不能在主线程调用，否则会有异常抛出
               */
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks this worker thread until the payment flow finishes and returns its
                // result map.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(Info, true);
                Message msg = new Message();
                // The value 1 matches the check in mHandler, which ignores any other message.
                msg.what = 1;
                msg.obj = result;
                // Sending the message moves the result from the worker thread back to the main
                // thread.
                mHandler.sendMessage(msg);

            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
