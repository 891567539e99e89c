// Stand-in for banner 1.4's BannerConfig (that API is not on Maven Central): the style values of Banner.setBannerStyle.
package com.youth.banner;

public class BannerConfig {

    /** No page indicator and no title. */
    public static final int NOT_INDICATOR = 0;
}
