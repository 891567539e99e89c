// Stand-in for GDT's GlobalSetting (outside ad SDK, not rebuilt): accepts the privacy settings and keeps none.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
    }
}
