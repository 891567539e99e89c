/*
 * A FrameLayout that holds an ad, sized from dp values that are converted to pixels using the
 * display density.
 */
package com.seldenix.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class AdContainerView extends FrameLayout {

    public AdContainerView(Context context) {
        super(context);
    }

    /**
     * 创建AdContainerView
     * @param context 上下文
     * @param wDp 真实宽度（DP）
     * @param hDp 真实高度（DP）
     * @return AdContainerView
     */
    public static AdContainerView create(Context context, int wDp, int hDp) {
        AdContainerView containerView = new AdContainerView(context);

        LayoutParams params = new LayoutParams(
                containerView.dpToPx(wDp),
                containerView.dpToPx(hDp)
        );

        // The params are FrameLayout.LayoutParams, so they fit only when the view is added to a
        // FrameLayout parent.
        containerView.setLayoutParams(params);

        return containerView;
    }

    /**
     * dp转px
     */
    public final int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 50 dp at density 2.75 gives 137.5 + 0.5 = 138.0, which
        // becomes 138.
        return (int) (dp * density + 0.5f);
    }
}
