/*
 * Binds the invitation list. Each row shows the invited user's nickname, the create_time value
 * converted by TimeUtil.getUnixToTime, and the avatar loaded through GlideUtil with the activity
 * as the context.
 */
package cn.ralvefen.cranemachine.mine.adapter;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.TimeUtil;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.activity.MyInviteActivity;
import cn.ralvefen.cranemachine.mine.bean.InviteBean;

public class MyInviteAdapter extends BaseRecyclerAdapter<InviteBean.DataBean> {

    private MyInviteActivity mContext;

    public MyInviteAdapter (MyInviteActivity myInviteActivity){
        mContext = myInviteActivity;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.my_invite_item;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        InviteBean.DataBean item = getItem(position);
        holder.setText(R.id.name,item.user_nicename);
        // create_time is passed to TimeUtil unchanged, so that helper decides the expected unit
        // and the output format.
        holder.setText(R.id.time,TimeUtil.getUnixToTime(item.create_time));
        GlideUtil.loadImg(mContext,item.avatar,holder.getImage(R.id.img));
    }
}
