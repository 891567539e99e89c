// Stand-in for vlayout's VirtualLayoutManager (see LayoutHelper): a vertical grid whose rows the DelegateAdapter's
// sections divide into their own number of columns.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class VirtualLayoutManager extends GridLayoutManager {

    /** Columns of the underlying grid: a multiple of every section's column count (1, 2, 3, 4, 6). */
    static final int SPANS = 12;

    public VirtualLayoutManager(Context context) {
        super(context, SPANS);
    }
}
