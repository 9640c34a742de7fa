/*
 * Binds each reason row to a CheckBox whose text is item.text, and keeps item.ischeck in step with
 * that box.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.bean.ApplyListBean;
import cn.ralvefen.cranemachine.mine.interfaces.ApplyListListener;

public class ApplyListAdapter extends BaseRecyclerAdapter<ApplyListBean.DataBean> {
    private ApplyListListener listener;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.apply_list_adapter;
    }

    public void setListener(ApplyListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        final ApplyListBean.DataBean item = getItem(position);
        holder.setText(R.id.cause, item.text);

        // The listener is attached before setChecked. The call then writes the item's own value
        // back to the item it came from. In the reverse order, a recycled box's old listener would
        // copy the new state onto the previous item.
        CheckBox cause = holder.getView(R.id.cause);
        cause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    item.ischeck = true;
                } else {
                    item.ischeck = false;
                }
            }
        });
        cause.setChecked(item.ischeck);
    }
}
