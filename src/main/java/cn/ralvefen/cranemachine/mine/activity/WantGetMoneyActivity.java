/*
 * Recharges a given amount through WeChat Pay or Alipay; the amount arrives as an intent extra and
 * is only displayed. Picking a payment radio button installs a pay-button listener that asks the
 * server for a charge order and hands the returned data to the matching SDK. WeChat results come
 * back as an EventBus WeiXinMessageEvent, which is why the activity registers in onCreate and
 * unregisters in onDestroy. The Alipay result is produced on a worker thread and posted to
 * mHandler. Success in either case shows a toast and closes the screen, while failure only shows a
 * toast.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.home.bean.WxPaybean;
import cn.ralvefen.cranemachine.home.bean.ZfbPaybean;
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
 * Module: 充值
 */
public class WantGetMoneyActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.weixin)
    RadioButton mWeixin;
    @BindView(R.id.zhifubao)
    RadioButton mZhifubao;
    @BindView(R.id.pay)
    Button mPay;

    private IWXAPI api;

    /**
     * Created on the main thread by the field initializer, so the no-argument Handler binds to the
     * main looper and handleMessage can touch views; what == 1 is the only message payByZfb sends.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map) msg.obj);

                String resultStatus = payResult.getResultStatus();

                // Only a result status of "9000" counts as success and closes the activity; any
                // other value, including null, shows the failure toast and leaves the screen open
                // for another attempt.
                if (TextUtils.equals(resultStatus, "9000")) {
                    showToast(getString(R.string.alipay_sucess));
                    finish();

                } else {
                    showToast(getString(R.string.alipay_fail));
                }
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_want_get_money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        /*注册EventBus*/
        EventBus.getDefault().register(this);

        // If the extra is absent, string concatenation shows the amount as "¥null".
        String money = getIntent().getStringExtra("money");

        mMoney.setText("¥" + money);

        // Until a radio button is tapped, the pay button has no listener and does nothing. Each
        // tap replaces the pay listener, so the last method chosen is the one used, and every pay
        // tap requests a new order.
        mWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MineNetWorkHttp.get().chargeWX(new HttpProtocol.Callback<WxPaybean>() {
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
            }
        });

        mZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MineNetWorkHttp.get().chargeZFB(new HttpProtocol.Callback<ZfbPaybean>() {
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

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregistering below pairs with the register in onCreate; without it, EventBus keeps a
        // reference to this destroyed activity and would still deliver payment events to it.
        super.onDestroy();

        //取消注册EventBus
        EventBus.getDefault().unregister(this);

    }

    /*微信支付回调*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(WeiXinMessageEvent event) {
        // An error code of 0 is treated as success; every other code reports failure and keeps the
        // screen open.
        if (event.getErrCode() == 0) {
            showToast("微信支付成功");
            finish();
        } else {
            showToast("微信支付失败");
        }

    }

    /*微信支付*/
    public void WeChatPay(WxPaybean.DataBean bean) {

        // Copies the server's prepay fields one for one into a PayReq and sends it through the api
        // created in onCreate; the outcome does not come back here but later through wxPayResult.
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

    private void payByZfb(String Info) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until Alipay finishes, which is why this runs on its own thread
                // rather than the main thread.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(Info, true);

                // The result map cannot update views from this thread, so it is handed to mHandler
                // with what = 1, where PayResult reads its status.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


}
