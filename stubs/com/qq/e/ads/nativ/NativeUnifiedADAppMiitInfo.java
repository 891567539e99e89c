// Stand-in for GDT's NativeUnifiedADAppMiitInfo (outside ad SDK, not rebuilt): the app facts of a download ad.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADAppMiitInfo {
    String getAppName();

    String getAuthorName();

    String getVersionName();

    String getPrivacyAgreement();

    String getPermissionsUrl();

    String getDescriptionUrl();
}
