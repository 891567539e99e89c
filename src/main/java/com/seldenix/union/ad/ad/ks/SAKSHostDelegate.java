/*
 * Sets up the Kuaishou ad SDK for the shared ad framework and reports its version and init
 * priority. doSetup builds an SdkConfig whose custom controller answers the SDK's privacy
 * questions by consulting AdSdkManager's switches and listener, then initializes and starts the
 * SDK. The init callback records the initialized flag and forwards the outcome to the framework
 * callback. reportSetup runs after setup with the success flag.
 */
package com.seldenix.union.ad.ad.ks;

import com.seldenix.ad2.AbstractAdSdk;
import com.seldenix.ad2.AdHost;
import com.seldenix.ad2.AdPlatform;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.SdkContext;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.ReportEvent;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

public class SAKSHostDelegate extends AbstractAdSdk {

    /**
     * Both static notify helpers just store the given flag through setSdkInitialized; callers pass
     * true on success and false on failure, so the argument, not the method name, decides the
     * stored state.
     */
    public static void notifyInitSuccess(SAKSHostDelegate host, boolean success) {
        host.setSdkInitialized(success);
    }

    public static void notifyInitFailure(SAKSHostDelegate host, boolean success) {
        host.setSdkInitialized(success);
    }

    public SAKSHostDelegate(String s) {
        super(s);
    }

    @Override
    public String SDKVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public void doSetup(AdHost host, Callback2<AdError2> callback) {

        // Each controller method reads AdSdkManager at the moment the SDK asks, so every answer
        // reflects the manager's current settings.
        SdkConfig sdkConfig = new SdkConfig.Builder()
                .appId(host.getAppId())
                .debug(AdSdkManager.getInstance().isDebug())
                .customController(new KsCustomController() {

                    @Override
                    public boolean canReadLocation() {
                        return AdSdkManager.getInstance().isLocationEnabled();
                    }

                    @Override
                    public boolean canReadInstalledPackages() {
                        return AdSdkManager.getInstance().isAppListEnabled();
                    }

                    @Override
                    public boolean canUseOaid() {
                        return AdSdkManager.getInstance().getListener().canUseOaid();
                    }

                    @Override
                    public String getOaid() {
                        return AdSdkManager.getInstance().getListener().getOaid();
                    }

                    @Override
                    public boolean canUsePhoneState() {
                        // Phone state is allowed only when the listener grants both phone-state
                        // reading and IMEI reading; if either returns false, the answer is false.
                        return AdSdkManager.getInstance().getListener().canReadPhoneState() &&
                                AdSdkManager.getInstance().getListener().canReadImei();
                    }

                    @Override
                    public String getAndroidId() {
                        return AdSdkManager.getInstance().getListener().getAndroidId();
                    }

                    @Override
                    public String getImei() {
                        return AdSdkManager.getInstance().getListener().getImei();
                    }

                    @Override
                    public boolean canUseNetworkState() {
                        // 默认关闭
                        return false;
                    }
                })
                .setInitCallback(new KsInitCallback(){
                    @Override
                    public void onSuccess() {
                        notifyInitSuccess(SAKSHostDelegate.this, true);
                        // A null error tells the framework callback that setup succeeded.
                        callback.onResult(null);
                    }

                    @Override
                    public void onFail(int i, String s) {
                        notifyInitFailure(SAKSHostDelegate.this, false);
                        // The SDK's failure code and message become an AdError2 for the framework
                        // callback.
                        callback.onResult(new AdError2(i, s));
                    }
                })
                .build();

        // init registers the config and callbacks, and start follows right away; the outcome
        // arrives later through the init callback, not as a return value.
        KsAdSDK.init(SdkContext.getInstance().getContext(), sdkConfig);
        KsAdSDK.start();
    }

    @Override
    public void reportSetup(AdBase adBase, AdHost host, boolean b) {
        // Reads the setup cost, selects the success or failure event by b, then calls release on
        // AdSdkManager.
        long costTime = adBase.getCostTime();
        (b ? ReportEvent.KsInitSuccess : ReportEvent.KsInitFail).getCode();
        String.valueOf(costTime);
        AdSdkManager.getInstance().release();
    }

    /**
     * Setup order among platforms is taken from AdPlatform.KS.
     */
    @Override
    public int initPriority() {
        return AdPlatform.KS.getPriority();
    }
}
