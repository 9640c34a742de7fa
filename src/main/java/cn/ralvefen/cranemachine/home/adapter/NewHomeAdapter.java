/*
 * Binds room cards in a single vertical card layout. Each cover loads through a Glide builder made
 * once with the ALL disk cache strategy, and the card shows the name, diamond count and machine
 * amount.
 */
package cn.ralvefen.cranemachine.home.adapter;

import android.content.res.Resources;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.home.bean.intfc.NewHomeItem;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class NewHomeAdapter<T extends NewHomeItem> extends BaseRecyclerAdapter<T> {
    public static final int TYPE_DATA = 0;
    public static final int TYPE_FOOTER = 1;

    private final DrawableRequestBuilder<String> mRequestBuilder;

    public NewHomeAdapter(Object ui) {
        mRequestBuilder = GlideUtil.getRequestManager(ui)
                .fromString()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_home_room_card_ver;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        // Every position is a data row; no header offset applies here.
        T item = getItem(position);

        mRequestBuilder.load(item.getCover()).into(holder.getImage(R.id.iv_cover));
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_diamond, String.valueOf(item.getDiamond()));
        Resources resources = holder.itemView.getResources();
        // The machine amount is formatted into the x_machine string using the row view's own
        // resources.
        holder.setText(R.id.tv_machine, resources.getString(R.string.x_machine, item.getMachineAmount()));
    }
}
