// Stand-in for vlayout's LayoutHelper (vlayout on Maven Central is built on the old support library, not AndroidX):
// how one section of a VirtualLayoutManager list is laid out: columns, gap, padding and bottom margin.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {

    protected int paddingLeft, paddingTop, paddingRight, paddingBottom;
    protected int marginBottom;
    /** Space between columns, in px. */
    protected int gap;

    /** Columns of the section; 1 for a full-width section. */
    public abstract int getSpanCount();

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }
}
