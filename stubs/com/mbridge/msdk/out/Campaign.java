// Stand-in for Mintegral's Campaign (outside ad SDK, not rebuilt): a native ad with no material, of the image type.
package com.mbridge.msdk.out;

public class Campaign {
    Campaign() {
    }

    public int getType() {
        return 1;
    }

    /**
     * The material getters give null here, while an SDK campaign carries the ad's image, texts and
     * icon.
     */
    public String getImageUrl() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getAppDesc() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }
}
