/*
 * Sets up the Sigmob SDK from the host's app id and its "apiKey" parameter. Each device-data
 * permission and identifier the SDK asks for is routed to the host framework's AdSdkManager and
 * its listener. doSetup calls init and then start. Only start's listener marks the SDK initialized
 * and calls onComplete. Priority and version come from AdPlatform and WindAds.
 */
package com.seldenix.union.ad.ad.sigmob;

import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.SdkContext;
import com.seldenix.ad2.AbstractAdSdk;
import com.seldenix.ad2.AdHost;
import com.seldenix.ad2.AdPlatform;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.ReportEvent;
import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;

public class SASigmobHostDelegate extends AbstractAdSdk {

    public SASigmobHostDelegate(String name) {
        super(name);
    }

    @Override
    public void doSetup(AdHost remote, final Callback2<AdError2> onComplete) {
        String appId = remote.getAppId();
        // The host params must hold an "apiKey" entry readable as a string.
        String appKey = remote.getParams().get("apiKey").getAsString();
        WindAdOptions windAdOptions = new WindAdOptions(appId, appKey);
        // Each answer is read from AdSdkManager when the SDK asks, not captured at setup, so later
        // changes on the manager or its listener are seen.
        windAdOptions.setCustomController(new WindCustomController() {
            @Override
            public boolean isCanUseAndroidId() {
                // Android ID permission and the ID value both come from the listener.
                return AdSdkManager.getInstance().getListener().canUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return AdSdkManager.getInstance().getListener().getAndroidId();
            }

            @Override
            public boolean isCanUseAppList() {
                // App-list access follows the host's app-list setting rather than a listener method.
                return AdSdkManager.getInstance().isAppListEnabled();
            }

            @Override
            public boolean isCanUseOaid() {
                // OAID permission and the OAID value both come from the listener.
                return AdSdkManager.getInstance().getListener().canUseOaid();
            }

            @Override
            public String getDevOaid() {
                return AdSdkManager.getInstance().getListener().getOaid();
            }

            @Override
            public boolean isCanUseLocation() {
                // Location access follows the host's location setting.
                return AdSdkManager.getInstance().isLocationEnabled();
            }

            @Override
            public boolean isCanUsePhoneState() {
                // Phone-state permission and the IMEI both come from the listener.
                return AdSdkManager.getInstance().getListener().canUsePhoneState();
            }

            @Override
            public String getDevImei() {
                return AdSdkManager.getInstance().getListener().getImei();
            }
        });

        WindAds.sharedAds().init(SdkContext.getInstance().getContext(), windAdOptions, new OnInitializationListener() {
            public void onInitializationSuccess() {
            }

            @Override
            public void onInitializationFail(String error) {
            }
        });

        // Completion comes from start's listener. Success reports null, and failure reports an
        // AdError2 with code 0 and the SDK's error text. Both outcomes mark the SDK initialized.
        WindAds.sharedAds().start(new OnStartListener() {

            public void onStartSuccess() {
                setSdkInitialized(true);
                onComplete.onResult(null);
            }

            public void onStartFail(String error) {
                setSdkInitialized(true);
                onComplete.onResult(new AdError2(0, error));
            }

        });
    }

    @Override
    public int initPriority() {
        // The priority comes from the Sigmob entry of AdPlatform.
        return AdPlatform.Sigmob.getPriority();
    }

    @Override
    public String SDKVersion() {
        return WindAds.getVersion();
    }

    @Override
    public void reportSetup(AdBase adBase, AdHost remote, boolean isSuccess) {
        long elapsed = adBase.getElapsedMillis();
        ReportEvent event = isSuccess ? ReportEvent.SigmobInitSuccess : ReportEvent.SigmobInitFail;
        event.getCode();
        String.valueOf(elapsed);
        AdSdkManager.getInstance().release();

    }

    @Override
    public boolean needAsyncSetup() {
        // true matches doSetup, which reports completion from the SDK's start listener.
        return true;
    }
}
