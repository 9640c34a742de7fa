/*
 * Binds each goods entry of a waybill to a row: its picture is loaded through GlideUtil with the
 * row view's context, then its name, then its count as "x" plus num, so num "2" reads "x2".
 */
package cn.ralvefen.cranemachine.mine.adapter;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.bean.AllWayBillBean;

/**
 * The dolls of one waybill: picture, name and count.
 */
public class GiftListAdapter extends BaseRecyclerAdapter<AllWayBillBean.DataBean.GoodsBean> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_gift_list;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        AllWayBillBean.DataBean.GoodsBean item = getItem(position);
        GlideUtil.loadImg(holder.itemView.getContext(), item.gifticon, holder.getImage(R.id.img));
        holder.setText(R.id.name, item.giftname);
        holder.setText(R.id.num, "x" + item.num);
    }
}
