/*
 * Initializes the GroMore mediation SDK for the ad framework and exposes its version, priority and
 * refresh hooks. doSetup prepares GroMoreHelper and stops early when isCsjGroSDKInit reports the
 * SDK already up. Otherwise it builds a TTAdConfig whose privacy answers are read from
 * AdSdkManager and its listener, then calls TTAdSdk.init followed by start. On success the
 * initialized flag is set, the registry is notified under "CSJ" and GroMoreHelper is refreshed.
 * sdkInitialized and timerRefresh also refresh the helper.
 */
package com.seldenix.union.ad.ad.gro;

import android.text.TextUtils;

import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.Callback2;
import com.seldenix.common.SdkContext;
import com.seldenix.common.SdkInitListener;
import com.seldenix.common.InitRegistry;
import com.seldenix.ad2.AdHost;
import com.seldenix.ad2.AdSdk;
import com.seldenix.ad2.AbstractAdSdk;
import com.seldenix.ad2.AdPlatform;
import com.seldenix.core.AdBase;
import com.seldenix.core.ReportEvent;
import com.seldenix.gromore.GroMoreHelper;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gro的宿主实现类
 */
public class SAGroHostDelegate extends AbstractAdSdk implements SdkInitListener {

    public SAGroHostDelegate(String sdkName) {
        super(sdkName);
        // Registration happens in the constructor, so every instance is listed with InitRegistry
        // before doSetup can run.
        InitRegistry.INSTANCE.register(this);
    }

    @Override
    public void doSetup(AdHost adHost, Callback2<AdError2> setupCb) {

        // prepare runs on every doSetup call, including when the SDK is already initialized.
        GroMoreHelper.prepare();
        // sdk是否已初始化
        if(AbstractAdSdk.isCsjGroSDKInit()){
            setupCb.onResult(null);
            setInitState(AdSdk.InitState.initializing);
            return;
        }
        AdLog.log("HostDelegate", "Gro doSetupSDK");
        JSONObject localConfig = null;
        // On a first run with a non-empty session id, that id's text is parsed as JSON and passed
        // as the mediation custom local config. If parsing fails or the condition does not hold,
        // the config stays null.
        if (!TextUtils.isEmpty(com.seldenix.core.AdSdkManager.getInstance().getSessionId()) && com.seldenix.core.AdSdkManager.getInstance().isFirstRun()){
            try {
                localConfig = new JSONObject(com.seldenix.core.AdSdkManager.getInstance().getSessionId());
            } catch (JSONException e) {
            }
        }
        // The custom controller answers each privacy query by reading AdSdkManager or its listener
        // at the moment the SDK asks, so later changes to those settings show up in later queries.
        TTAdConfig config = new TTAdConfig.Builder().appId(adHost.getAppId()).useMediation(true).debug(com.seldenix.core.AdSdkManager.getInstance().isDebug()).setMediationConfig(new MediationConfig.Builder().setCustomLocalConfig(localConfig).build()).customController(new TTCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return com.seldenix.core.AdSdkManager.getInstance().isLocationEnabled();
            }

            @Override
            public boolean alist() {
                return com.seldenix.core.AdSdkManager.getInstance().isAppListEnabled();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return com.seldenix.core.AdSdkManager.getInstance().getListener().canUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return com.seldenix.core.AdSdkManager.getInstance().getListener().getAndroidId();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return com.seldenix.core.AdSdkManager.getInstance().getListener().canUsePhoneState();
            }

            @Override
            public String getDevImei() {
                return com.seldenix.core.AdSdkManager.getInstance().getListener().getDevImei();
            }

            @Override
            public String getDevOaid() {
                return com.seldenix.core.AdSdkManager.getInstance().getListener().getDevOaid();
            }

            @Override
            public IMediationPrivacyConfig getMediationPrivacyConfig() {
                // A custom privacy config is returned only when OAID use is not allowed; it leaves
                // personal ads unlimited, keeps programmatic recommendation on and supplies no app
                // list or IMEI list. When OAID may be used, null is returned.
                return com.seldenix.core.AdSdkManager.getInstance().getListener().canUseOaid() ? null : new IMediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return false;
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return true;
                    }

                    @Override
                    public List<String> getCustomAppList() {
                        return null;
                    }

                    @Override
                    public List<String> getCustomDevImeis() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return com.seldenix.core.AdSdkManager.getInstance().getListener().canUseOaid();
                    }
                };
            }
        }).build();

        // init receives the application context from SdkContext and the built config; start is
        // called after it and reports the outcome through its callback.
        TTAdSdk.init(SdkContext.getInstance().getContext(), config);
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
        	public void success(){
            setSdkInitialized(true);
            setupCb.onResult(null);
            AdLog.log("HostDelegate", "Gro sdkInitialized");
                InitRegistry.INSTANCE.notifyInitialized("CSJ");
                GroMoreHelper.refresh();
            }

            @Override
            public void fail(int i, String s) {
                // Failure forwards the SDK's code and message as an AdError2 and leaves the
                // initialized flag unchanged.
                setupCb.onResult(new AdError2(i, s));
            }
        });
    }

    @Override
    public String SDKVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    public void reportSetup(AdBase ad, AdHost adHost, boolean isSuccess) {
        long costTime = ad.getCostTime();
        ReportEvent event = isSuccess ? ReportEvent.GroMoreInitSuccess : ReportEvent.GroMoreInitFail;
        event.getCode();
        String.valueOf(costTime);
        com.seldenix.core.AdSdkManager.getInstance().release();

    }


    @Override
    public void sdkInitialized() {
        AdLog.log("HostDelegate", "Gro sdkInitialized");
        setInitState(AdSdk.InitState.success);
        setSdkInitialized(true);
        GroMoreHelper.refresh();
    }

    @Override
    public int initPriority() {
        return AdPlatform.GroMore.getPriority();
    }

    @Override
    public void onSetup() {
        super.onSetup();
    }

    @Override
    public void timerRefresh() {
        super.timerRefresh();
        GroMoreHelper.refresh();
    }

    @Override
    public String getTagName() {
        return "Gro";
    }
}
