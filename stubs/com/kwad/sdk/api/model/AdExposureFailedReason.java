// Stand-in for Kuaishou's AdExposureFailedReason (outside ad SDK, not rebuilt): the bid-loss facts the adapters fill in.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
    public int adnType;
    public String adnName;
}
