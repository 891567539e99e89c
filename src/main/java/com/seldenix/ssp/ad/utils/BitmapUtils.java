/*
 * Builds decode options that scale ad images for the screen's density.
 */
package com.seldenix.ssp.ad.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * How ad images are decoded: scaled from the default density to the screen's.
 */
public class BitmapUtils {

    public static BitmapFactory.Options getOptions(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        // Treats source pixels as 160 dpi, so on a 480 dpi screen a 100 px image decodes to 300
        // px.
        options.inDensity = android.util.DisplayMetrics.DENSITY_DEFAULT;
        options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        return options;
    }
}
