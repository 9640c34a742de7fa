/*
 * Feeds a marquee RecyclerView an endless loop over a short list of messages. getItemCount reports
 * Integer.MAX_VALUE whenever data exists, and getItem wraps positions with a modulo, so the view
 * can keep scrolling forward. mInit marks when the view should jump back to a middle position.
 * setNewData and addData stop the scroller, change the data, recenter through checkGoMiddle and
 * start it again. Rows use a one-user or two-user layout depending on the entry's type.
 */
package cn.ralvefen.cranemachine.home.adapter;

import android.content.Context;
import android.view.View;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.commonlibrary.utils.glide.transform.CircleTransform;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.home.bean.intfc.MarqueeItem;
import cn.ralvefen.cranemachine.home.widget.MarqueeRecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * @describe描述:轮播的adapter
 */
public class MarqueeAdapter<T extends MarqueeItem> extends BaseRecyclerAdapter<T> {

    private final DrawableRequestBuilder<String> mRequestBuilder;
    private final MarqueeRecyclerView mRecyclerView;
    /**
     * True when the next checkGoMiddle call should recenter. The constructor and addData set it,
     * as does every count taken while the list is empty.
     */
    private boolean mInit;

    public MarqueeAdapter(Context context, MarqueeRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mInit = true;

        mRequestBuilder = GlideUtil.getRequestManager(context)
                .fromString()
                .transform(new CircleTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        T item = getItem(position);

        // Type "3" shows a second avatar and the user2 name and hides user1; any other type shows
        // user1 with one avatar. Both branches set every visibility because holders are recycled.
        if ("3".equals(item.getType())) {
            mRequestBuilder.load(item.getAvatar()).into(holder.getImage(R.id.iv_avatar));
            holder.setText(R.id.content, item.getMessage() + "  ");

            mRequestBuilder.load(item.getAvatar2()).into(holder.getImage(R.id.iv_avatar2));
            holder.setText(R.id.user2, item.getUser2() + "   ");

            holder.getText(R.id.user2).setVisibility(View.VISIBLE);
            holder.getView(R.id.layout_avatar2).setVisibility(View.VISIBLE);

            holder.getText(R.id.user1).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.user1, item.getUer() + " ");

            mRequestBuilder.load(item.getAvatar()).into(holder.getImage(R.id.iv_avatar));
            holder.setText(R.id.content, item.getMessage() + "  ");

            holder.getText(R.id.user2).setVisibility(View.GONE);
            holder.getView(R.id.layout_avatar2).setVisibility(View.GONE);

            holder.getText(R.id.user1).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        int count;
        if (mData.size() > 0) {
            // Makes the list effectively endless; the real entries repeat through getItem's
            // modulo.
            count = Integer.MAX_VALUE;
        } else {
            count = 0;
            mInit = true;
        }

        return count;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_home_marque;
    }

    @Override
    public T getItem(int position) {
        // Only reached with non-empty data, since the count is 0 otherwise. With 5 entries,
        // position 12 maps to entry 2.
        return super.getItem(position % mData.size());
    }

    @Override
    public void setNewData(List<? extends T> data) {
        mRecyclerView.stop();

        super.setNewData(data);

        checkGoMiddle();

        mRecyclerView.start();
    }

    @Override
    public void addData(T data) {
        if (data == null) {
            return;
        }

        mRecyclerView.stop();

        // The new entry is appended; a list of five or more first drops its oldest entry.
        if (mData.size() >= 5) {
            mData.remove(0);
        }
        mData.add(data);
        notifyDataSetChanged();

        mInit = true;
        checkGoMiddle();

        mRecyclerView.start();
    }

    private void checkGoMiddle() {
        int size = mData.size();
        if (mInit && size > 0) {
            // Takes the multiple of size just below half of Integer.MAX_VALUE, so the view starts
            // on entry 0 with room to scroll either way. halfMax is 1073741823; with size 5 the
            // remainder is 3, so middle is 1073741820.
            int halfMax = Integer.MAX_VALUE / 2;
            int middle = halfMax - (halfMax % size);
            mRecyclerView.scrollToPosition(middle);
            mInit = false;
        }
    }
}
