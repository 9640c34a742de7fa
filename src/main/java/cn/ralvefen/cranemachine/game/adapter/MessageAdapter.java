/*
 * Adapter for the room message list, where each row shows a sender name and the message text. The
 * name color depends on whether isMe() is true. Adding an item goes through the base adapter and
 * then scrolls the held RecyclerView to the last position, so the newest message stays in view.
 */
package cn.ralvefen.cranemachine.game.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.game.model.intfc.MessageItem;

/**
 * 房间消息列表，新消息追加到末尾并滚到最后
 */
public class MessageAdapter<T extends MessageItem> extends BaseRecyclerAdapter<T> {

    private final RecyclerView mRecyclerView;

    public MessageAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void addData(T item) {
        super.addData(item);
        // Runs after super.addData so that getItemCount() already counts the new item; with 5
        // items it scrolls to index 4.
        mRecyclerView.scrollToPosition(getItemCount() - 1);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_game_message;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        T item = getItem(position);
        TextView tvName = holder.getText(R.id.tv_name);
        tvName.setText(holder.getResource().getString(R.string.game_message_name_x, item.getName()));
        // Messages from the current user and from others use two different color resources, picked
        // per row at bind time.
        tvName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                item.isMe() ? R.color.game_message_me : R.color.game_message_other));
        holder.setText(R.id.tv_message, item.getMessage());
    }
}
