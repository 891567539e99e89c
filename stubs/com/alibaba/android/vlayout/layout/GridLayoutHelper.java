// Stand-in for vlayout's GridLayoutHelper (see LayoutHelper): a section laid out in columns of equal width.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {

    private final int spanCount;
    private boolean autoExpand = true;

    public GridLayoutHelper(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanCount() {
        return spanCount;
    }

    /** true: the items of a last, incomplete row share its whole width. */
    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    public boolean isAutoExpand() {
        return autoExpand;
    }

    /** Space between columns, in px. */
    public void setGap(int gap) {
        this.gap = gap;
    }
}
