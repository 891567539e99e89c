// Stand-in for Mintegral's MBridgeIds (outside ad SDK, not rebuilt): the placement and unit ids handed to each callback.
package com.mbridge.msdk.out;

public class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return placementId + "_" + unitId;
    }
}
