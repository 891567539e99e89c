// Stand-in for vlayout's SingleLayoutHelper (served only on the old support library, not androidx): a section whose item takes the whole width.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class SingleLayoutHelper extends LayoutHelper {
}
