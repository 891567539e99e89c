// Stand-in for Sigmob's WindCustomController (outside ad SDK, not rebuilt): the privacy answers the host gives the SDK.
package com.sigmob.windad;

public abstract class WindCustomController {
    public abstract boolean isCanUseAndroidId();

    public abstract String getAndroidId();

    public abstract boolean isCanUseAppList();

    public abstract boolean isCanUseOaid();

    public abstract String getDevOaid();

    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract String getDevImei();
}
