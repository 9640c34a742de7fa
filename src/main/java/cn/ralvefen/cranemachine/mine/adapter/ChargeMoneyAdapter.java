/*
 * Binds each recharge option with its coin amount, its price in yuan and any bonus coins. The row
 * whose position equals select is drawn highlighted. setSelect stores the chosen position and
 * rebinds every row.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import android.view.View;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.activity.MyCoinsActivity;
import cn.ralvefen.cranemachine.mine.bean.ChargeMoneyBean;

public class ChargeMoneyAdapter extends BaseRecyclerAdapter<ChargeMoneyBean.DataBean.ChargeBean> {
    private final MyCoinsActivity mContext;
    /**
     * -1 matches no position, so no row is highlighted until setSelect is called.
     */
    private int select = -1;

    public ChargeMoneyAdapter(MyCoinsActivity myCoinsActivity) {
        mContext = myCoinsActivity;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.charge_money_adapter;
    }


    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        ChargeMoneyBean.DataBean.ChargeBean item = getItem(position);
        holder.setText(R.id.coins, item.bodycoin + mContext.getResources().getString(R.string.coins_1));
        holder.setText(R.id.money, "¥" + item.money);
        // The bonus badge shows only when give_coin is positive; 0 or a negative value hides it.
        if (item.give_coin>0){
            holder.getView(R.id.is_give).setVisibility(View.VISIBLE);
            holder.setText(R.id.give_number,String.valueOf(item.give_coin));
        }else{
            holder.getView(R.id.is_give).setVisibility(View.GONE);
        }

        // Both branches set the colours and background, so a recycled row never keeps an old
        // highlight.
        if (position == select) {
            holder.getText(R.id.coins).setTextColor(mContext.getResources().getColor(R.color.white));
            holder.getText(R.id.money).setTextColor(mContext.getResources().getColor(R.color.white));
            holder.itemView.setBackgroundResource(R.drawable.select_charge);
        } else {
            holder.getText(R.id.coins).setTextColor(mContext.getResources().getColor(R.color.color_333));
            holder.getText(R.id.money).setTextColor(mContext.getResources().getColor(R.color.color_999));
            holder.itemView.setBackgroundResource(R.drawable.person_service);
        }


    }

    /**
     * notifyDataSetChanged rebinds all rows, so the old row loses its highlight as the new one
     * gains it.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }
}
