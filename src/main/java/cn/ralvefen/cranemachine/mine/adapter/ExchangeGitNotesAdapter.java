/*
 * Binds exchange history rows, each showing the jewel amount and the ctime epoch-seconds value as
 * a two-line date and time.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.bean.GetConvertListBean;

import java.text.SimpleDateFormat;

public class ExchangeGitNotesAdapter extends BaseRecyclerAdapter<GetConvertListBean.DataBean> {

    public ExchangeGitNotesAdapter(Object ui){
    }

    /**
     * The pattern contains a newline, so the date sits on one line and the time on the next. It
     * uses the device's default locale and time zone.
     */
    private final SimpleDateFormat mFormat=new SimpleDateFormat("yyyy-MM-dd \nHH:mm:ss");
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_exchange_gift_note;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        GetConvertListBean.DataBean item = getItem(position);

        // ctime is seconds since the epoch and is scaled to milliseconds; for example,
        // "1500000000" becomes 1500000000000. A non-numeric ctime throws.
        String time=mFormat.format(Long.parseLong(item.ctime)*1000);
        holder.setText(R.id.time,time);
        holder.setText(R.id.nums,item.jewel);
    }

}
