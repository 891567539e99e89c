// Stand-in for vlayout's DelegateAdapter (served only on the old support library, not androidx): one RecyclerView adapter that shows its sub-adapters' items one section after another, hands each position and view type to the sub-adapter it belongs to, and passes their data-set changes on.
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** One section of a DelegateAdapter: its items and the LayoutHelper that lays them out. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final VirtualLayoutManager layoutManager;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    /** The view type given to the RecyclerView is the index of (sub-adapter, its own view type) here. */
    private final List<Pair<Adapter, Integer>> viewTypes = new ArrayList<>();

    /**
     * Only whole-set changes reach this adapter in this stub. A sub-adapter's range inserts,
     * removals and moves fall to the base observer's empty methods and are dropped, unlike
     * vlayout, whose DelegateAdapter passes them on shifted by the section's start.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.adapter = this;
    }

    public void setAdapters(List<Adapter> adapters) {
        for (Adapter adapter : this.adapters) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapters.clear();
        helpers.clear();
        int spans = 1;
        for (Adapter adapter : adapters) {
            LayoutHelper helper = adapter.onCreateLayoutHelper();
            this.adapters.add(adapter);
            helpers.add(helper);
            spans = LayoutHelper.lcm(spans, helper.getSpanUnits());
            adapter.registerAdapterDataObserver(observer);
        }
        layoutManager.setSpanCount(spans);
        notifyDataSetChanged();
    }

    /** Index of the sub-adapter that shows position; place[0] gets the item's index in it, place[1] its size. */
    private int find(int position, int[] place) {
        int first = 0;
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position < first + count) {
                place[0] = position - first;
                place[1] = count;
                return i;
            }
            first += count;
        }
        throw new IndexOutOfBoundsException("position " + position + ", items " + first);
    }

    LayoutHelper findHelper(int position, int[] place) {
        return helpers.get(find(position, place));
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
        int[] place = new int[2];
        Adapter adapter = adapters.get(find(position, place));
        Pair<Adapter, Integer> type = Pair.create(adapter, adapter.getItemViewType(place[0]));
        int index = viewTypes.indexOf(type);
        if (index < 0) {
            viewTypes.add(type);
            index = viewTypes.size() - 1;
        }
        return index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Pair<Adapter, Integer> type = viewTypes.get(viewType);
        return type.first.onCreateViewHolder(parent, type.second);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = new int[2];
        adapters.get(find(position, place)).onBindViewHolder(holder, place[0]);
    }
}
