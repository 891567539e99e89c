// Stand-in for GDT's ADSize (outside ad SDK, not rebuilt): the accepted size of an express ad view.
package com.qq.e.ads.nativ;

public class ADSize {
    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
