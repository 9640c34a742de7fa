/*
 * Binds service options. Each row shows the option's content text. A press on its putChild layout
 * passes the option's id to ServiceSendLinstener. The listener must be set through setListener
 * before any press, since the handler calls it without a null check.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.bean.PersonServiceBean;
import cn.ralvefen.cranemachine.mine.interfaces.ServiceSendLinstener;

public class PersonServiceAdapter extends BaseRecyclerAdapter<PersonServiceBean.DataBean> {
    private final Context mContext;
    /**
     * Stays null until setListener is called.
     */
    private ServiceSendLinstener listener;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.person_service_item;
    }

    public PersonServiceAdapter( Context context){
        mContext=context;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        final PersonServiceBean.DataBean item = getItem(position);

        TextView content=holder.getText(R.id.content);
        holder.getText(R.id.coins);
        content.setText(item.content);

        LinearLayout putChild=holder.getView(R.id.putChild);

        // A new handler is attached on each bind and replaces the one from the view's previous
        // row, so a press always sends the id of the item currently shown.
        putChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.sendService(item.id);
            }
        });
    }
    public void setListener(ServiceSendLinstener listener){
        this.listener=listener;
    }
}
