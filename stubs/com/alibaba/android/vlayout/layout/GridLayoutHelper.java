// Stand-in for vlayout's GridLayoutHelper (served only on the old support library, not androidx): a section laid out in rows of spanCount equal columns, with a gap between items; with auto-expand on, a short last row spreads its items over the whole width.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {

    private final int spanCount;
    private int gap;
    private boolean autoExpand = true;

    public GridLayoutHelper(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    @Override
    protected int getColumns() {
        return spanCount;
    }

    @Override
    protected int getRowColumns(int index, int count) {
        int inLastRow = count % spanCount;
        boolean lastRow = index >= count - inLastRow;
        return autoExpand && inLastRow != 0 && lastRow ? inLastRow : spanCount;
    }

    @Override
    protected int getSpanUnits() {
        // With auto-expand, a last row of any length from 1 to spanCount must divide the width evenly.
        int units = spanCount;
        for (int n = 2; autoExpand && n < spanCount; n++) {
            units = lcm(units, n);
        }
        return units;
    }

    @Override
    protected int getGap() {
        return gap;
    }
}
