/*
 * Binds recharge packages and tracks one selected row by its position. setSelected stores the
 * position and rebinds every row. The bind then paints the selected row with white text on the
 * gradient background, and every other row with gray text on the framed background. getSelected
 * returns the bean at the stored position, or null when getItem fails for it.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import android.widget.ImageView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.activity.MyCoinsActivity;
import cn.ralvefen.cranemachine.mine.bean.ChargeMoneyBean;

public class GivePresentAdapter extends BaseRecyclerAdapter<ChargeMoneyBean.DataBean.PresenterBean> {

    private final MyCoinsActivity mContext;
    /**
     * Index of the highlighted row. -1 means none; no position matches -1, so every row draws
     * unselected.
     */
    private int mSelected;

    public GivePresentAdapter(MyCoinsActivity myCoinsActivity) {
        mContext = myCoinsActivity;
        mSelected = -1;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.give_present_adapter;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        ChargeMoneyBean.DataBean.PresenterBean data = getItem(position);
        holder.setText(R.id.coins, data.bodyCoin + mContext.getResources().getString(R.string.coins));
        holder.setText(R.id.money, "¥"+data.money);
        holder.setText(R.id.name, data.name);
        holder.setText(R.id.number, data.number + mContext.getResources().getString(R.string.tv_my_gift_8));
        // A claw value of exactly "0" blanks the field; any other value is shown after a fixed
        // label. claw must not be null or this line throws.
        if (data.claw.equals("0")){
            holder.setText(R.id.shuaizhua,"");
        }else holder.setText(R.id.shuaizhua,"甩爪\n" + data.claw  + mContext.getResources().getString(R.string.ci));

        ImageView img = holder.getView(R.id.img);
        GlideUtil.loadImg(mContext, data.img, img);
        // Both branches set the text colors and the background because views are recycled; setting
        // only one branch would leave a previous row's style in place.
        if(position == mSelected){
            holder.getText(R.id.coins).setTextColor(mContext.getResources().getColor(R.color.white));
            holder.getText(R.id.money).setTextColor(mContext.getResources().getColor(R.color.white));
            holder.itemView.setBackgroundResource(R.drawable.shape_jianbian_30);
        }else{
            holder.getText(R.id.coins).setTextColor(mContext.getResources().getColor(R.color.color_333));
            holder.getText(R.id.money).setTextColor(mContext.getResources().getColor(R.color.color_999));
            holder.itemView.setBackgroundResource(R.drawable.shape_jianbian_frame_30);
        }
    }

    public ChargeMoneyBean.DataBean.PresenterBean getSelected() {
        ChargeMoneyBean.DataBean.PresenterBean bean = null;
        try {
            // If getItem throws for the stored position, the exception is dropped and null is
            // returned.
            bean = getItem(mSelected);
        } catch (Exception e) {
        }
        return bean;
    }

    public void setSelected(int clickSelected) {
        mSelected = clickSelected;
        // Rebinds every row, so the old selection loses its style and the new one gains it in a
        // single pass.
        notifyDataSetChanged();
    }
}
