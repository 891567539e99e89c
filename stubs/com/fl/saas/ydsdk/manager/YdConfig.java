// Stand-in for the FunLink SDK's YdConfig (outside ad SDK, not rebuilt): accepts the init settings (init has no result callback).
package com.fl.saas.ydsdk.manager;

import android.content.Context;

public class YdConfig {
    private static final YdConfig INSTANCE = new YdConfig();

    public static YdConfig getInstance() {
        return INSTANCE;
    }

    public void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public void init(Context context, String appId, String channel, YdParamConfig config, boolean debug) {
    }
}
