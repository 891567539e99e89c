/*
 * Holds the options of one SSP ad request as public fields, each with a plain setter that stores
 * its argument unchecked. A caller may set the fields directly or through the setters, and nothing
 * here validates sizes, counts or ids.
 */
package com.seldenix.ssp.ad.api;

/**
 * One SSP ad request: the position, the sizes the ad may take, the count, and for reward videos
 * the mute flag, user id and extra.
 */
public class SAAllianceAdParams {
    public String posId;
    public int imageAcceptedWidth;
    public int imageAcceptedHeight;
    public int expressViewAcceptedWidth;
    public int expressViewAcceptedHeight;
    /**
     * Defaults to one ad per request; every other int starts at 0, the strings at null and mute at
     * false.
     */
    public int adCount = 1;
    public boolean mute;
    public String userId;
    public String extraInfo;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setImageAcceptedWidth(int width) {
        this.imageAcceptedWidth = width;
    }

    public void setImageAcceptedHeight(int height) {
        this.imageAcceptedHeight = height;
    }

    public void setExpressViewAcceptedWidth(int width) {
        this.expressViewAcceptedWidth = width;
    }

    public void setExpressViewAcceptedHeight(int height) {
        this.expressViewAcceptedHeight = height;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
