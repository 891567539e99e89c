// Stand-in for Mintegral's BannerSize (outside ad SDK, not rebuilt): a banner's type and size.
package com.mbridge.msdk.out;

public class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
