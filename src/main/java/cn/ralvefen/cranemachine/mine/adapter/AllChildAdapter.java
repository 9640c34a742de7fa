/*
 * Binds each won-item row from a MyChildItemBean.DataBean: a status label and colour, an image, a
 * formatted creation time, a coin price, a play button and a "given" marker. The status switch,
 * the gifticon check and the video check each decide what the row shows. Rows are recycled, so
 * every branch sets its views again. Taps on the play button open PlayVodActivity with the row's
 * video. Taps on the whole row go to the MyChildListener, which must be set with setListener
 * before any row is tapped.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.bean.MyChildItemBean;
import cn.ralvefen.cranemachine.mine.interfaces.MyChildListener;
import cn.ralvefen.cranemachine.vod.PlayVodActivity;

import java.text.SimpleDateFormat;

/**
 * Rows of won items: status "0", "1", "2", "3" and "5" pick the label and colour (any other shows
 * none), and the time comes from ctime in seconds.
 */
public class AllChildAdapter extends BaseRecyclerAdapter<MyChildItemBean.DataBean> {
    private final Activity mContext;
    /**
     * One formatter is built in the constructor and reused for every row, so its pattern and the
     * device's default time zone apply to all times shown.
     */
    private final SimpleDateFormat mFormat;
    /**
     * Stays null until setListener is called, and the row click handler calls it without a check.
     */
    private MyChildListener listener;

    public void setListener(MyChildListener listener) {
        this.listener = listener;
    }

    public AllChildAdapter(Activity activity) {
        mContext = activity;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.my_child_item;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        final MyChildItemBean.DataBean data = getItem(position);
        TextView status = holder.getView(R.id.status);
        TextView exchangeCoin = holder.getView(R.id.exchange_coin);
        // Status strings are compared exactly; "1", "2", "3" and "5" also strike through the coin
        // price, which "0" clears again on a reused row.
        switch (data.status) {
            case "0"://可以兑换
                exchangeCoin.getPaint().setFlags(exchangeCoin.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                status.setText(mContext.getResources().getString(R.string.tv_my_gift_3));
                status.setBackgroundColor(mContext.getResources().getColor(R.color.end_pink_blue));
                break;
            case "1":
                status.setText(mContext.getResources().getString(R.string.tv_my_gift_4));
                status.setBackgroundColor(mContext.getResources().getColor(R.color.start_pink));
                exchangeCoin.getPaint().setFlags(exchangeCoin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            case "2":
                status.setText(mContext.getResources().getString(R.string.tv_my_gift_5));
                status.setBackgroundColor(mContext.getResources().getColor(R.color.start_pink));
                exchangeCoin.getPaint().setFlags(exchangeCoin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            case "3":
                status.setText(mContext.getResources().getString(R.string.text14));
                status.setBackgroundColor(mContext.getResources().getColor(R.color.finish_give));
                exchangeCoin.getPaint().setFlags(exchangeCoin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            case "5":
                status.setText(mContext.getResources().getString(R.string.yishouhuo));
                status.setBackgroundColor(mContext.getResources().getColor(R.color.color_999));
                exchangeCoin.getPaint().setFlags(exchangeCoin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            // Clears the text and background so that a recycled row does not keep the label of its
            // previous item.
            default:
                status.setText("");
                status.setBackgroundResource(0);
                break;
        }
        ImageView img = holder.getView(R.id.img);
        GlideUtil.loadImg(mContext, data.gifticon, img);
        ImageView isGive = holder.getView(R.id.is_give);
        // Only an is_receive of exactly 0 hides the marker; any other value shows it.
        if (data.is_receive == 0) {
            isGive.setVisibility(View.GONE);
        } else {
            isGive.setVisibility(View.VISIBLE);
        }
        // ctime is parsed as a long before multiplying, so seconds such as "1500000000" become
        // 1500000000000 ms without int overflow. A null or non-numeric ctime throws
        // NumberFormatException here.
        String time = mFormat.format(Long.parseLong(data.ctime) * 1000);
        holder.setText(R.id.time, time);

        // The coin price depends on the image URL being non-null, not on needcoin. INVISIBLE keeps
        // the price's space in the layout, where GONE would not.
        if (data.gifticon != null) {
            holder.setText(R.id.exchange_coin, mContext.getString(R.string.text19) + data.needcoin);
            holder.getView(R.id.exchange_coin).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.exchange_coin).setVisibility(View.INVISIBLE);
        }
        // The click listener below is attached even when the button is hidden, and it passes
        // data.video as it stands.
        if (!TextUtils.isEmpty(data.video)) {
            holder.getImage(R.id.play).setVisibility(View.VISIBLE);
        } else {
            holder.getImage(R.id.play).setVisibility(View.GONE);
        }
        holder.getImage(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(PlayVodActivity.newIntent(mContext, data.video));
            }
        });
        holder.setText(R.id.name, data.giftname);

        // Passes the item together with the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.MyChildItemClick(data, position);
            }
        });
    }
}
