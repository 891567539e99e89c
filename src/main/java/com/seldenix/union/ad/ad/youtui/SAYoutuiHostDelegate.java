/*
 * Initializes the YouTui SDK for the ad host and asks for asynchronous setup, with an init
 * priority equal to the YouTui platform code. Setup builds init parameters from the manager's
 * debug flag and the device identifiers its listener supplies. It then initializes the SDK with
 * the host context and the app id, marks the SDK initialized and signals success.
 */
package com.seldenix.union.ad.ad.youtui;

import com.seldenix.ad2.AbstractAdSdk;
import com.seldenix.ad2.AdHost;
import com.seldenix.ad2.AdPlatform;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.Listener;
import com.seldenix.common.SdkContext;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.ReportEvent;
import com.seldenix.ssp.ad.api.SAAllianceAdInitParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;

public class SAYoutuiHostDelegate extends AbstractAdSdk {
    public SAYoutuiHostDelegate(String setupName) {
        super(setupName);
    }

    /**
     * Success is signalled, with a null result, only after init returns and the initialized flag
     * is set. An exception thrown by init skips both steps.
     */
    @Override
    public void doSetup(AdHost host, Callback2<AdError2> success) {
        SAAllianceAdInitParams.Builder builder = new SAAllianceAdInitParams.Builder()
                .setDebug(AdSdkManager.getInstance().isDebug());

        // The Android id, IMEI and OAID are taken from the listener registered with the manager
        // and passed as custom values.
        Listener listener = AdSdkManager.getInstance().getListener();
        builder.setCustomAndroidId(listener.getAndroidId());
        builder.setCustomImei(listener.getImei());
        builder.setCustomOaid(listener.getOaid());

        SAAllianceAdInitParams params = builder.build();
        SAAllianceAdSdk.init(host.getContext(), SdkContext.getInstance().getAppId(), params);
        setSdkInitialized(true);

        success.onResult(null);
    }

    @Override
    public String SDKVersion() {
        return SAAllianceAdSdk.getYouTuiADNSDKVersion();
    }

    @Override
    public int initPriority() {
        return AdPlatform.YouTui.getCode();
    }

    @Override
    public boolean needAsyncSetup() {
        return true;
    }

    @Override
    public void reportSetup(AdBase adBase, AdHost host, boolean success) {
        long loadTime = adBase.getLoadTime();
        ReportEvent reportEvent = success ? ReportEvent.YouTuiInitSuccess : ReportEvent.YouTuiInitFail;
        reportEvent.getCode();
        String.valueOf(loadTime);

        AdSdkManager.getInstance().release();
    }

}
