/*
 * Reads the display metrics from the context's resources on every call and derives pixel sizes, dp
 * sizes and dp-to-pixel values from them.
 */
package com.seldenix.q0;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and in dp, and dp to pixel conversion.
 */
public class DisplayUtil {

    public static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * Screen width in dp.
     */
    public static int getWidth(Context context) {
        // Division then cast truncates: 1080 px at density 2.75 is 392.7, so 392 dp.
        return (int) (getScreenWidth(context) / metrics(context).density);
    }

    /**
     * Screen height in dp.
     */
    public static int getHeight(Context context) {
        return (int) (getScreenHeight(context) / metrics(context).density);
    }

    public static float getScreenWidthDp(Context context) {
        // Keeps the fraction that getWidth drops, 392.7 in the same example.
        return getScreenWidth(context) / metrics(context).density;
    }

    public static int toPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, so 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }
}
