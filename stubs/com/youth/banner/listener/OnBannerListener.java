// Stand-in for banner 1.4's OnBannerListener (that API is not on Maven Central): told which image of the banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position: the index of the tapped image in the list given to setImages or update. */
    void OnBannerClick(int position);
}
