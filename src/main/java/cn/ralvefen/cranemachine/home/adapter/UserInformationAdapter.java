/*
 * Lists a user's gifts, each row showing a name, time, icon, an optional play button and an
 * optional present button. Taps on those two buttons are forwarded, with the holder's adapter
 * position, to a listener set through setOnClickChildButtonListener. Binding also gives the play
 * button a direct listener that opens PlayVodActivity for the row's video.
 */
package cn.ralvefen.cranemachine.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.TimeFormats;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.home.activity.UserInformation;
import cn.ralvefen.cranemachine.home.bean.AudienceWawaBean;
import cn.ralvefen.cranemachine.vod.PlayVodActivity;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class UserInformationAdapter extends BaseRecyclerAdapter<AudienceWawaBean.DataBean> {
    private final DrawableRequestBuilder<String> mRequestBuilder;
    private OnClickChildButtonListener mOnClickChildButtonListener;
    /**
     * The screen itself, used both to build the Glide requests and to start the video activity.
     */
    private final UserInformation mContext;

    public UserInformationAdapter(UserInformation userInformation) {
        mRequestBuilder = GlideUtil.getRequestManager(userInformation).fromString()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        mContext = userInformation;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_user_information;
    }

    @Override
    public void setChildViewListener(final CommonHolder holder, int viewType) {
        ImageView imageView = holder.getImage(R.id.img_play);
        TextView tvPresent = holder.getText(R.id.tv_present);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickChildButtonListener != null) {
                    // The position is read at tap time, so it follows moves made after binding.
                    // The listener field is also read then, so it may be set after holders exist.
                    mOnClickChildButtonListener.onClickPlay(holder.getAdapterPosition());
                }
            }
        });

        tvPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickChildButtonListener != null) {
                    mOnClickChildButtonListener.onClickGive(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        final AudienceWawaBean.DataBean item = getItem(position);
        holder.setText(R.id.item_name, item.giftname);
        // ctime is in seconds; multiplying by 1000L keeps the product in long and gives
        // milliseconds for the formatter.
        holder.setText(R.id.item_time, TimeFormats.FORMAT_5.format(item.ctime * 1000L));
        mRequestBuilder.load(item.gifticon).into(holder.getImage(R.id.img_show));

        ImageView ivPlay = holder.getImage(R.id.img_play);
        // Play only shows when the row has a video URL.
        ivPlay.setVisibility(TextUtils.isEmpty(item.video) ? View.GONE : View.VISIBLE);
        // setOnClickListener keeps one listener per view, so whichever of this and the assignment
        // in setChildViewListener runs later decides what a play tap does.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(PlayVodActivity.newIntent(mContext, item.video));
            }
        });

        TextView tvPresent = holder.getText(R.id.tv_present);
        // The present button appears only when is_receive equals 1.
        tvPresent.setVisibility(item.is_receive == 1 ? View.VISIBLE : View.GONE);
    }

    public void setOnClickChildButtonListener(OnClickChildButtonListener onClickChildButtonListener) {
        mOnClickChildButtonListener = onClickChildButtonListener;
    }

    public interface OnClickChildButtonListener {
        void onClickPlay(int pos);

        void onClickGive(int pos);
    }
}
