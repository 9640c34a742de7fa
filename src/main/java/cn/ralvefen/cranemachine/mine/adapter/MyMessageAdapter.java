/*
 * Binds message center entries. Each row shows the title, the description, the ctime value
 * formatted as a date and time, and an unread dot controlled by the status field.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.bean.MessageCenterBean;

import java.text.SimpleDateFormat;

public class MyMessageAdapter extends BaseRecyclerAdapter<MessageCenterBean.DataBean> {

    /**
     * One formatter is shared by all rows and uses the default locale and time zone.
     */
    private final SimpleDateFormat mFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.messagecentre_item;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        MessageCenterBean.DataBean item = getItem(position);

        holder.setText(R.id.type,item.title);
        holder.setText(R.id.msg,item.desc);
        // Android scrolls marquee text only in a selected view, so both text views are selected
        // here; this has an effect only if the layout sets marquee ellipsizing.
        holder.getText(R.id.type).setSelected(true);
        holder.getText(R.id.msg).setSelected(true);
        // ctime is in epoch seconds and is scaled to milliseconds; a non-numeric value throws.
        String time=mFormat.format(Long.parseLong(item.ctime)*1000);
        holder.setText(R.id.time,time);
        ImageView is_read_green=holder.getView(R.id.is_read_green);

        // "0" shows the dot and "1" hides it. Any other value leaves the recycled view's previous
        // visibility.
        switch (item.status){
            case "0"://未读
                is_read_green.setVisibility(View.VISIBLE);
                break;
            case "1"://已读
                is_read_green.setVisibility(View.GONE);
                break;
        }

    }
}
