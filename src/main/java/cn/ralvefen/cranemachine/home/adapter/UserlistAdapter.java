/*
 * Lists audience entries with a nickname, a circular avatar, the time elapsed since the entry's
 * ctime, and a play icon for entries that have a video. Taps on the play icon go to a listener
 * that receives the item and its adapter position. formatTime turns the elapsed seconds into a
 * day, hour, minute or second label.
 */
package cn.ralvefen.cranemachine.home.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.commonlibrary.utils.glide.transform.CircleTransform;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.home.bean.AudienceListBean;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class UserlistAdapter extends BaseRecyclerAdapter<AudienceListBean.DataBean> {
    private final DrawableRequestBuilder<String> mRequestBuilder;
    private OnClickItemPlayListener<AudienceListBean.DataBean> mOnClickItemPlayListener;

    public UserlistAdapter(Context context) {

        mRequestBuilder = GlideUtil.getRequestManager(context)
                .fromString()
                .transform(new CircleTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_user_list;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        AudienceListBean.DataBean item = getItem(position);
        holder.setText(R.id.item_title, item.user_nicename);
        // ctime is in seconds, so the current time is divided down to seconds before subtracting.
        formatTime(holder, System.currentTimeMillis() / 1000 - item.ctime, false);
        mRequestBuilder.load(item.avatar).into(holder.getImage(R.id.img_head));

        View ivPlay = holder.getView(R.id.iv_play);
        // INVISIBLE rather than GONE keeps the icon's space, so rows without a video keep the same
        // layout.
        ivPlay.setVisibility(TextUtils.isEmpty(item.video) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setChildViewListener(final CommonHolder holder, int viewType) {
        // The listener is checked when the holder's child listeners are set up, so one assigned
        // later is not attached to holders already set up.
        if (mOnClickItemPlayListener != null) {
            View view = holder.getView(R.id.iv_play);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it matches the item shown now.
                    int pos = holder.getAdapterPosition();
                    mOnClickItemPlayListener.onClickItemPlay(getItem(pos), pos);
                }
            });
        }
    }

    public void setOnClickItemPlayListener(OnClickItemPlayListener<AudienceListBean.DataBean> onClickItemPlayListener) {
        mOnClickItemPlayListener = onClickItemPlayListener;
    }

    private void formatTime(CommonHolder holder, long time, boolean isMillisSecond) {
        time = isMillisSecond ? time / 1000 : time;
        int second = (int) time;
        int minute = second / 60;
        int hour = minute / 60;
        int day = hour / 24;

        String text;
        Resources resource = holder.getResource();
        // Shows only the largest non-zero unit. For example, 7500 seconds give minute 125, hour 2
        // and day 0, so the label uses the hour string with 2.
        if (day > 0) {
            text = resource.getString(R.string.x_day_ago, day);
        } else if (hour > 0) {
            text = resource.getString(R.string.x_hour_ago, hour);
        } else if (minute > 0) {
            text = resource.getString(R.string.x_minute_ago, minute);
        } else {
            text = resource.getString(R.string.x_second_ago, second);
        }
        holder.setText(R.id.item_time, text);
    }

    public interface OnClickItemPlayListener<T> {
        void onClickItemPlay(T item, int pos);
    }
}
