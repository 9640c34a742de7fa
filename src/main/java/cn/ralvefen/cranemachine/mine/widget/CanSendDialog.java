/*
 * Dialog that lists DialogExchangeGiftBean items, counts how many the user picks and sends the
 * picks to sendChild. The adapter reports each add or subtract through ChangeCoinListener, which
 * keeps sandNumber and the number label in step. The confirm button refuses counts under 2 with a
 * toast. Otherwise getdata builds an id:count string from each item's checkCount, and a successful
 * send opens SendWawaAddressActivity for a result. The close button, a successful send and a
 * failed send all end in dismiss, which empties the adapter and resets the count.
 */
package cn.ralvefen.cranemachine.mine.widget;

import android.content.Intent;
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
import cn.ralvefen.cranemachine.mine.activity.MyChildActivity;
import cn.ralvefen.cranemachine.mine.activity.SendWawaAddressActivity;
import cn.ralvefen.cranemachine.mine.adapter.CanSendAdapter;
import cn.ralvefen.cranemachine.mine.bean.DialogExchangeGiftBean;
import cn.ralvefen.cranemachine.mine.bean.SendChildBean;
import cn.ralvefen.cranemachine.mine.interfaces.ChangeCoinListener;
import cn.ralvefen.cranemachine.mine.interfaces.SendSucessListener;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

import java.util.List;

public class CanSendDialog extends AlertDialog implements View.OnClickListener, ChangeCoinListener {

    private MyChildActivity mContext;
    private ImageView delete;
    private TextView number;
    private RecyclerView mRecyclerView;
    private CanSendAdapter mAdapter;
    private Button sure_send;
    private SendSucessListener listener;
    /**
     * Running total shown in the number label. Only the adapter's add and subtract callbacks
     * change it, and dismiss resets it to 0.
     */
    private int sandNumber = 0;

    public CanSendDialog(MyChildActivity myChildActivity) {
        super(myChildActivity, R.style.MyDialog);
        mContext = myChildActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.can_send_dialog);
        mRecyclerView = findViewById(R.id.rv);
        sure_send = findViewById(R.id.sure_send);
        number = findViewById(R.id.number);
        delete = findViewById(R.id.img_delect);
        number.setText("0");
        sure_send.setOnClickListener(this);
        delete.setOnClickListener(this);
        // mAdapter exists only after onCreate, so the dialog must be shown before updateView or
        // dismiss touch it.
        mAdapter = new CanSendAdapter(mContext, mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLsitener(this);
    }

    /**
     * Replaces the adapter's list with the bean's data; this depends on onCreate having created
     * mAdapter.
     */
    public void updateView(DialogExchangeGiftBean bean) {
        mAdapter.setNewData(bean.data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_delect:
                dismiss();
                break;
            case R.id.sure_send:
                // The label only ever holds "0" or a String.valueOf result, so parsing succeeds.
                // After two add callbacks it reads 2 and the send goes ahead.
                if(Integer.parseInt(number.getText().toString()) < 2){
                    mContext.showToast("亲,满两个娃娃才包邮哦~");
                }else{
                    getdata();
                }

                break;
        }
    }

    @Override
    public void subtract(int needcoin, ImageView subtract) {
        sandNumber--;
        number.setText(String.valueOf(sandNumber));
    }

    @Override
    public void add(int needcoin, ImageView add) {
        sandNumber++;
        number.setText(String.valueOf(sandNumber));
    }

    private void getdata() {
        List<? extends DialogExchangeGiftBean.DataBean> data = mAdapter.getData();
        StringBuilder builder = new StringBuilder();
        for (DialogExchangeGiftBean.DataBean bean : data) {
            if (bean.checkCount > 0) {
                builder.append(bean.wawa_id + ":" + bean.checkCount + ",");
            }
        }
        // Drops the trailing comma. Items (id 5, count 2), (id 7, count 0) and (id 9, count 1)
        // build "5:2,9:1," and then "5:2,9:1". If no item has a count above zero, the builder is
        // empty and substring throws.
        String sendWawa = builder.substring(0, builder.length() - 1);
        MineNetWorkHttp.get().sendChild(sendWawa, new HttpProtocol.Callback<SendChildBean>() {
            @Override
            public void onSuccess(SendChildBean sendChildBean) {
                dismiss();
                Intent intent = new Intent(mContext, SendWawaAddressActivity.class);
                intent.putExtra("sendNumber", sendChildBean.data);
                // The send response's data travels under "sendNumber", and request code 10 tags
                // the result that comes back to MyChildActivity.
                mContext.startActivityForResult(intent,10);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(mContext, e.getMessage());
                dismiss();
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
        mAdapter.clear();
        // The next showing starts from no choice, as the fresh data does.
        sandNumber = 0;
        number.setText("0");
    }

    @Override
    public void show() {
        super.show();
    }
}
