/*
 * Sets up the Oneway SDK with the app context and the host's app id, and supplies its priority and
 * SDK version to the host framework.
 */
package com.seldenix.union.ad.ad.oneway;

import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.SdkContext;
import com.seldenix.ad2.AbstractAdSdk;
import com.seldenix.ad2.AdHost;
import com.seldenix.ad2.AdPlatform;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.ReportEvent;

import mobi.oneway.export.Ad.OnewaySdk;

public class SAOnewayHostDelegate extends AbstractAdSdk {
    public SAOnewayHostDelegate(String name) {
        super(name);
    }

    @Override
    public void doSetup(AdHost remote, Callback2<AdError2> onComplete) {
        // Setup finishes before doSetup returns: configure and debug mode are applied, the SDK is
        // marked initialized, and onComplete receives null as a result with no error.
        OnewaySdk.configure(SdkContext.getInstance().getContext(), remote.getAppId());
        OnewaySdk.setDebugMode(AdSdkManager.getInstance().isDebug());
        setSdkInitialized(true);
        onComplete.onResult(null);
    }

    @Override
    public int initPriority() {
        // The priority comes from the Oneway entry of AdPlatform.
        return AdPlatform.Oneway.getPriority();
    }

    @Override
    public String SDKVersion() {
        return OnewaySdk.getVersion();
    }

    @Override
    public void reportSetup(AdBase adBase, AdHost remote, boolean isSuccess) {
        long elapsed = adBase.getElapsedMillis();
        ReportEvent event = isSuccess ? ReportEvent.OnewayInitSuccess : ReportEvent.OnewayInitFail;
        event.getCode();
        String.valueOf(elapsed);
        AdSdkManager.getInstance().release();
    }

    @Override
    public boolean needAsyncSetup() {
        return true;
    }
}
