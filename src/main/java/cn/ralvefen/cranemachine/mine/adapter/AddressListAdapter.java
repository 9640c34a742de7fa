/*
 * Binds each address to a row and sends three kinds of tap to one listener, each with the row's
 * item and its position: edit, delete and the row itself. The listener is set through
 * setOnClickListener and is read when a tap happens, not at bind time.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import android.view.View;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.bean.AddListBean;

/**
 * Address rows: receiver, phone and address, with edit and delete buttons; a tap on the row
 * reports the row itself.
 */
public class AddressListAdapter extends BaseRecyclerAdapter<AddListBean.DataBean> {

    private OnClickListener mListener;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_address_list;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        // The item and position are captured when the row is bound, so a tap reports the position
        // the row had at its last bind.
        final AddListBean.DataBean item = getItem(position);
        holder.setText(R.id.name, item.username);
        holder.setText(R.id.phone, item.mobile);
        // addr and addr_info are joined with no separator between them.
        holder.setText(R.id.address, item.addr + item.addr_info);
        holder.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onModify(item, position);
            }
        });
        holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDelectClick(item, position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.item(item, position);
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void onDelectClick(AddListBean.DataBean item, int postion);

        void onModify(AddListBean.DataBean item, int postion);

        void item(AddListBean.DataBean item, int postion);
    }
}
