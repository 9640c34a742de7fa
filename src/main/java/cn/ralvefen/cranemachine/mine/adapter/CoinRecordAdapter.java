/*
 * Binds each coin record as the real money amount, prefixed with "¥", and addtime converted by
 * TimeUtil.getUnixToTime.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.TimeUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.activity.CoinRecordActivity;
import cn.ralvefen.cranemachine.mine.bean.CoinRecordBean;

public class CoinRecordAdapter extends BaseRecyclerAdapter<CoinRecordBean.DataBean> {
    private CoinRecordActivity mContext;

    public CoinRecordAdapter(CoinRecordActivity coinRecordActivity) {
        mContext = coinRecordActivity;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_coin_record;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        CoinRecordBean.DataBean item = getItem(position);
        holder.setText(R.id.name,"¥"+item.realmoney);
        // addtime is passed to TimeUtil unchanged; any unit conversion happens there.
        holder.setText(R.id.time, TimeUtil.getUnixToTime(item.addtime));
    }
}
