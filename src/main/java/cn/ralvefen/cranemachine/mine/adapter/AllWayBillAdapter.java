/*
 * Binds each waybill row: the number, the receiver's name and phone, the address, and a creation
 * time formatted from ctime in seconds. The status switch sets the label, its colour, the courier
 * line and whether the btn_ly layout shows. Each bind also builds a fresh nested list of the
 * waybill's goods with GiftListAdapter. Taps on the sure view pass the row's item and position to
 * the SureGetGiftLinstener, which must be set with setListener first.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.activity.AllWaybillActivity;
import cn.ralvefen.cranemachine.mine.bean.AllWayBillBean;
import cn.ralvefen.cranemachine.mine.interfaces.SureGetGiftLinstener;

import java.text.SimpleDateFormat;

public class AllWayBillAdapter extends BaseRecyclerAdapter<AllWayBillBean.DataBean> {
    private final AllWaybillActivity mContext;
    /**
     * One shared formatter is used for every row, in the device's default time zone.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SureGetGiftLinstener listener;

    public AllWayBillAdapter(AllWaybillActivity allWaybillActivity) {
        mContext = allWaybillActivity;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_all_waybill;
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, final int position) {
        final AllWayBillBean.DataBean data = getItem(position);
        holder.setText(R.id.item_numble, data.waybill_id);
        holder.setText(R.id.item_name, data.uname + " " + data.phone);
        holder.setText(R.id.item_address, data.addr_info);
        // Seconds are turned into milliseconds as a long, e.g. "1500000000" becomes 1500000000000.
        // A null or non-numeric ctime throws here.
        String time = mFormat.format(Long.parseLong(data.ctime) * 1000);
        holder.setText(R.id.item_time1, time);
        RelativeLayout layout = holder.getView(R.id.btn_ly);
        TextView status = holder.getText(R.id.item_status);
        // Status "2" alone makes btn_ly visible and shows the courier number and name after a
        // fixed label. Status "3" shows them after R.string.text17. Any other value leaves the
        // label, colour and layout as a recycled row last set them.
        switch (data.status) {
            case "1":
                status.setText(mContext.getResources().getString(R.string.tv_my_gift_4));
                holder.setText(R.id.item_bill_num, mContext.getResources().getString(R.string.text16));
                status.setTextColor(mContext.getResources().getColor(R.color.btn_pink));
                layout.setVisibility(View.GONE);
                break;
            case "2":
                status.setText(mContext.getResources().getString(R.string.tv_my_gift_5));
                holder.setText(R.id.item_bill_num, "快递单号  " + data.kdno + " " + data.kdname);
                layout.setVisibility(View.VISIBLE);
                status.setTextColor(mContext.getResources().getColor(R.color.sended));
                break;
            case "3":
                status.setText(mContext.getResources().getString(R.string.alsure));
                holder.setText(R.id.item_bill_num, mContext.getString(R.string.text17) + "  " + data.kdno + " " + data.kdname);
                status.setTextColor(mContext.getResources().getColor(R.color.color_999));
                layout.setVisibility(View.GONE);
                break;
        }

        // A new GiftListAdapter and LinearLayoutManager are created on every bind, so the nested
        // list always shows this row's getGoods().
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        GiftListAdapter giftAdapter = new GiftListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        giftAdapter.setNewData(data.getGoods());
        recyclerView.setAdapter(giftAdapter);
        RecyclerViewUtil.setNestedScrolling(recyclerView);

        TextView sure = holder.getText(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener without a null check, so it must be set before a tap.
                listener.sureGet(data, position);
            }
        });
    }

    public void setListener(SureGetGiftLinstener listener) {
        this.listener = listener;
    }
}
