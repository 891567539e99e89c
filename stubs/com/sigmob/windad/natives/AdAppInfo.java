// Stand-in for Sigmob's AdAppInfo (outside ad SDK, not rebuilt): the app facts of a download ad.
package com.sigmob.windad.natives;

public interface AdAppInfo {
    String getAppName();

    String getAuthorName();

    String getPrivacyAgreementUrl();

    String getVersionName();

    String getPermissionsUrl();

    String getDescriptionUrl();
}
