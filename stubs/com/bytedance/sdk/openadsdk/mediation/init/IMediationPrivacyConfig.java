// Stand-in for CSJ's IMediationPrivacyConfig (outside ad SDK, not rebuilt): the mediation privacy answers the host gives the SDK.
package com.bytedance.sdk.openadsdk.mediation.init;

import java.util.List;

public interface IMediationPrivacyConfig {
    boolean isLimitPersonalAds();

    boolean isProgrammaticRecommend();

    boolean isCanUseOaid();

    List<String> getCustomAppList();

    List<String> getCustomDevImeis();
}
