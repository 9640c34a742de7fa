/*
 * Binds bill entries. Each row shows an optional bonus line, the addtime epoch-seconds value
 * formatted as a date and time, the total with a sign and color set by its direction, and the
 * action title. The activity is used only to look up colors.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import android.view.View;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.activity.MyBillsActivity;
import cn.ralvefen.cranemachine.mine.bean.MyBillBean;

import java.text.SimpleDateFormat;

public class MyBillsAdapter extends BaseRecyclerAdapter<MyBillBean.DataBean.ListBean> {
    private final MyBillsActivity mContext;

    public MyBillsAdapter(MyBillsActivity myBillsActivity) {
        mContext = myBillsActivity;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.mybills_item;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        MyBillBean.DataBean.ListBean bean = getItem(position);
        // A bonus of zero or less hides the view. The GONE branch also resets a recycled view that
        // an earlier row had made visible.
        if (bean.givecoin>0){
            holder.setText(R.id.give,"赠送+"+bean.givecoin);
            holder.getText(R.id.give).setVisibility(View.VISIBLE);
        }else holder.getText(R.id.give).setVisibility(View.GONE);

        // A new formatter is created on each bind, with the default locale and time zone.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // addtime is in seconds and is scaled by 1000; a non-numeric value throws.
        String time=format.format(Long.parseLong(bean.addtime)*1000);
        holder.setText(R.id.time,time);

        TextView money=holder.getText(R.id.money);
        // "income" adds a plus sign and "expend" a minus sign; for example, totalcoin 50 shows
        // "+50" or "-50". Any other type leaves the text and color as the recycled view had them.
        switch (bean.type){
            case "income":
                money.setText("+"+bean.totalcoin);
                money.setTextColor(mContext.getResources().getColor(R.color.btn_pink_blue));
                break;
            case "expend":
                money.setText("-"+bean.totalcoin);
                money.setTextColor(mContext.getResources().getColor(R.color.btn_pink));
                break;
        }
        holder.setText(R.id.bill_type,bean.actiontitle);
    }
}
