// Stand-in for CommonAdapter's CommonRecyclerAdapter (not on Maven Central): a RecyclerView adapter over its own list of items, inflating a layout per item and letting the subclass fill it.
package com.classic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<BaseAdapterHelper> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position);
    }

    private final Context context;
    private final int layoutResId;
    private final List<T> data;
    private OnItemClickListener onItemClickListener;

    public CommonRecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    /** The adapter keeps a copy of the items; later changes go through addAll and clear. */
    public CommonRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
    }

    /** Fills the row of the item at the position. */
    public abstract void onUpdate(BaseAdapterHelper helper, T item, int position);

    /** The layout of the item's row; the one given to the constructor unless overridden. */
    public int getLayoutResId(T item, int position) {
        return layoutResId;
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutResId(getItem(position), position);
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseAdapterHelper helper = new BaseAdapterHelper(LayoutInflater.from(context).inflate(viewType, parent, false));
        helper.itemView.setOnClickListener(v -> {
            int position = helper.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(helper, v, position);
            }
        });
        return helper;
    }

    @Override
    public void onBindViewHolder(BaseAdapterHelper helper, int position) {
        onUpdate(helper, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** The adapter's own list of items. */
    public List<T> getData() {
        return data;
    }

    public void addAll(List<T> items) {
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
