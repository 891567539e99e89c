/*
 * Starts the CSJ SDK in mediation mode and relays its privacy questions to AdSdkManager. doSetup
 * returns early when the shared CSJ flag in AbstractAdSdk reports the SDK as already set up.
 * Otherwise it builds a TTAdConfig, optionally with a local mediation config parsed from the
 * session id on first run, and calls init followed by start. A successful start marks the SDK
 * initialized, reports a null error and notifies InitRegistry under "Gro". A failed start wraps
 * the SDK's code and message in an AdError2.
 */
package com.seldenix.union.ad.ad.csj;

import android.text.TextUtils;

import com.seldenix.ad2.AbstractAdSdk;
import com.seldenix.ad2.AdHost;
import com.seldenix.ad2.AdSdk;
import com.seldenix.ad2.AdPlatform;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.Callback2;
import com.seldenix.common.SdkContext;
import com.seldenix.common.SdkInitListener;
import com.seldenix.common.InitRegistry;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.ReportEvent;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host for the CSJ SDK with mediation. It registers itself with InitRegistry on construction as an
 * SdkInitListener.
 */
public class SACSJHostDelegate extends AbstractAdSdk implements SdkInitListener {

    public SACSJHostDelegate(String platform) {
        super(platform);
        // Registration happens in the constructor, so InitRegistry already knows this listener
        // before any setup runs.
        InitRegistry.INSTANCE.register(this);
    }

    @Override
    public void doSetup(AdHost host, Callback2<AdError2> callback) {
        // When the shared flag is already set, the callback gets success immediately and the state
        // becomes initializing rather than success. Init and start are both skipped.
        if (AbstractAdSdk.isCsjGroSDKInit()) {
            callback.accept(null);
            setInitState(AdSdk.InitState.initializing);
            return;
        }
        AdLog.log("HostDelegate", "CSJ doSetupSDK");

        JSONObject localConfig = null;
        // The session id is used as a local mediation config only when it is non-empty and this is
        // the first run; every other case leaves localConfig null.
        if (!TextUtils.isEmpty(AdSdkManager.getInstance().getSessionId()) && AdSdkManager.getInstance().isFirstRun()) {
            try {
                // A session id that is not valid JSON is ignored, and localConfig stays null.
                localConfig = new JSONObject(AdSdkManager.getInstance().getSessionId());
            } catch (JSONException ignored) {
            }
        }

        // Mediation is turned on, the debug setting follows AdSdkManager, and the custom
        // controller answers each privacy query at the moment the SDK asks it.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(host.getAppId())
                .useMediation(true)
                .debug(AdSdkManager.getInstance().isDebug())
                .setMediationConfig(new MediationConfig.Builder()
                        .setCustomLocalConfig(localConfig)
                        .build())
                .customController(new TTCustomController() {

                    @Override
                    public boolean isCanUseLocation() {
                        return AdSdkManager.getInstance().isLocationEnabled();
                    }

                    // App-list access follows the AdSdkManager app-list flag.
                    @Override
                    public boolean alist() {
                        return AdSdkManager.getInstance().isAppListEnabled();
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        // Android ID permission, Android ID, phone state, IMEI and OAID are each
                        // read from the host listener on every query.
                        return AdSdkManager.getInstance().getListener().isCanUseAndroidId();
                    }

                    @Override
                    public String getAndroidId() {
                        return AdSdkManager.getInstance().getListener().getAndroidId();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return AdSdkManager.getInstance().getListener().isCanUsePhoneState();
                    }

                    @Override
                    public String getDevImei() {
                        return AdSdkManager.getInstance().getListener().getDevImei();
                    }

                    @Override
                    public String getDevOaid() {
                        return AdSdkManager.getInstance().getListener().getDevOaid();
                    }

                    @Override
                    public IMediationPrivacyConfig getMediationPrivacyConfig() {
                        // When OAID use is allowed, no privacy config is returned. Otherwise the
                        // supplied config does not limit personalized ads, enables programmatic
                        // recommendation and provides no custom app list or IMEI list.
                        return AdSdkManager.getInstance().getListener().isCanUseOaid() ? null : new IMediationPrivacyConfig() {
                            @Override
                            public boolean isLimitPersonalAds() {
                                return false;
                            }

                            @Override
                            public boolean isProgrammaticRecommend() {
                                return true;
                            }

                            @Override
                            public boolean isCanUseOaid() {
                                // The listener is re-read on every call, so this reports the
                                // current permission rather than the one seen when the config was
                                // created.
                                return AdSdkManager.getInstance().getListener().isCanUseOaid();
                            }

                            @Override
                            public List<String> getCustomAppList() {
                                return null;
                            }

                            @Override
                            public List<String> getCustomDevImeis() {
                                return null;
                            }
                        };
                    }

                })
                .build();
        // Only init receives the configuration. start then reports the outcome through the
        // callback below.
        TTAdSdk.init(SdkContext.getInstance().getContext(), config);
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                AdLog.log("HostDelegate", "CSJ sdkInitialized");
                // The flag is set before the callback runs, so code reacting to success already
                // sees the SDK as initialized.
                setSdkInitialized(true);
                callback.accept(null);
                // Other registered listeners are notified under the "Gro" key after the caller has
                // been told.
                InitRegistry.INSTANCE.notifyInitialized("Gro");
            }

            @Override
            public void fail(int code, String msg) {
                // A failure keeps the SDK's own code and message, and the initialized flag is left
                // unset.
                callback.accept(new AdError2(code, msg));
            }
        });
    }

    @Override
    public int initPriority() {
        // Ordering among platforms comes from the CSJ entry in AdPlatform.
        return AdPlatform.CSJ.getPriority();
    }

    @Override
    public String SDKVersion() {
        // The version is read from the SDK's ad manager.
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    public void sdkInitialized() {
        AdLog.log("HostDelegate", "CSJ sdkInitialized");
        // This listener hook moves the state to success, which the early-return path in doSetup
        // leaves at initializing.
        setInitState(AdSdk.InitState.success);
        setSdkInitialized(true);
    }

    @Override
    public void reportSetup(AdBase base, AdHost host, boolean success) {
        long l = base.getElapsed();
        (success ? ReportEvent.CsjInitSuccess : ReportEvent.CsjInitFail).getCode();
        String.valueOf(l);

        // Release runs after each setup report, on success and on failure.
        AdSdkManager.getInstance().release();
    }

    @Override
    public String getTagName() {
        // This fixed tag identifies CSJ.
        return "CSJ";
    }

}
