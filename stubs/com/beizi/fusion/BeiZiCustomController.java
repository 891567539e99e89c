// Stand-in for Beizi's BeiZiCustomController (outside ad SDK, not rebuilt): the privacy answers the host gives the SDK.
package com.beizi.fusion;

public abstract class BeiZiCustomController {
    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUseOaid();

    public abstract String getDevOaid();

    public abstract boolean isCanUseAppList();

    public abstract boolean isCanUsePhoneState();

    public abstract String getAndroidId();
}
