/*
 * Binds the game record list. Each row shows the record name, the ctime value formatted as a date
 * and time, a fail or success label, and an image loaded through GlideUtil. The activity passed in
 * supplies both the label strings and the image-loading context.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import android.widget.ImageView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.activity.GameRecordActivity;
import cn.ralvefen.cranemachine.mine.bean.GameRecordListBean;

import java.text.SimpleDateFormat;

public class GameRecordAdapter extends BaseRecyclerAdapter<GameRecordListBean.DataBean> {

    private final GameRecordActivity mContext;
    private final SimpleDateFormat mFormat;

    public GameRecordAdapter(GameRecordActivity gameRecordActivity) {
        mContext = gameRecordActivity;
        // One formatter is shared by all rows and uses the default locale and time zone.
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.game_record_item;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        GameRecordListBean.DataBean data = getItem(position);
        holder.setText(R.id.name, data.name);
        // ctime is in seconds, so it is multiplied by 1000 to get milliseconds before formatting;
        // a non-numeric value throws.
        String time = mFormat.format(Long.parseLong(data.ctime) * 1000);
        holder.setText(R.id.time, time);

        // Only the exact string "0" counts as a failure. Any other value, such as "1" or "2",
        // shows the success label. A null success throws here.
        switch (data.success) {
            case "0":
                holder.setText(R.id.take_type, mContext.getString(R.string.catch_fail));
                break;
            default:
                holder.setText(R.id.take_type, mContext.getString(R.string.catch_success));
                break;
        }

        ImageView img=holder.getView(R.id.img);
        GlideUtil.loadImg(mContext,data.img,img);
    }
}
