// Stand-in for CSJ's TTCustomController (outside ad SDK, not rebuilt): the privacy answers the host gives the SDK.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

public abstract class TTCustomController {
    public abstract boolean isCanUseLocation();

    public abstract boolean alist();

    public abstract boolean isCanUseAndroidId();

    public abstract String getAndroidId();

    public abstract boolean isCanUsePhoneState();

    public abstract String getDevImei();

    public abstract String getDevOaid();

    public abstract IMediationPrivacyConfig getMediationPrivacyConfig();
}
