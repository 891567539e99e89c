/*
 * Loads a batch of express feed ads through the TT ad SDK and turns each returned ad into an
 * ExpressFeedAd child, which getChildAds exposes. loadAd builds an AdSlot whose count and size
 * come from the settings, starts the asynchronous load with this object as the listener and starts
 * a timeout. On success each ad is wrapped, given this loader's activity and active flag and added
 * to ads before processBidsAsync runs; on error the failure is dispatched without any show-fail
 * step.
 */
package com.seldenix.ads;

import com.seldenix.common.AdError2;
import com.seldenix.common.SdkContext;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdState;
import com.seldenix.ad3.BaseAd;
import com.seldenix.ad3.FeedAd;
import com.seldenix.q0.DisplayUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoader extends BaseAd implements TTAdNative.NativeExpressAdListener {

    /**
     * Children are only ever added here, so a second successful load adds to the first batch.
     */
    public List<AdItem> ads = new ArrayList<>();

    @Override
    public void onBidStart() {
        super.onBidStart();
        reportLoadStart();
    }

    @Override
    public void loadAd() {
        loadFeedAds();
    }

    public void loadFeedAds() {

        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = ttAdManager.createAdNative(getActivity());

        // Width defaults to the screen width and height to 0, and a configured ad size replaces
        // both; e.g. a 1080 wide screen with no ad size gives 1080 by 0.
        int width = DisplayUtil.getScreenWidth(SdkContext.getInstance().getContext());
        int height = 0;
        if (getAdSize() != null) {
            width = getAdSize().getWidth();
            height = getAdSize().getHeight();
        }
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(getPosId())
                .setSupportDeepLink(true)
                .setAdCount(getAdNum())
                .setExpressViewAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        // The slot asks for getAdNum() ads; the result comes back through onNativeExpressAdLoad or
        // onError.
        mTTAdNative.loadNativeExpressAd(adSlot, this);

        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), ignored -> notifyTimedOut());
    }

    @Override
    public List<AdItem> getChildAds() {
        // Returns the live list, not a copy, so callers see children added by later loads.
        return this.ads;
    }

    @Override
    public void onError(int code, String message) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 adError = new AdError2(code, message);
            if (getState() == AdState.BidError) {
                reportLoadFailure(adError);
            }
            // No follow-up is given, so a feed load error never becomes a show failure.
            dispatchError(adError, null);
        });
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        runIfAllowed(createSuccessGuard(), () -> {
            // With an empty list no child is added, but the success path below still runs.
            for (TTNativeExpressAd ad : ads) {
                FeedAd feedAd = new ExpressFeedAd(ad);
                feedAd.setActivity(getActivity());
                // Each child takes this loader's active flag, and setActivityRef is applied to it
                // before it joins the list.
                feedAd.setPlaying(isActive());
                setActivityRef(feedAd);
                FeedAdLoader.this.ads.add(feedAd);
            }
            // In state Bidded this reports stats rather than calling reportReady as the single-ad
            // formats do.
            if (getState() == AdState.Bidded) {
                reportStats();
            }
            processBidsAsync();
        });
    }

}
