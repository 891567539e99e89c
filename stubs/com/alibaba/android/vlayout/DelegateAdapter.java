// Stand-in for vlayout's DelegateAdapter (see LayoutHelper): one RecyclerView adapter made of sections, each an
// Adapter with its own LayoutHelper, shown one after another.
package com.alibaba.android.vlayout;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class DelegateAdapter extends RecyclerView.Adapter<ViewHolder> {

    /** A section: its items and the LayoutHelper that places them. */
    public abstract static class Adapter<VH extends ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    /** View types of the sections' items are kept apart by this stride per section. */
    private static final int TYPE_STRIDE = 1000;

    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int[] at = locate(position);
                LayoutHelper helper = helpers.get(at[0]);
                int columns = helper.getSpanCount();
                int count = adapters.get(at[0]).getItemCount();
                int lastRowItems = count % columns;
                if (lastRowItems != 0 && at[1] >= count - lastRowItems
                        && helper instanceof GridLayoutHelper && ((GridLayoutHelper) helper).isAutoExpand()) {
                    return VirtualLayoutManager.SPANS / lastRowItems;
                }
                return VirtualLayoutManager.SPANS / columns;
            }
        });
    }

    /** The sections, in the order they are shown. */
    public void setAdapters(List<Adapter> sections) {
        for (Adapter adapter : adapters) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        adapters.clear();
        helpers.clear();
        for (Adapter adapter : sections) {
            adapters.add(adapter);
            helpers.add(adapter.onCreateLayoutHelper());
            adapter.registerAdapterDataObserver(observer);
        }
        notifyDataSetChanged();
    }

    /** {section, position in it} of an overall position. */
    private int[] locate(int position) {
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position < count) {
                return new int[]{i, position};
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[0] * TYPE_STRIDE + adapters.get(at[0]).getItemViewType(at[1]);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return adapters.get(viewType / TYPE_STRIDE).onCreateViewHolder(parent, viewType % TYPE_STRIDE);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int[] at = locate(position);
        adapters.get(at[0]).onBindViewHolder(holder, at[1]);
    }

    /** The sections' padding, column gap and bottom margin, as item offsets. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                int[] at = locate(position);
                LayoutHelper helper = helpers.get(at[0]);
                int columns = helper.getSpanCount();
                int count = adapters.get(at[0]).getItemCount();
                boolean firstRow = at[1] < columns;
                boolean lastRow = at[1] >= (count - 1) / columns * columns;
                outRect.set(helper.paddingLeft + (at[1] % columns == 0 ? 0 : helper.gap / 2),
                        firstRow ? helper.paddingTop : 0,
                        helper.paddingRight + (at[1] % columns == columns - 1 ? 0 : helper.gap / 2),
                        lastRow ? helper.paddingBottom + helper.marginBottom : 0);
            }
        });
    }
}
