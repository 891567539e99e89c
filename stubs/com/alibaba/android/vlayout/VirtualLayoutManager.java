// Stand-in for vlayout's VirtualLayoutManager (served only on the old support library, not androidx): a vertical androidx GridLayoutManager that gives each item the width and spacing that the LayoutHelper of its DelegateAdapter section asks for.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike vlayout's VirtualLayoutManager, which extends its own linear layout manager, this stub is
 * a GridLayoutManager whose span lookup and item decoration set each item's width and spacing.
 */
public class VirtualLayoutManager extends GridLayoutManager {

    /** Set by the DelegateAdapter built on this manager; it knows each position's section. */
    DelegateAdapter adapter;

    private final RecyclerView.ItemDecoration sectionOffsets = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position != RecyclerView.NO_POSITION) {
                int[] place = new int[2];
                adapter.findHelper(position, place).getItemOffsets(outRect, place[0], place[1]);
            }
        }
    };

    public VirtualLayoutManager(Context context) {
        super(context, 1);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int[] place = new int[2];
                return adapter.findHelper(position, place).getSpanSize(place[0], place[1], getSpanCount());
            }
        });
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addItemDecoration(sectionOffsets);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(sectionOffsets);
    }
}
