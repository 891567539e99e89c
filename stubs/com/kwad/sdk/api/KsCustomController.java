// Stand-in for Kuaishou's KsCustomController (outside ad SDK, not rebuilt): the privacy answers the host gives the SDK.
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public abstract boolean canReadLocation();

    public abstract boolean canReadInstalledPackages();

    public abstract boolean canUseOaid();

    public abstract String getOaid();

    public abstract boolean canUsePhoneState();

    public abstract String getAndroidId();

    public abstract String getImei();

    public abstract boolean canUseNetworkState();
}
