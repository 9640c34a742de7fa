package cn.ralvefen.cranemachine.game.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.utils.TimeUtil;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.game.bean.RoomHistoryBean;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间最近抓中：头像、昵称、时间，可回放或分享视频
 */
public class RecentCatchAdapter<T extends RoomHistoryBean.DataBean> extends RecyclerView.Adapter<RecentCatchAdapter.ViewHolder> {

    public interface OnClickItemShareListener<T> {
        void OnClickItemShare(T item, int position);

        void onClickItemPlay(T item, int position);
    }

    private final RequestManager mRequestManager;
    private final List<T> mData = new ArrayList<>();
    private OnClickItemShareListener<T> mListener;

    public RecentCatchAdapter(Fragment fragment) {
        mRequestManager = GlideUtil.getRequestManager(fragment);
    }

    public void setOnClickItemShareListener(OnClickItemShareListener<T> listener) {
        mListener = listener;
    }

    public void setNewData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_catch, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final T item = mData.get(position);
        mRequestManager.load(item.avatar).placeholder(R.drawable.game_img_placeholder).into(holder.ivAvatar);
        holder.tvName.setText(item.user_nicename);
        holder.tvTime.setText(TextUtils.isEmpty(item.ctime) ? "" : TimeUtil.getUnixToTime(item.ctime));
        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnClickItemShare(item, holder.getAdapterPosition());
                }
            }
        });
        holder.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickItemPlay(item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvName;
        final TextView tvTime;
        final View btnShare;
        final View btnPlay;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            btnShare = itemView.findViewById(R.id.btn_share);
            btnPlay = itemView.findViewById(R.id.btn_play);
        }
    }
}
