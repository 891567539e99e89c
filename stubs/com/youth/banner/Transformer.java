// Stand-in for banner 1.4's Transformer (that API is not on Maven Central): the page animations of Banner.setBannerAnimation.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

public class Transformer {

    /** The plain slide: each page moves with the swipe, unchanged. */
    public static final ViewPager.PageTransformer Default = (page, position) -> {
        page.setTranslationX(0);
        page.setAlpha(1);
    };
}
