/*
 * Requests Kuaishou native ads and keeps each one as a NativeAdAdapter child, forwarding bidding
 * outcomes to all children. onBidStart reports load start, and onBidStarted runs the normal load.
 * onLoadStarted builds the scene, calls the SDK load directly and schedules a timeout that ends in
 * notifyTimedOut. Errors and results come back through an anonymous NativeAdListener.
 */
package com.seldenix.kuaishou;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdState;
import com.seldenix.ad3.ExpressAd;
import com.seldenix.ad3.NativeFeedAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.nativead3.NativeAdAdapter;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.NativeAdExtraData;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads Kuaishou native ads as NativeAdAdapter children. Unlike the feed loader, earlier
 * children are cleared on each successful load.
 */
public class KsNativeAdLoader extends ExpressAd {
    public List<AdItem> ads = new ArrayList<>();

    @Override
    public List<AdItem> getChildAds() {
        return ads;
    }

    @Override
    public void onBidStart() {
        super.onBidStart();
        reportLoadStart();
    }

    @Override
    public void onBidStarted() {
        onLoadStarted();
    }

    @Override
    public void onLoadStarted() {
        NativeAdExtraData data = new NativeAdExtraData();
        // Shake interaction is enabled only when the configured shake type is 1.
        data.setEnableShake(getAdInfo().getConfig().getShakeType() == 1);
        KsScene scene;
        try {
            // Only a NumberFormatException from parsing the position id is caught. The error path
            // mirrors the listener's onError: reportLoadFailure only in the BidError state, then
            // dispatchError, all under the error guard.
            scene =
                    new KsScene.Builder(Long.parseLong(getPosId()))
                            .adNum(getAdNum()) // 请求条数
                            .setNativeAdExtraData(data)
                            .build();
        } catch (NumberFormatException e) {
            runIfAllowed(createErrorGuard(), () -> {
                if (getState() == AdState.BidError) {
                    reportLoadFailure(AdError2.INVALID_POS_ID);
                }
                dispatchError(AdError2.INVALID_POS_ID, null);
            });
            return;
        }

        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                // 广告请求失败回调
                AdLog.log("SAKSNativeFeedAd","onError :" + msg + " code :" + code);
                // SDK failures become an AdError2 carrying the SDK's code and message.
                runIfAllowed(createErrorGuard(), () -> {
                    AdError2 error = new AdError2(code, msg);
                    if (getState() == AdState.BidError) {
                        reportLoadFailure(error);
                    }
                    dispatchError(error, null);
                });
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                // 广告加载成功回调
                AdLog.log("SAKSNativeFeedAd","success :" + list.toString());
                // The clear runs before and outside runIfAllowed, so the previous children are
                // dropped on every load callback.
                ads.clear();
                runIfAllowed(createSuccessGuard(), () -> {
                    for (KsNativeAd feedAd : list) {
                        // Each adapter takes the loader's activity, its active flag as the playing
                        // flag, and its ad info.
                        NativeFeedAd adapter = new NativeAdAdapter(feedAd);
                        adapter.setActivity(getActivity());
                        adapter.setPlaying(KsNativeAdLoader.this.isActive());
                        copyAdInfo(adapter);
                        ads.add(adapter);
                    }
                    // Stats are reported only in the Bidded state; processBidsAsync runs on every
                    // guarded success.
                    if (getState() == AdState.Bidded) {
                        reportStats();
                    }
                    processBidsAsync();
                });
            }
        });
        // The timeout is scheduled after the request is issued, using the bidding limit while
        // bidding and the loading limit otherwise. An invalid position id returns earlier, so no
        // timeout is set in that case.
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), v -> notifyTimedOut());
    }

    @Override
    public void onPendingAction(AdEvent failedEvent) {
        // The loader handles the event through super first, then each child receives it in list
        // order.
        super.onPendingAction(failedEvent);
        for (AdItem item : ads)
            item.onPendingAction(failedEvent);
    }

    @Override
    public void onBiddingEnd() {
        super.onBiddingEnd();
        for (AdItem item : ads)
            item.onBiddingEnd();
    }
}
