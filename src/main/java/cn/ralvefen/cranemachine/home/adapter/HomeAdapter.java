/*
 * Binds home-screen room items behind one extra header row. Position 0 is reserved for a header
 * view supplied through setHeader, and every later position shows the data entry one place
 * earlier. getItemCount adds the slot, getItemViewType marks it, createCommonHolder wraps the
 * stored header for it, and getItem shifts indices so onBindViewHolder skips it. Each room row
 * loads its cover through a shared Glide builder and fills the tag, status, name, price and queue
 * views.
 */
package cn.ralvefen.cranemachine.home.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.home.bean.intfc.HomeItem;
import cn.ralvefen.cranemachine.home.widget.FuckedSlantedTextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class HomeAdapter<T extends HomeItem> extends BaseRecyclerAdapter<T> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    private View mHeader;
    /**
     * Built once in the constructor with the ALL disk cache strategy, then reused for every cover
     * load.
     */
    private final DrawableRequestBuilder<String> mRequestBuilder;

    public HomeAdapter(Object ui) {
        mRequestBuilder = GlideUtil.getRequestManager(ui)
                .fromString()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TYPE_HEADER;
            default:
                return TYPE_ITEM;
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Returns the room layout for every view type; the header ignores it because
        // createCommonHolder builds that holder from mHeader directly.
        return R.layout.item_home_room;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty data list still gives a count of 1.
        return super.getItemCount() + 1;
    }

    @Override
    public T getItem(int position) {
        // Shifts past the header: position 3 returns data index 2, and position 0 returns null.
        return position > 0 ? super.getItem(position - 1) : null;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        T item = getItem(position);
        // Null only for the header row, which has nothing to bind.
        if (item == null) {
            return;
        }

        mRequestBuilder.load(item.getCover()).into(holder.getImage(R.id.iv_cover));
        FuckedSlantedTextView slantedTextView = holder.getView(R.id.slanted_text);
        // An empty or null tag hides the slanted label. Both branches set visibility because a
        // recycled holder keeps the state from its last item.
        if (TextUtils.isEmpty(item.getTag())) {
            slantedTextView.setVisibility(View.GONE);
        } else {
            slantedTextView.setText(item.getTag());
            slantedTextView.setVisibility(View.VISIBLE);
        }
        setStatus(item.getStatus(), holder);
        holder.setText(R.id.tv_name, item.getName());
        Resources resources = holder.itemView.getResources();
        TextView tvPrice = holder.getText(R.id.tv_price);
        tvPrice.setText(resources.getString(R.string.x_coin_per, item.getPrice()));
        TextView tvQueue = holder.getText(R.id.tv_queue);
        // The queue text shows only for a positive queue count.
        if (item.getQueue() > 0) {
            tvQueue.setText(resources.getString(R.string.queue_x_man, item.getQueue()));
            tvQueue.setVisibility(View.VISIBLE);
        } else {
            tvQueue.setVisibility(View.GONE);
        }
    }

    private void setStatus(int status, CommonHolder holder) {
        ImageView ivDot = holder.getView(R.id.iv_dot);
        TextView tvStatus = holder.getView(R.id.tv_status);
        // Online and gaming share the green dot, maintenance and offline share the grey one, and
        // the add status gets red. Each case also sets its own status text.
        switch (status) {
            case HomeItem.STATUS_ONLINE:
                ivDot.setBackgroundResource(R.drawable.shape_dot_green);
                tvStatus.setText(R.string.status_online);
                break;
            case HomeItem.STATUS_ADD:
                ivDot.setBackgroundResource(R.drawable.shape_dot_red);
                tvStatus.setText(R.string.status_add);
                break;
            case HomeItem.STATUS_MAINTENANCE:
                ivDot.setBackgroundResource(R.drawable.shape_dot_grey);
                tvStatus.setText(R.string.status_maintenance);
                break;
            case HomeItem.STATUS_GAMING:
                ivDot.setBackgroundResource(R.drawable.shape_dot_green);
                tvStatus.setText(R.string.status_gaming);
                break;
            case HomeItem.STATUS_OFFLINE:
                ivDot.setBackgroundResource(R.drawable.shape_dot_grey);
                tvStatus.setText(R.string.status_offline);
                break;
        }
    }

    @Override
    public CommonHolder createCommonHolder(ViewGroup parent, int viewType) {

        CommonHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                // Wraps the view passed to setHeader, so setHeader needs to run before the list
                // creates its first holder.
                holder = new CommonHolder(mHeader);
                break;
            default:
                holder = super.createCommonHolder(parent, viewType);
        }
        return holder;
    }

    public void setHeader(View header) {
        mHeader = header;
    }
}
