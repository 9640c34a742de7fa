/*
 * Binds each recent-catch record to a row showing an avatar, a nickname and a formatted time. The
 * avatar is loaded through a Glide RequestManager with a placeholder shown until it arrives. The
 * share and play buttons forward the bound record and its current adapter position to one optional
 * listener set through setOnClickItemShareListener. With no listener set, both clicks do nothing.
 */
package cn.ralvefen.cranemachine.game.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.TimeUtil;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.game.bean.RoomHistoryBean;

import com.bumptech.glide.RequestManager;

/**
 * 房间最近抓中：头像、昵称、时间，可回放或分享视频
 */
public class RecentCatchAdapter<T extends RoomHistoryBean.DataBean> extends BaseRecyclerAdapter<T> {

    /**
     * Callbacks for the two row buttons; each receives the record bound to that row and the
     * position read at click time.
     */
    public interface OnClickItemShareListener<T> {
        void OnClickItemShare(T item, int position);

        void onClickItemPlay(T item, int position);
    }

    private final RequestManager mRequestManager;
    private OnClickItemShareListener<T> mListener;

    public RecentCatchAdapter(Fragment fragment) {
        mRequestManager = GlideUtil.getRequestManager(fragment);
    }

    public void setOnClickItemShareListener(OnClickItemShareListener<T> listener) {
        mListener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_recent_catch;
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, int position) {
        final T item = getItem(position);
        mRequestManager.load(item.avatar).placeholder(R.drawable.game_img_placeholder).into(holder.getImage(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.user_nicename);
        // A null or empty ctime shows blank text instead of being passed to TimeUtil.
        holder.setText(R.id.tv_time, TextUtils.isEmpty(item.ctime) ? "" : TimeUtil.getUnixToTime(item.ctime));
        holder.getView(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reads the position when clicked rather than using the bound position,
                    // because rows may move after binding; RecyclerView returns NO_POSITION (-1)
                    // while a row is being removed.
                    mListener.OnClickItemShare(item, holder.getAdapterPosition());
                }
            }
        });
        holder.getView(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickItemPlay(item, holder.getAdapterPosition());
                }
            }
        });
    }
}
