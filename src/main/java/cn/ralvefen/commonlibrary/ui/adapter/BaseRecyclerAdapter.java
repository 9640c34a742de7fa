/*
 * A RecyclerView adapter backed by the list in mData: subclasses give the item layout per view
 * type, and CommonHolder caches child views by id. Each holder gets one item click listener when
 * it is created, and that listener reports the position current at click time. Every data-changing
 * method here calls notifyDataSetChanged, so any AdapterDataObserver sees onChanged after each of
 * them.
 */
package cn.ralvefen.commonlibrary.ui.adapter;

import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的 RecyclerView 适配器：子类给出条目布局并绑定数据
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.CommonHolder> {

    protected List<T> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public abstract int getItemLayoutId(int viewType);

    @Override
    public CommonHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final CommonHolder holder = createCommonHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, not at creation, because the holder is reused for other
                // positions; when the holder has no current adapter position the click is dropped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(parent, holder, position);
                }
            }
        });
        // Runs once per holder, after the item listener is set, so child listeners should also
        // read getAdapterPosition when clicked.
        setChildViewListener(holder, viewType);
        return holder;
    }

    public CommonHolder createCommonHolder(ViewGroup parent, int viewType) {
        return new CommonHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false));
    }

    /**
     * 每个 holder 创建时调用一次，子类可在这里给子 View 设置监听
     */
    public void setChildViewListener(CommonHolder holder, int viewType) {
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        // Returns the live list; changing it directly does not notify the adapter.
        return mData;
    }

    public void setNewData(List<? extends T> data) {
        // A null list just empties the adapter; elements are copied into mData, so later changes
        // to the caller's list are not seen.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<? extends T> data) {
        // Null appends nothing but still notifies.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, CommonHolder holder, int position);
    }

    public static class CommonHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> mViews = new SparseArray<>();

        public CommonHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(@IdRes int id) {
            // A missing id gives null, which is looked up again on the next call; a wrong view
            // type fails with ClassCastException where the result is assigned.
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        public TextView getText(@IdRes int id) {
            return getView(id);
        }

        public ImageView getImage(@IdRes int id) {
            return getView(id);
        }

        public void setText(@IdRes int id, CharSequence text) {
            getText(id).setText(text);
        }

        public Resources getResource() {
            return itemView.getResources();
        }
    }
}
