// Stand-in for the FunLink SDK's AdSource (outside ad SDK, not rebuilt): one configured ad source and its place in the waterfall.
package com.fl.saas.common.saas.bean;

public class AdSource {
    public int adHierarchy;
    public boolean isTop;
    public boolean isApiBidAd;
    public boolean isSDKBidAd;
    public boolean isC2SBidAd;
    public boolean isBottomAd;
    public int c2sSumNum;
}
