/*
 * Lets the user choose dolls to trade for coins and submits the trade. After the dialog is shown,
 * updateView fills the adapter, and the adapter's plus and minus taps come back through add and
 * subtract, which keep a running coin total in the number view. When sure_send is tapped, a zero
 * total is refused; otherwise each bean's checkCount is gathered into a "wawa_id:count" list for
 * exchangecoins. On success the dialog closes and the listener set through
 * setExchangeSucessListener is notified.
 */
package cn.ralvefen.cranemachine.mine.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.ToastUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.mine.adapter.ExchangeDialogCoinsAdapter;
import cn.ralvefen.cranemachine.mine.bean.DialogExchangeGiftBean;
import cn.ralvefen.cranemachine.mine.interfaces.ChangeCoinListener;
import cn.ralvefen.cranemachine.mine.interfaces.ExchangeCoinSucessListener;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

import java.util.List;
import java.util.Objects;

public class ExchangeCoinDialog extends AlertDialog implements View.OnClickListener, ChangeCoinListener {


    private RecyclerView mRecyclerView;
    private ExchangeDialogCoinsAdapter mAdapter;
    private Context mContext;
    private ImageView delete;
    private TextView number;
    /**
     * Running coin sum of the chosen dolls, changed by needcoin on each tap; the confirm check
     * reads its text form.
     */
    private int allcoins = 0;

    private ExchangeCoinSucessListener listener;
    private Button sure_send;

    public ExchangeCoinDialog(Context context) {
        super(context, R.style.MyDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_coin_dialog);
        mRecyclerView = findViewById(R.id.rv);
        sure_send = findViewById(R.id.sure_send);
        number = findViewById(R.id.number);
        delete = findViewById(R.id.img_delect);
        number.setText("0");
        sure_send.setOnClickListener(this);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mAdapter = new ExchangeDialogCoinsAdapter(mContext, mContext);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setLsitener(this);

    }

    /**
     * Needs onCreate to have run first, because the adapter is created there.
     */
    public void updateView(DialogExchangeGiftBean bean) {
        mAdapter.setNewData(bean.data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_send:
                // Compares the shown text, so a total that returns to 0 after adds and subtracts
                // also blocks sending.
                if (Objects.equals(number.getText().toString(), "0")) {
                    ToastUtil.show(mContext, "请选择需要兑换币的娃娃");
                    return;
                } else {
                    getdata();
                }
                break;
        }
    }

    private void getdata() {
        List<? extends DialogExchangeGiftBean.DataBean> data = mAdapter.getData();
        StringBuilder builder = new StringBuilder();
        for (DialogExchangeGiftBean.DataBean bean : data) {

            if (bean.checkCount > 0){
                builder.append(bean.wawa_id + ":" + bean.checkCount + ",");
            }

        }

        // Strips the trailing comma, so "3:1,8:2," becomes "3:1,8:2".
        String wawaList = builder.substring(0, builder.length() - 1);
        MineNetWorkHttp.get().exchangecoins(wawaList, new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The dialog closes before the success listener runs, and
                // setExchangeSucessListener must have been called, since the listener is called
                // directly. On failure the dialog stays open with its choices kept.
                dismiss();
                listener.exchangeCoinSucess();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(mContext,e.getMessage());
            }
        });
    }

    public void setExchangeSucessListener(ExchangeCoinSucessListener listener) {
        this.listener = listener;
    }

    @Override
    public void subtract(int needcoin, ImageView subtract) {
        // For example, adding a 30-coin doll twice and then removing it once shows 30.
        allcoins -= needcoin;
        number.setText(String.valueOf(allcoins));
    }

    @Override
    public void add(int needcoin, ImageView add) {
        allcoins += needcoin;
        number.setText(String.valueOf(allcoins));
    }
}
