/*
 * Initializes the Baidu mobile ads SDK for the host framework, and reports its version and its
 * init priority. doSetup builds a BDAdConfig from the host's app id and the manager's debug flag,
 * calls init, and then sets the SDK's permission switches from the manager. The result reaches the
 * caller later through the init listener, which also records whether the SDK counts as
 * initialized.
 */
package com.seldenix.union.ad.ad.baidu;

import com.seldenix.ad2.AbstractAdSdk;
import com.seldenix.ad2.AdHost;
import com.seldenix.ad2.AdPlatform;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.SdkContext;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.ReportEvent;
import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

public class SABaiduHostDelegate extends AbstractAdSdk {

    public SABaiduHostDelegate(String sdkName) {
        super(sdkName);
    }

    @Override
    public void doSetup(AdHost adHost, Callback2<AdError2> callback) {
        // Debug mode follows the manager's debug flag. The init result reaches the callback only
        // through the listener, with null meaning success.
        BDAdConfig config = new BDAdConfig.Builder().setAppsid(adHost.getAppId()).setDebug(AdSdkManager.getInstance().isDebug()).setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
            @Override
            public void success() {
                // The initialized flag is updated before the callback fires, so code reacting to
                // the callback already sees the new flag.
                setSdkInitialized(true);
                callback.onResult(null);
            }

            @Override
            public void fail() {
                setSdkInitialized(false);
                // Failure is reported as the shared SDK_INIT_FAILED error. No detail from the SDK
                // is passed on.
                callback.onResult(AdError2.SDK_INIT_FAILED);
            }
        }).build(SdkContext.getInstance().getContext());
        config.init();

        // The permission flags are applied after init is called, using the manager's app-list, location,
        // OAID and device-id settings.
        MobadsPermissionSettings.setPermissionAppList(AdSdkManager.getInstance().isAppListEnabled());
        MobadsPermissionSettings.setPermissionLocation(AdSdkManager.getInstance().isLocationEnabled());
        // The OAID and device-id values come from the manager's listener, not from the manager
        // itself like the two flags above.
        MobadsPermissionSettings.setPermissionOAID(AdSdkManager.getInstance().getListener().getOaid());
        MobadsPermissionSettings.setPermissionReadDeviceID(AdSdkManager.getInstance().getListener().getDeviceId());
    }

    @Override
    public String SDKVersion() {
        // The version string is read directly from the Baidu SDK's AdSettings.
        return AdSettings.getSDKVersion();
    }

    @Override
    public void reportSetup(AdBase adBase, AdHost adHost, boolean success) {
        long elapsed = adBase.getElapsed();

        ReportEvent event;
        // Selects the Baidu-specific init event from the setup result.
        if (success) {
            event = ReportEvent.BaiduInitSuccess;
        } else {
            event = ReportEvent.BaiduInitFail;
        }

        event.getCode();

        String.valueOf(elapsed);
        AdSdkManager.getInstance().release();
    }

    @Override
    public int initPriority() {
        // The init priority is the numeric value of the Baidu entry in AdPlatform.
        return AdPlatform.Baidu.getValue();
    }
}
