/*
 * Binds the gift rows of an exchange dialog. Each row has a count that the user steps down and up
 * with two image buttons, kept between zero and the item's total. The count is kept in two places
 * that move together: the on-screen counter text and the bean's checkCount field. Each step passes
 * the item's needcoin, parsed as an integer, and the pressed button to the ChangeCoinListener.
 * That listener must therefore be set through setLsitener before any click.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.bean.DialogExchangeGiftBean;
import cn.ralvefen.cranemachine.mine.interfaces.ChangeCoinListener;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ExchangeDialogCoinsAdapter extends BaseRecyclerAdapter<DialogExchangeGiftBean.DataBean> {

    /**
     * Glide builder configured once with full disk caching and shared by all rows; each bind calls
     * load on it for the row's icon.
     */
    private final DrawableRequestBuilder<String> mRequestBuilder;
    private final Context mContext;
    private ChangeCoinListener mListener;

    public ExchangeDialogCoinsAdapter(Object ui, Context context) {
        mRequestBuilder = GlideUtil.getRequestManager(ui)
                .fromString()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_dialog_exhcange_coins;
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, int position) {
        final DialogExchangeGiftBean.DataBean item = getItem(position);
        holder.setText(R.id.item_title,item.giftname);
        // Shows the total between the text6 string and a fixed suffix; total itself is shown as
        // the raw string.
        holder.setText(R.id.item_numble, mContext.getResources().getString(R.string.text6) + item.total + "个");
        // Shows the bean's saved checkCount, so a recycled view starts from this item's value and
        // not from the previous row's text.
        holder.setText(R.id.item_cnumble, item.checkCount + "");
        mRequestBuilder.load(item.gifticon).into(holder.getImage(R.id.item_img));
        final ImageView subtract=holder.getView(R.id.item_subtract);
        holder.getView(R.id.item_subtract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the count back from the counter text, not from checkCount, so that text
                // must always parse as an integer.
                int num= Integer.parseInt(holder.getText(R.id.item_cnumble).getText().toString()) ;
                // Stops at zero: a press at 0 changes nothing and reports nothing to the listener.
                if (num>0){
                    num--;
                    holder.setText(R.id.item_cnumble,num+"");
                    mListener.subtract(Integer.parseInt(item.needcoin),subtract);
                    // This guard keeps checkCount from going below zero even if it and the text
                    // disagree.
                    if (item.checkCount>0){
                        item.checkCount--;
                    }
                }
            }
        });

        final ImageView add=holder.getView(R.id.item_add);
        holder.getView(R.id.item_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num= Integer.parseInt(holder.getText(R.id.item_cnumble).getText().toString()) ;
                // total is parsed on each press, and the count can rise only while it is below
                // total. For example, total "3" allows 0 to 1 to 2 to 3, and presses at 3 are then
                // ignored.
                if (Integer.parseInt(item.total)>num){
                    num++;
                    holder.setText(R.id.item_cnumble,num+"");
                    mListener.add(Integer.parseInt(item.needcoin),add);

                    // Keeps the bean in step with the text, so a rebind after scrolling shows the
                    // same count.
                    item.checkCount++;
                }

            }
        });
}

    public void setLsitener(ChangeCoinListener listener) {
        mListener = listener;
    }
}
