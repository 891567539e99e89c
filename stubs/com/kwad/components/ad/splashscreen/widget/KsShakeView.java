// Stand-in for Kuaishou's KsShakeView (outside ad SDK, not rebuilt): an empty view in place of the shake hint.
package com.kwad.components.ad.splashscreen.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class KsShakeView extends FrameLayout {
    public KsShakeView(Context context) {
        super(context);
    }
}
