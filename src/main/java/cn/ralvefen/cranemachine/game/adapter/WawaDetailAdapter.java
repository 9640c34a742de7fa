/*
 * Shows a list of image URL strings, one per row. Each string is loaded into the row's image view
 * through a Glide RequestManager, with a placeholder until it loads. The two constructors differ
 * only in whether the request manager comes from an Activity or a Fragment.
 */
package cn.ralvefen.cranemachine.game.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;

import com.bumptech.glide.RequestManager;

/**
 * 娃娃详情图片，一张一行
 */
public class WawaDetailAdapter extends BaseRecyclerAdapter<String> {

    private final RequestManager mRequestManager;

    public WawaDetailAdapter(Activity activity) {
        mRequestManager = GlideUtil.getRequestManager(activity);
    }

    public WawaDetailAdapter(Fragment fragment) {
        mRequestManager = GlideUtil.getRequestManager(fragment);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_wawa_detail;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        // The item string goes straight to load(), so each row shows exactly the image its string
        // names.
        mRequestManager.load(getItem(position)).placeholder(R.drawable.game_img_placeholder).into(holder.getImage(R.id.iv_img));
    }
}
