/*
 * Initializes the FunLink SDK through YdConfig, using the host app id and the privacy switches and
 * custom ids taken from AdSdkManager and its listener. doSetup runs the init call and then reports
 * success. initPriority takes its value from AdPlatform.FunLink.
 */
package com.seldenix.union.ad.ad.funlink;

import com.seldenix.ad2.AbstractAdSdk;
import com.seldenix.ad2.AdHost;
import com.seldenix.ad2.AdPlatform;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.SdkContext;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.ReportEvent;
import com.fl.saas.ydsdk.manager.YdConfig;
import com.fl.saas.ydsdk.manager.YdParamConfig;

public class SAFunLinkHostDelegate extends AbstractAdSdk {
    public SAFunLinkHostDelegate(String name) {
        super(name);
    }

    @Override
    public void doSetup(AdHost host, Callback2<AdError2> callback) {
        // The installed-app switch is set on the YdConfig singleton before init, separately from
        // the param config built next.
        YdConfig.getInstance().setEnableCollectAppInstallStatus(AdSdkManager.getInstance().isAppListEnabled());
        // Android id and IMEI each take a permission flag and an optional custom value. Location
        // follows isLocationEnabled.
        YdParamConfig config = new YdParamConfig.Builder()
                .setCanUseAndroid(AdSdkManager.getInstance().getListener().canUseAndroidId())
                .setCustomAndroidId(AdSdkManager.getInstance().getListener().getCustomAndroidId())
                .setCanUseIMEI(AdSdkManager.getInstance().getListener().canUseImei())
                .setCustomIMEI(AdSdkManager.getInstance().getListener().getCustomImei())
                .setCanUseLocation(AdSdkManager.getInstance().isLocationEnabled())
                .build();
        // Uses the host app id and the manager's channel. The final argument comes from
        // AdSdkManager.isDebug().
        YdConfig.getInstance().init(SdkContext.getInstance().getContext(), host.getAppId(),AdSdkManager.getInstance().getChannel(), config, AdSdkManager.getInstance().isDebug());
        // Once init returns, the SDK is marked initialized and the callback receives null, which
        // signals success. An exception from init would skip both steps.
        setSdkInitialized(true);
        callback.onResult(null);
    }

    @Override
    public void reportSetup(final AdBase adBase,AdHost host, boolean success) {
        long cost = adBase.getCostMillis();
        ReportEvent event= success? ReportEvent.FunLinkInitSuccess : ReportEvent.FunLinkInitFail;
        event.getCode();
        String.valueOf(cost);
        AdSdkManager.getInstance().release();
    }

    @Override
    public int initPriority() {
        return AdPlatform.FunLink.getPriority();
    }

    /**
     * A fixed string, not read from the SDK.
     */
    @Override
    public String SDKVersion() {
        return "2.8.4";
    }

    @Override
    public boolean needAsyncSetup() {
        return true;
    }
}
