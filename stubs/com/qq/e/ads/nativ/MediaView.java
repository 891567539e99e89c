// Stand-in for GDT's MediaView (outside ad SDK, not rebuilt): an empty frame for the ad video.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
