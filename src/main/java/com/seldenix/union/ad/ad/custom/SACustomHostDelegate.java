/*
 * Sets up a customer-supplied ad network SDK through an adaptor class that the host config names.
 * prepareSetup creates the adaptor by reflection. doSetup, which must run after it, passes the
 * adaptor a config of privacy switches and custom device ids taken from AdSdkManager and its
 * listener. The outcome arrives asynchronously through the callback: null on success, an AdError2
 * otherwise.
 */
package com.seldenix.union.ad.ad.custom;

import com.seldenix.ad2.AbstractAdSdk;
import com.seldenix.ad2.AdHost;
import com.seldenix.ad2.AdHostConfig;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.Callback2;
import com.seldenix.common.ReflectionUtils;
import com.seldenix.common.SdkContext;
import com.seldenix.core.AdSdkManager;
import com.seldenix.union.ad.api.custom.SACustomADNConfig;
import com.seldenix.union.ad.api.custom.SACustomADNInitAdaptor;

/**
 * 集成客户自定义SDK的组件
 */
public class SACustomHostDelegate extends AbstractAdSdk {
    /**
     * Stays null when prepareSetup has not run or the reflective creation failed. SDKVersion and
     * doSetup both check for that case.
     */
    public SACustomADNInitAdaptor adnInitAdaptor;

    public SACustomHostDelegate(String name){
        super(name);
    }

    @Override
    public String SDKVersion() {
        return adnInitAdaptor!=null?adnInitAdaptor.SDKVersion():"0.0";
    }

    @Override
    public void prepareSetup(AdHost host) {
        super.prepareSetup(host);
        // Any exception is only logged, which leaves the field null so that doSetup reports
        // INIT_ADAPTOR_MISSING. This includes a ClassCastException when the named class does not
        // implement SACustomADNInitAdaptor.
        try {
            adnInitAdaptor = (SACustomADNInitAdaptor) ReflectionUtils.newInstance(((AdHostConfig) host.getConfig()).getAdaptorClassName());
        }catch (Exception e){
            AdLog.e(e.getMessage());
        }
    }

    @Override
    public void doSetup(final AdHost host, final Callback2<AdError2> callback) {
        if(adnInitAdaptor==null){
            callback.onResult(AdError2.INIT_ADAPTOR_MISSING);
        }else{
            AdHostConfig config = (AdHostConfig) host.getConfig();
            SACustomADNConfig adnConfig = new SACustomADNConfig.Builder()
                    .debug(AdSdkManager.getInstance().isDebug())
                    .canReadLocation(AdSdkManager.getInstance().isLocationEnabled())
                    .canReadInstalledPackages(AdSdkManager.getInstance().isAppListEnabled())
                    .canUseOaid(AdSdkManager.getInstance().getListener().canUseOaid())
                    .canUseAndroidId(AdSdkManager.getInstance().getListener().canUseAndroidId())
                    .canUseIMei(AdSdkManager.getInstance().getListener().canUseImei())
                    .setCustomOaid(AdSdkManager.getInstance().getListener().getCustomOaid())
                    .setCustomAndroidId(AdSdkManager.getInstance().getListener().getCustomAndroidId())
                    .setCustomIMei(AdSdkManager.getInstance().getListener().getCustomImei())
                    .setExtra(config.getExtra())
                    .build();
            adnInitAdaptor.init(SdkContext.getInstance().getContext(), adnConfig, new SACustomADNInitAdaptor.InitListener() {
                @Override
                public void initSuccess() {
                    // The SDK is marked initialized before the callback fires, so code reacting to
                    // the null result already sees the flag set.
                    setSdkInitialized(true);
                    callback.onResult(null);
                }

                @Override
                public void initFailure(int code, String msg) {
                    // A failure leaves the initialized flag unchanged and forwards the adaptor's
                    // own code and message.
                    callback.onResult(new AdError2(code, msg));
                }
            });
        }
    }

    @Override
    public int initPriority() {
        return 0;
    }

    @Override
    public boolean needAsyncSetup() {
        return true;
    }
}
