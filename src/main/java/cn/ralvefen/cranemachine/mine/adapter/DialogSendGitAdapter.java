/*
 * Binds one row per giveable doll (CansendBean.DataBean): its name, owned total, picture and
 * current pick count, with − and + icons. Each tap changes the item's checkCount in place, so the
 * count survives rebinding, and whoever holds the list can read every row's pick. Each step is
 * reported to the ChangeCoinListener given through setLsitener, along with the item's needcoin
 * parsed as an int, so the listener can keep a running coin total.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.home.bean.CansendBean;
import cn.ralvefen.cranemachine.mine.interfaces.ChangeCoinListener;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Rows of my dolls that can be given away; −/+ set how many of each (0..total) go into checkCount.
 */
public class DialogSendGitAdapter extends BaseRecyclerAdapter<CansendBean.DataBean> {
    /**
     * Built once with disk caching of all variants, then reused for every row's picture load.
     */
    private final DrawableRequestBuilder<String> mRequestBuilder;
    private final Context mContext;
    private ChangeCoinListener mListener;

    /**
     * ui drives the Glide request manager; context is only used to read a string resource for the
     * row text.
     */
    public DialogSendGitAdapter(Context ui, Context context) {
        mRequestBuilder = GlideUtil.getRequestManager(ui).fromString().diskCacheStrategy(DiskCacheStrategy.ALL);
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_dialog_exhcange_gift;
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, int position) {
        final CansendBean.DataBean item = getItem(position);
        holder.setText(R.id.item_title, item.giftname);
        holder.setText(R.id.item_numble, "我还有" + item.total + mContext.getResources().getString(R.string.tv_my_gift_8));
        holder.setText(R.id.item_cnumble, String.valueOf(item.checkCount));
        mRequestBuilder.load(item.gifticon).into(holder.getImage(R.id.item_img));
        final ImageView subtract = holder.getView(R.id.item_subtract);
        subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Floor at zero: a tap at 0 changes nothing, and the listener is not told.
                if (item.checkCount > 0) {
                    item.checkCount--;
                    holder.setText(R.id.item_cnumble, String.valueOf(item.checkCount));
                    mListener.subtract(Integer.parseInt(item.needcoin), subtract);
                }
            }
        });
        final ImageView add = holder.getView(R.id.item_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ceiling at total: with total "3" and checkCount 3, + does nothing; at 2 it
                // becomes 3 and the listener gets add(needcoin).
                if (Integer.parseInt(item.total) > item.checkCount) {
                    item.checkCount++;
                    holder.setText(R.id.item_cnumble, String.valueOf(item.checkCount));
                    mListener.add(Integer.parseInt(item.needcoin), add);
                }
            }
        });
    }

    public void setLsitener(ChangeCoinListener listener) {
        mListener = listener;
    }
}
