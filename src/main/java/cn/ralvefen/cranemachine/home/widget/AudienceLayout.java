/*
 * Shows a head-count line for an audience list. The layout inflates a row holding a text view for
 * the amount, and an AudienceAdapter of avatar items is linked back to it through
 * setAudienceAdapter. Each change to the adapter's list goes through notifyDataSetChanged, which
 * asks the layout to show either the list size or a number the caller supplies. Until an adapter
 * is attached the layout shows 0, and adapter notifications do nothing.
 */
package cn.ralvefen.cranemachine.home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.commonlibrary.utils.glide.transform.CircleTransform;
import cn.ralvefen.cranemachine.R;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class AudienceLayout extends LinearLayout {
    private TextView mTvAudienceAmount;

    private AudienceAdapter mAudienceAdapter;

    public AudienceLayout(Context context) {
        this(context, null);
    }

    public AudienceLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudienceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setGravity(Gravity.CENTER_VERTICAL);
        // Inflation attaches the included row to this LinearLayout, so the amount view is found
        // among this view's children. That view must exist before updateLayout runs on the next
        // line, which shows 0 because no adapter is set yet.
        mTvAudienceAmount = LayoutInflater.from(getContext()).inflate(R.layout.include_audience_list, this, true).findViewById(R.id.tv_audience_amount);
        updateLayout();
    }

    /**
     * The adapter must be non-null. Linking it back builds its avatar request, and the immediate
     * notify shows the current list size.
     */
    public void setAudienceAdapter(AudienceAdapter audienceAdapter) {
        mAudienceAdapter = audienceAdapter;
        mAudienceAdapter.setAudienceLayout(this);
        mAudienceAdapter.notifyDataSetChanged();
    }

    private void setAudienceAmount(int count) {
        String text = getResources().getString(R.string.x_man, count);
        mTvAudienceAmount.setText(text);

    }

    /**
     * Shows the adapter's list size, or 0 when no adapter is attached.
     */
    private void updateLayout() {
        if (null == mAudienceAdapter)
            setAudienceAmount(0);
        else
            setAudienceAmount(mAudienceAdapter.getCount());
    }

    /**
     * Shows overwriteAmount in place of the list size, for example 120 while only 3 avatars are
     * held. With no adapter it still shows 0.
     */
    private void updateLayout(int overwriteAmount) {
        if (null == mAudienceAdapter)
            setAudienceAmount(0);
        else
            setAudienceAmount(overwriteAmount);
    }

    /**
     * Holds the avatar items and pushes count changes to the layout it is attached to. Items only
     * need to supply an avatar string.
     */
    public static class AudienceAdapter<T extends AudienceItem> {
        public ArrayList<T> mList = new ArrayList<>();

        private DrawableRequestBuilder<String> mRequestBuilder;

        private AudienceLayout mAudienceLayout;

        /**
         * Called from setAudienceAdapter. The Glide builder loads strings with a circular
         * transform, caches all disk variants and is reused for every avatar.
         */
        private void setAudienceLayout(AudienceLayout audienceLayout) {
            mAudienceLayout = audienceLayout;
            mRequestBuilder = GlideUtil.getRequestManager(audienceLayout.getContext())
                    .fromString()
                    .transform(new CircleTransform(audienceLayout.getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        public int getCount() {
            return mList.size();
        }

        /**
         * Returns null for any position outside 0..size-1 instead of throwing.
         */
        public T getItem(int position) {
            if (position >= 0 && position < getCount())
                return mList.get(position);
            return null;
        }

        /**
         * Needs the adapter to be attached first, since mRequestBuilder is only built in
         * setAudienceLayout. A position out of range loads nothing.
         */
        private void loadAvatar(ImageView ivAvatar, int position) {
            final T item = getItem(position);
            if (null != item) {
                mRequestBuilder.load(item.getAvatar()).into(ivAvatar);
            }
        }

        /**
         * Replaces the whole list. A null list leaves it empty, so the layout shows 0.
         */
        public void setNewData(List<T> data) {
            mList.clear();
            if (null != data)
                mList.addAll(data);
            notifyDataSetChanged();
        }

        public void setNewData(List<T> data, int overwriteAmount) {
            mList.clear();
            if (null != data)
                mList.addAll(data);
            notifyDataSetChanged(overwriteAmount);
        }

        /**
         * A null item is not added, but the layout is still refreshed.
         */
        public void appendData(T data) {
            if (null != data)
                mList.add(data);
            notifyDataSetChanged();
        }

        public void appendData(T data, int overwriteAmount) {
            if (null != data)
                mList.add(data);
            notifyDataSetChanged(overwriteAmount);
        }

        public void appendData(List<T> data) {
            if (null != data)
                mList.addAll(data);
            notifyDataSetChanged();
        }

        public void appendData(List<T> data, int overwriteAmount) {
            if (null != data)
                mList.addAll(data);
            notifyDataSetChanged(overwriteAmount);
        }

        /**
         * Does nothing while the adapter is detached. The count appears once setAudienceAdapter
         * attaches it.
         */
        public void notifyDataSetChanged() {
            if (null != mAudienceLayout) {
                mAudienceLayout.updateLayout();
            }
        }

        public void notifyDataSetChanged(int overwriteAmount) {
            if (null != mAudienceLayout) {
                mAudienceLayout.updateLayout(overwriteAmount);
            }
        }
    }

    public interface AudienceItem {
        String getAvatar();
    }
}
