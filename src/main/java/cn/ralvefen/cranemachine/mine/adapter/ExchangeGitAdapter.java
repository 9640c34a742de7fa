/*
 * Binds exchange offers, showing the jewel, coin and participant counts for each. A press on a
 * row's exchange button goes to ExchangeGiftListener with the item and its position. The listener
 * must be set through setExchangeGiftLsitener before a press, since the click handler calls it
 * directly.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import android.view.View;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.bean.GetGiftListBean;

public class ExchangeGitAdapter extends BaseRecyclerAdapter<GetGiftListBean.DataBean> {
    private ExchangeGiftListener mListener;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_exhcange_gift;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        final GetGiftListBean.DataBean item = getItem(position);
        holder.setText(R.id.text_left, item.jewel);
        holder.setText(R.id.diamond_num, item.jewel + "钻石");
        holder.setText(R.id.coin_num, item.coin + "个");
        holder.setText(R.id.exchange_num, item.num + "人兑换");

        // A new handler is attached on each bind, so a recycled row reports its current item and
        // the position it was bound at.
        holder.getText(R.id.item_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.exchange(item, position);
            }
        });
    }

    /**
     * Callback that receives the chosen offer and its adapter position at bind time.
     */
    public interface ExchangeGiftListener {
        void exchange(GetGiftListBean.DataBean dataBean, int position);
    }

    public void setExchangeGiftLsitener(ExchangeGiftListener listener) {
        mListener = listener;
    }
}
