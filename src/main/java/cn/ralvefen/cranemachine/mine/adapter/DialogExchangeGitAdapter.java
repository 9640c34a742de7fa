/*
 * Lists the dolls a user owns, each with a chosen-count counter bounded by its count. The add and
 * subtract buttons change the counter text and item.checkCount, and report each step to
 * ExchangeWaWaListener.selectWaWa. Adding is allowed only while needCount, set from outside
 * through setNeedCout, is above zero. The adapter never changes needCount itself, so the caller
 * must lower it as dolls are chosen.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import android.content.Context;
import android.view.View;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.bean.BodyNumListBean;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DialogExchangeGitAdapter extends BaseRecyclerAdapter<BodyNumListBean.DataBean.BodyBean> {
    private final DrawableRequestBuilder<String> mRequestBuilder;
    private final Context mContext;
    private ExchangeWaWaListener mListener;
    /**
     * At 0, which is also its starting value, every add tap is ignored.
     */
    private int needCount = 0;//兑换所需娃娃数量

    /**
     * ui goes to GlideUtil to get the request manager, and context supplies string resources.
     * Images are cached on disk in every form Glide keeps.
     */
    public DialogExchangeGitAdapter(Object ui,  Context context) {
        mRequestBuilder = GlideUtil.getRequestManager(ui).fromString().diskCacheStrategy(DiskCacheStrategy.ALL);
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_dialog_exhcange_gift;
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, int position) {
        final BodyNumListBean.DataBean.BodyBean item = getItem(position);
        //标题
        holder.setText(R.id.item_title, item.body_name);
        //数量
        holder.setText(R.id.item_numble, mContext.getResources().getString(R.string.text6)+ item.count + "个");
        holder.setText(R.id.item_cnumble, "" + item.checkCount);
        //图片
        mRequestBuilder.load(item.body_img).into(holder.getImage(R.id.item_img));

        holder.getView(R.id.item_subtract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countText = holder.getText(R.id.item_cnumble).getText().toString();
                int num = Integer.parseInt(countText);
                // The listener gets 1 only when the counter was above 0.
                if (num > 0) {
                    holder.setText(R.id.item_cnumble, "" + (num - 1));
                    mListener.selectWaWa(1);
                }

                // This check is separate from the counter check, so checkCount is lowered whenever
                // it is positive, even when the counter text already reads 0.
                if (item.checkCount > 0) {
                    item.checkCount -= 1;
                }
            }
        });
        holder.getView(R.id.item_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countText = holder.getText(R.id.item_cnumble).getText().toString();
                int num = Integer.parseInt(countText);
                // Both limits must hold: for example, with count 2 and a counter of 2, or with
                // needCount 0, the tap changes nothing and sends no 2.
                if (item.count > num && needCount > 0) {
                    holder.setText(R.id.item_cnumble, "" + (num + 1));
                    mListener.selectWaWa(2);
                    item.checkCount += 1;
                }
            }
        });

    }

    public void setExchangeWaWatLsitener(ExchangeWaWaListener lsitener) {
        mListener = lsitener;
    }

    public void setNeedCout(int needCount) {
        this.needCount = needCount;
    }


    /**
     * The status is 1 when a doll is removed and 2 when one is added.
     */
    public interface ExchangeWaWaListener {
        void selectWaWa(int status);

    }
}
