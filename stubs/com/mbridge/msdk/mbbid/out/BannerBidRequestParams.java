// Stand-in for Mintegral's BannerBidRequestParams (outside ad SDK, not rebuilt): a banner bid request's ids and size.
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams {
    /**
     * The arguments are dropped here, while the SDK keeps them for the bid.
     */
    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
    }
}
