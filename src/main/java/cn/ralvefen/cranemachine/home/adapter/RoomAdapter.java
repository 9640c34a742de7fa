/*
 * Binds room tiles, loading each cover with a shared Glide builder. It draws the room's status as
 * a text badge whose background image and label follow the status code.
 */
package cn.ralvefen.cranemachine.home.adapter;

import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.home.bean.intfc.RoomItem;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RoomAdapter<T extends RoomItem> extends BaseRecyclerAdapter<T> {
    private final DrawableRequestBuilder<String> mRequestBuilder;

    public RoomAdapter(Object ui) {
        mRequestBuilder = GlideUtil.getRequestManager(ui)
                .fromString()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_room;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        T item = getItem(position);

        // The builder is reused for every row, so each load only supplies the cover URL and the
        // target view.
        mRequestBuilder.load(item.getCover()).into(holder.getImage(R.id.iv_cover));
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_diamond, String.valueOf(item.getDiamond()));
        setStatus(item.getStatus(), holder);
    }

    private void setStatus(int status, CommonHolder holder) {
        // The view under iv_status is cast to TextView, so a single view carries both the
        // background image and the label.
        TextView tvStatus = holder.getView(R.id.iv_status);
        switch (status) {
            case RoomItem.STATUS_ONLINE:
                tvStatus.setBackgroundResource(R.mipmap.img_02_roomstatus);
                tvStatus.setText(R.string.status_online);
                break;
            case RoomItem.STATUS_ADD:
                tvStatus.setBackgroundResource(R.mipmap.img_03_roomstatus);
                tvStatus.setText(R.string.status_add);
                break;
            // Maintenance and offline fall through to the same badge, and both show the
            // maintenance text.
            case RoomItem.STATUS_MAINTENANCE:
            case RoomItem.STATUS_OFFLINE:
                tvStatus.setBackgroundResource(R.mipmap.img_04_roomstatus);
                tvStatus.setText(R.string.status_maintenance);
                break;
            // Gaming gets its own badge image and the gaming text.
            case RoomItem.STATUS_GAMING:
                tvStatus.setBackgroundResource(R.mipmap.img_01_roomstatus);
                tvStatus.setText(R.string.status_gaming);
                break;
        }
    }
}
