/*
 * Binds the user's gift entries, showing the name, time and image, and a status chosen by the
 * numeric type field. Type 1 rows hide the checkbox and toggle it on a row click, reporting the
 * bean, the position and the new checked state to SelectedListener. Type 2 shows the checkbox with
 * its own status, and type 3 hides it. The listener is optional, so clicks made without one change
 * nothing. The bind never sets the checkbox's checked state, so the listener callbacks are this
 * code's only record of what was chosen.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.bean.ConvertListBean;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;

public class MyGiftAdapter extends BaseRecyclerAdapter<ConvertListBean.DataBean> {
    /**
     * Used only to read the status strings.
     */
    private Context mContext;

    private final DrawableRequestBuilder<String> mRequestBuilder;
    /**
     * One formatter is shared by all rows and uses the default locale and time zone.
     */
    private final SimpleDateFormat mFormat;
    /**
     * Optional; it is checked for null on each click.
     */
    private SelectedListener mListener;

    public MyGiftAdapter(Object ui, Context context) {
        mRequestBuilder = GlideUtil.getRequestManager(ui)
                .fromString()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_my_gift;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        final ConvertListBean.DataBean bean = getItem(position);
        final CheckBox checkBox = holder.getView(R.id.is_check);
        final TextView textView = holder.getView(R.id.tv_status);
        holder.setText(R.id.item_name, bean.name);
        // ctime is in seconds and is multiplied by 1000; a non-numeric ctime throws.
        String time = mFormat.format(Long.parseLong(bean.ctime) * 1000);
        holder.setText(R.id.item_time, time);
        mRequestBuilder.load(bean.img).into(holder.getImage(R.id.img_show));
        // type must parse as an integer or the bind throws. Values other than 1, 2 and 3 leave the
        // status views unchanged. Only type 1 rows take a click.
        holder.itemView.setOnClickListener(null);
        if (Integer.parseInt(bean.type) == 1) {
            checkBox.setVisibility(View.GONE);
            holder.setText(R.id.tv_status, mContext.getResources().getString(R.string.tv_my_gift_3));
            textView.setBackgroundResource(R.drawable.shape_txt_blue);

            // Flips the box and reports the new state. The box is hidden in this branch, so its
            // checked value acts only as a toggle flag for the row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the click changes nothing, not even the box.
                    if (mListener != null) {
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            // position is the one captured at bind time.
                            mListener.selected(bean, position, false);
                        } else {
                            checkBox.setChecked(true);
                            mListener.selected(bean, position, true);
                        }
                    }
                }
            });

        } else if (Integer.parseInt(bean.type) == 2) {
            holder.setText(R.id.tv_status, mContext.getResources().getString(R.string.tv_my_gift_4));
            // Type 2 shows the box, but the row keeps the null click handler set above.
            checkBox.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.shape_txt_pink);
        } else if (Integer.parseInt(bean.type) == 3) {
            checkBox.setVisibility(View.GONE);
            holder.setText(R.id.tv_status, mContext.getResources().getString(R.string.tv_my_gift_5));
            textView.setBackgroundResource(R.drawable.shape_txt_pink);
        }
    }

    public interface SelectedListener {
        void selected(ConvertListBean.DataBean bean, int position, boolean check);
    }

    public void setSelectedListener(SelectedListener listener) {
        mListener = listener;
    }
}
