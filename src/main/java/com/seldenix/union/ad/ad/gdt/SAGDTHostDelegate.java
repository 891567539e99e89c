/*
 * Initialises the GDT SDK for the ad2 framework and reports its version, its init priority and
 * that its setup is asynchronous. doSetup applies global settings first, registers the app id
 * without starting, and then starts the SDK. The caller's callback is completed from the start
 * listener, not on return. The initialised flag is set on either outcome before the callback runs.
 */
package com.seldenix.union.ad.ad.gdt;

import com.seldenix.ad2.AbstractAdSdk;
import com.seldenix.ad2.AdHost;
import com.seldenix.ad2.AdPlatform;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.SdkContext;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.ReportEvent;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.HashMap;
import java.util.Map;

public class SAGDTHostDelegate extends AbstractAdSdk {

    public SAGDTHostDelegate(String delegate) {
        super(delegate);
    }

    @Override
    public void doSetup(AdHost slot, final Callback2<AdError2> callback) {
        // Global settings are set before initWithoutStart and start. App install status collection
        // follows the manager's app-list switch.
        GlobalSetting.setEnableCollectAppInstallStatus(AdSdkManager.getInstance().isAppListEnabled());
        // Deny these privacy reads to the SDK
        Map<String, Boolean> readDeviceStateMap = new HashMap<String, Boolean>();
        readDeviceStateMap.put("mipaddr", false);
        readDeviceStateMap.put("wipaddr", false);
        GlobalSetting.setAgreeReadPrivacyInfo(readDeviceStateMap);
        GDTAdSdk.initWithoutStart(SdkContext.getInstance().getContext(), slot.getAppId());
        // The setup result arrives only through this listener, never through doSetup's return.
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {

            @Override
            public void onStartSuccess() {
                setSdkInitialized(true);
                // A null error tells the callback that setup succeeded.
                callback.onResult(null);
            }

            @Override
            public void onStartFailed(Exception e) {
                setSdkInitialized(false);
                // A failure maps to error code 1 with the exception's message, which may itself be
                // null.
                callback.onResult(new AdError2(1, e.getMessage()));
            }
        });
    }

    @Override
    public String SDKVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public void reportSetup(AdBase adBase, AdHost adHost, boolean success) {
        long cost = adBase.getCostTime();
        (success ? ReportEvent.GdtInitSuccess : ReportEvent.GdtInitFail).getCode();
        String.valueOf(cost);
        // release is called after both a successful and a failed setup.
        AdSdkManager.getInstance().release();
    }

    @Override
    public int initPriority() {
        // The init order comes from the GDT platform enum rather than being fixed here.
        return AdPlatform.GDT.getPriority();
    }

    @Override
    public boolean needAsyncSetup() {
        return true;
    }
}
