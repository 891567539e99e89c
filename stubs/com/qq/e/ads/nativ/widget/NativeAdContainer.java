// Stand-in for GDT's NativeAdContainer (outside ad SDK, not rebuilt): a plain frame that holds the native ad views.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
