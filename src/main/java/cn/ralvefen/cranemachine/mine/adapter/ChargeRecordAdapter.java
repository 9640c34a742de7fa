/*
 * Binds each recharge record with its time, an amount prefixed with "-", the log text, a result
 * label and a payment icon. Taps pass the item to the ChargeRecordListener, which must be set with
 * setListener first.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.activity.ChargeRecordActivity;
import cn.ralvefen.cranemachine.mine.bean.ChargeRecordBean;
import cn.ralvefen.cranemachine.mine.interfaces.ChargeRecordListener;

import java.text.SimpleDateFormat;

public class ChargeRecordAdapter extends BaseRecyclerAdapter<ChargeRecordBean.DataBean> {
    private final ChargeRecordActivity mContext;
    /**
     * One formatter is reused for every row, in the device's default time zone.
     */
    private final SimpleDateFormat mFormat;
    private ChargeRecordListener listener;

    public ChargeRecordAdapter(ChargeRecordActivity chargeRecordActivity) {
        this.mContext = chargeRecordActivity;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.charge_record_item;
    }

    public void setListener(ChargeRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        final ChargeRecordBean.DataBean item = getItem(position);
        // ctime is read as seconds and multiplied as a long, e.g. "1500000000" becomes
        // 1500000000000 ms. A null or non-numeric value throws.
        String time = mFormat.format(Long.parseLong(item.ctime)*1000);

        holder.setText(R.id.time, time);
        holder.setText(R.id.money,"-" + item.money+"元");
        holder.setText(R.id.msg, item.log);

        TextView result = holder.getText(R.id.result);

        // Status "1" puts the amount at the top and shows the message; "0" centres the amount and
        // hides the message. Any other value leaves these views as a recycled row last set them.
        switch (item.status) {
            case "1"://充值成功
                result.setText(mContext.getResources().getString(R.string.charge_sucess));
                result.setTextColor(mContext.getResources().getColor(R.color.charge_success));
                holder.getText(R.id.money).setGravity(Gravity.TOP | Gravity.START);
                holder.getText(R.id.msg).setVisibility(View.VISIBLE);
                break;
            case "0": //充值失败
                result.setText(R.string.charge_fail);
                result.setTextColor(mContext.getResources().getColor(R.color.charge_fail));
                holder.getText(R.id.money).setGravity(Gravity.CENTER);
                holder.getText(R.id.msg).setVisibility(View.GONE);
                break;
        }

        //图片
        ImageView img = holder.getView(R.id.img);
        // Only types "1" and "2" set an icon; any other value keeps the previous image.
        switch (item.type) {
            case "1": //微信
                img.setImageResource(R.mipmap.ic_wechatpay);
                break;
            case "2"://支付宝
                img.setImageResource(R.mipmap.ic_alipay);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener without a null check.
                listener.ChargeRecordItemClick(item);
            }
        });
    }
}
