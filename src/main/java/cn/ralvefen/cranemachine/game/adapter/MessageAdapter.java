package cn.ralvefen.cranemachine.game.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.game.model.intfc.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间消息列表，新消息追加到末尾并滚到最后
 */
public class MessageAdapter<T extends MessageItem> extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private final RecyclerView mRecyclerView;
    private final List<T> mData = new ArrayList<>();

    public MessageAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void addData(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
        mRecyclerView.scrollToPosition(mData.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = mData.get(position);
        holder.tvName.setText(holder.itemView.getContext().getString(R.string.game_message_name_x, item.getName()));
        holder.tvName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                item.isMe() ? R.color.game_message_me : R.color.game_message_other));
        holder.tvMessage.setText(item.getMessage());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvMessage;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
        }
    }
}
