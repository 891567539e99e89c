/*
 * Initializes the Beizi SDK on the main thread and answers its privacy questions from
 * AdSdkManager. doSetup posts a task that calls BeiZis.init with a custom controller, then marks
 * the SDK initialized and reports success through the callback with a null error. As a result the
 * callback runs later on the main thread, not inside doSetup. Each controller getter reads the
 * AdSdkManager flags or its listener when the SDK asks, so later changes there affect later
 * queries.
 */
package com.seldenix.union.ad.ad.beizi;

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
import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;

public class SABeiziHostDelegate extends AbstractAdSdk {

    public SABeiziHostDelegate(String platform) {
        super(platform);
    }

    @Override
    public void doSetup(AdHost host, Callback2<AdError2> callback) {
        // Init is posted to the main handler, so doSetup returns before the SDK is initialized.
        ThreadManager.getInstance().getMainHandler().post(() -> {
            BeiZis.init(SdkContext.getInstance().getContext(), host.getAppId(), new BeiZiCustomController() {

                @Override
                public boolean isCanUseLocation() {
                    // Location access is allowed exactly when the host allows location.
                    return AdSdkManager.getInstance().isLocationEnabled();
                }

                @Override
                public boolean isCanUseOaid() {
                    // Both the OAID permission and the OAID value are delegated to the host
                    // listener.
                    return AdSdkManager.getInstance().getListener().isCanUseOaid();
                }

                @Override
                public String getDevOaid() {
                    return AdSdkManager.getInstance().getListener().getDevOaid();
                }

                /**
                 * 是否可以获取应用列表
                 */
                @Override
                public boolean isCanUseAppList() {
                    return AdSdkManager.getInstance().isAppListEnabled();
                }

                /**
                 * 是否可以使用 phoneState 权限
                 */
                @Override
                public boolean isCanUsePhoneState() {
                    return AdSdkManager.getInstance().getListener().isCanUsePhoneState();
                }

                /**
                 * 自定义 android_id
                 */
                @Override
                public String getAndroidId() {
                    return AdSdkManager.getInstance().getListener().getAndroidId();
                }
            });
            // Success is declared as soon as init returns, and no SDK result callback is awaited;
            // the flag is set before the caller is told.
            setSdkInitialized(true);
            callback.accept(null);
        });
    }

    @Override
    public int initPriority() {
        // Ordering among platforms comes from the Beizi entry in AdPlatform.
        return AdPlatform.Beizi.getPriority();
    }

    @Override
    public String SDKVersion() {
        // The version string comes straight from the Beizi SDK.
        return BeiZis.getSdkVersion();
    }

    @Override
    public void reportSetup(AdBase base, AdHost host, boolean success) {
        long l = base.getElapsed();
        (success ? ReportEvent.BeiziInitSuccess : ReportEvent.BeiziInitFail).getCode();
        String.valueOf(l);

        // The manager is released after every setup report, whether setup succeeded or failed.
        AdSdkManager.getInstance().release();
    }

}
