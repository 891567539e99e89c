/*
 * Sets up the Mintegral SDK for the shared ad framework. doSetup reads the app id and app key from
 * the host and builds the SDK configuration map on the calling thread. It then posts init to the
 * main thread, so doSetup returns before init runs. The status listener later records the
 * initialized flag and reports the outcome through the framework callback, and needAsyncSetup
 * returns true to match this.
 */
package com.seldenix.union.ad.ad.mtg;

import com.seldenix.ad2.AbstractAdSdk;
import com.seldenix.ad2.AdHost;
import com.seldenix.ad2.AdPlatform;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.SdkContext;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.ReportEvent;
import com.seldenix.core.ThreadManager;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

public class SAMTGHostDelegate extends AbstractAdSdk {

    /**
     * Both notify helpers store whatever flag they receive through setSdkInitialized; callers pass
     * true on success and false on failure.
     */
    public static void notifyInitSuccess(SAMTGHostDelegate hostDelegate, boolean success) {
        hostDelegate.setSdkInitialized(success);
    }

    public static void notifyInitFailure(SAMTGHostDelegate hostDelegate, boolean success) {
        hostDelegate.setSdkInitialized(success);
    }

    public SAMTGHostDelegate(String s) {
        super(s);
    }

    @Override
    public String SDKVersion() {
        // The version is a fixed string, not queried from the SDK.
        return "MAL_16.8.41";
    }

    @Override
    public void doSetup(AdHost host, Callback2<AdError2> callback) {

        String appId = host.getAppId();
        String appKey = host.getConfig().get("appKey").getAsString();

        MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
        // The config map is built before the post, so only init itself runs on the main thread.
        Map<String, String> sdkMap = mBridgeSDK.getMBConfigurationMap(appId, appKey);

        // 在主线程初始化
        ThreadManager.getInstance().getMainHandler().post(
                () -> {
                    mBridgeSDK.init(sdkMap, SdkContext.getInstance().getContext(), new SDKInitStatusListener() {
                        @Override
                        public void onInitSuccess() {
                            notifyInitSuccess(SAMTGHostDelegate.this, true);
                            // A null error signals success to the framework callback.
                            callback.onResult(null);
                        }

                        @Override
                        public void onInitFail(String s) {
                            notifyInitFailure(SAMTGHostDelegate.this, false);
                            // The listener supplies only a message, so failures are reported with
                            // code 0.
                            callback.onResult(new AdError2(0, s));
                        }
                    });
                }
        );

    }

    @Override
    public void reportSetup(AdBase adBase, AdHost host, boolean b) {
        // Reads the cost, chooses the success or failure event by b, then calls release on
        // AdSdkManager.
        long costTime = adBase.getCostTime();
        (b ? ReportEvent.MtgInitSuccess : ReportEvent.MtgInitFail).getCode();
        String.valueOf(costTime);
        AdSdkManager.getInstance().release();
    }

    @Override
    public boolean needAsyncSetup() {
        return true;
    }

    @Override
    public int initPriority() {
        // Ordering among platforms comes from AdPlatform.MTG's priority.
        return AdPlatform.MTG.getPriority();
    }
}
