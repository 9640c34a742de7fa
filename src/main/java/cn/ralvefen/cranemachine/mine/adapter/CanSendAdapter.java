/*
 * Shows gifts with a counter of how many are chosen, from total and checkCount, and loads each
 * image through a shared Glide request builder. The add and subtract buttons read the counter
 * text, change it within 0..total, then update item.checkCount. They also report needcoin to the
 * ChangeCoinListener, which must be set with setLsitener before any tap. clear empties the data
 * list in place.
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

import java.util.List;

public class CanSendAdapter extends BaseRecyclerAdapter<DialogExchangeGiftBean.DataBean> {
    private final DrawableRequestBuilder<String> mRequestBuilder;
    private final Context mContext;
    private ChangeCoinListener mListener;

    /**
     * ui is given to GlideUtil to get the request manager, while context is used only for string
     * resources. Images are cached on disk in every form Glide keeps.
     */
    public CanSendAdapter(Context ui,  Context context) {
        mRequestBuilder = GlideUtil.getRequestManager(ui).fromString().diskCacheStrategy(DiskCacheStrategy.ALL);
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_dialog_exhcange_gift;
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, final int position) {
        final DialogExchangeGiftBean.DataBean item = getItem(position);
        //标题
        holder.setText(R.id.item_title, item.giftname);
        //数量
        holder.setText(R.id.item_numble, "我还有" + item.total + mContext.getResources().getString(R.string.tv_my_gift_8));
        // The click handlers below count from this text, not from checkCount, so the two stay in
        // step only while both are changed together.
        holder.setText(R.id.item_cnumble, "" + item.checkCount);
        //图片
        mRequestBuilder.load(item.gifticon).into(holder.getImage(R.id.item_img));

        final ImageView subtract = holder.getView(R.id.item_subtract);
        holder.getView(R.id.item_subtract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String waWa = holder.getText(R.id.item_cnumble).getText().toString();
                int num = Integer.parseInt(waWa);
                // At 0 nothing happens and the listener is not called. needcoin is parsed on every
                // tap, so a non-numeric value throws here.
                if (num > 0) {
                    num--;
                    holder.setText(R.id.item_cnumble, "" + num);
                    mListener.subtract(Integer.parseInt(item.needcoin), subtract);
                    if (item.checkCount > 0) {
                        item.checkCount -= 1;
                    }

                }
            }
        });
        final ImageView add = holder.getView(R.id.item_add);
        holder.getView(R.id.item_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String waWa = holder.getText(R.id.item_cnumble).getText().toString();
                int num = Integer.parseInt(waWa);
                // Adds only while total exceeds the counter. For example, with total "3" and a
                // counter of 3, the tap does nothing.
                if (Integer.parseInt(item.total) > num) {
                    num++;
                    holder.setText(R.id.item_cnumble, "" + num);
                    mListener.add(Integer.parseInt(item.needcoin), add);
                    item.checkCount += 1;
                }
            }
        });
    }

    public void setLsitener(ChangeCoinListener listener) {
        mListener = listener;
    }

    /**
     * Removes every item from the list that getData returns but does not notify the view, so the
     * caller must refresh it.
     */
    public void clear() {
        List<? extends DialogExchangeGiftBean.DataBean> data = getData();
        data.clear();
    }
}
