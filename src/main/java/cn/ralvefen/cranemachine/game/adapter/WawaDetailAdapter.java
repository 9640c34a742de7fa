package cn.ralvefen.cranemachine.game.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 娃娃详情图片，一张一行
 */
public class WawaDetailAdapter extends RecyclerView.Adapter<WawaDetailAdapter.ViewHolder> {

    private final RequestManager mRequestManager;
    private final List<String> mData = new ArrayList<>();

    public WawaDetailAdapter(Activity activity) {
        mRequestManager = GlideUtil.getRequestManager(activity);
    }

    public WawaDetailAdapter(Fragment fragment) {
        mRequestManager = GlideUtil.getRequestManager(fragment);
    }

    public void setNewData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wawa_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mRequestManager.load(mData.get(position)).placeholder(R.drawable.game_img_placeholder).into(holder.ivImg);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
