// Stand-in for vlayout's SingleLayoutHelper (see LayoutHelper): a section whose items take the full width.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class SingleLayoutHelper extends LayoutHelper {

    @Override
    public int getSpanCount() {
        return 1;
    }
}
