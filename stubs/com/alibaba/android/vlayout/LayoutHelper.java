// Stand-in for vlayout's LayoutHelper (served only on the old support library, not androidx): says how one section of a DelegateAdapter is laid out (its columns, each item's width in spans, its padding and bottom margin).
package com.alibaba.android.vlayout;

import android.graphics.Rect;

public abstract class LayoutHelper {

    protected int paddingLeft, paddingTop, paddingRight, paddingBottom, marginBottom;

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setMarginBottom(int margin) {
        marginBottom = margin;
    }

    /** Items side by side in one full row of this section. */
    protected int getColumns() {
        return 1;
    }

    /** Columns of the row that holds item index of count: a short last row may spread its items. */
    protected int getRowColumns(int index, int count) {
        return getColumns();
    }

    /** A number of spans that every row of this section divides evenly. */
    protected int getSpanUnits() {
        return getColumns();
    }

    protected static int lcm(int a, int b) {
        int x = a, y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }

    protected int getGap() {
        return 0;
    }

    /** Width of item index, in spans of a VirtualLayoutManager that has totalSpans across. */
    int getSpanSize(int index, int count, int totalSpans) {
        return totalSpans / getRowColumns(index, count);
    }

    /** Room around item index: padding at the section's edges, the gap between items, the margin below. */
    void getItemOffsets(Rect out, int index, int count) {
        int columns = getColumns();
        int rowColumns = getRowColumns(index, count);
        int column = index % columns;
        int gap = getGap();
        boolean lastRow = index / columns == (count - 1) / columns;
        out.left = (column == 0 ? paddingLeft : 0) + column * gap / rowColumns;
        out.right = (column == rowColumns - 1 ? paddingRight : 0) + gap - (column + 1) * gap / rowColumns;
        out.top = index < columns ? paddingTop : gap;
        out.bottom = lastRow ? paddingBottom + marginBottom : 0;
    }
}
