/*
 * Binds a list of users, showing each one's nickname, its ctime text, and an avatar loaded through
 * a Glide builder. The builder is created once from the ui object with full disk caching and is
 * reused for every row.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.bean.SameGfitListBean;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ExchangeGitFmAdapter extends BaseRecyclerAdapter<SameGfitListBean.DataBean> {
    private final DrawableRequestBuilder<String> mRequestBuilder;

    public ExchangeGitFmAdapter(Object ui){
        mRequestBuilder = GlideUtil.getRequestManager(ui)
                .fromString()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_exchange_gift_fm;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        SameGfitListBean.DataBean item = getItem(position);
        holder.setText(R.id.item_name,item.user_nicename);
        // ctime is shown as the raw string; the other adapters here format epoch seconds instead.
        holder.setText(R.id.item_time,item.ctime);
        // Each bind starts a new Glide load into the row's image view, which replaces the request
        // left from the view's previous row.
        mRequestBuilder.load(item.avatar).into(holder.getImage(R.id.img_show));
    }
}
