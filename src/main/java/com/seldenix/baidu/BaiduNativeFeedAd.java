/*
 * Loads Baidu feed ads through BaiduNativeManager and turns each returned NativeResponse into a
 * child BaiduNativeAd kept in feedAds. onLoadStarted serves both normal loading and bidding: it
 * issues the request and arms a timeout. Success, error and timeout each pass through their own
 * guard before they act. Bid losses and release are passed on to every child.
 */
package com.seldenix.baidu;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdState;
import com.seldenix.ad3.ExpressAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeFeedAd extends ExpressAd implements BaiduNativeManager.FeedAdListener {

    public BaiduNativeManager nativeManager;
    public List<AdItem> feedAds = new ArrayList<>();

    @Override
    public void init() {
        super.init();
        reportLoadStart();
    }

    @Override
    public void onBidStarted() {
        onLoadStarted();
    }

    @Override
    public void onLoadStarted() {
        // A new manager is created for every load attempt.
        nativeManager = new BaiduNativeManager(getActivity(), getPosId());
        if (isBidding() && getAdInfo().getBidFloor() > 0) {
            // The floor is scaled by 100 and truncated; for example 1.5 becomes 150. This is the
            // inverse of the division by 100 in BaiduNativeAd.getPrice.
            nativeManager.setBidFloor((int) (getAdInfo().getBidFloor() * 100));
        }
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        // The load is asynchronous. The timeout scheduled next covers the case where no callback
        // arrives.
        nativeManager.loadFeedAd(requestParameters, this);

        // 设置加载超时，为了防止一直无广告返回
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(),
                createTruncateGuard(), (error) -> notifyTimedOut());
    }

    @Override
    public List<AdItem> getChildAds() {
        // Returns the live list, so callers see children as onNativeLoad adds them.
        return feedAds;
    }

    @Override
    public void onNativeLoad(List<NativeResponse> nativeResponseList) {
        AdLog.log("SABaiduNativeFeedAd", "success :" + nativeResponseList.toString());
        // Each child inherits this ad's activity and ad info, and takes isActive() as its playing
        // flag, which also controls its video mute.
        runIfAllowed(createSuccessGuard(), () -> {
            for (NativeResponse nativeResponse : nativeResponseList) {
                BaiduNativeAd baiduNativeAd = new BaiduNativeAd(nativeResponse);
                baiduNativeAd.setActivity(getActivity());
                baiduNativeAd.setPlaying(isActive());
                copyAdInfo(baiduNativeAd);
                feedAds.add(baiduNativeAd);
            }
            // Load statistics are reported only when the state is Bidded.
            if (getState() == AdState.Bidded) {
                reportStats();
            }
            // Bid processing starts only after every response has been wrapped and added.
            processBidsAsync();
        });
    }

    @Override
    public void onNativeFail(int code, String msg, NativeResponse nativeResponse) {
        AdLog.log("SABaiduNativeFeedAd", "onNativeFail: " + code + ", " + msg);
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(code, msg);
            // A load failure is reported only in BidError state. dispatchError runs whenever the
            // guard allows it.
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
    }

    @Override
    public void onNoAd(int code, String msg, NativeResponse nativeResponse) {
        // Handled exactly like onNativeFail: no ad produces the same error path with Baidu's code
        // and message.
        AdLog.log("SABaiduNativeFeedAd", "onNoAd: " + code + ", " + msg);
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(code, msg);
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
    }

    @Override
    public void onVideoDownloadSuccess() {
        // Video download outcomes are only logged. Feed readiness comes from onNativeLoad alone.
        AdLog.log("SABaiduNativeFeedAd", "onVideoDownloadSuccess");
    }

    @Override
    public void onVideoDownloadFailed() {
        AdLog.log("SABaiduNativeFeedAd", "onVideoDownloadFailed");
    }

    @Override
    public void onLpClosed() {
        AdLog.log("SABaiduNativeFeedAd", "onLpClosed");
    }

    @Override
    public void notifyBidFail(AdEvent event) {
        super.notifyBidFail(event);
        // Each child receives the same loss event, so each reports the loss to its own
        // NativeResponse.
        for (AdItem ad : feedAds) {
            ad.notifyBidFail(event);
        }
    }

    @Override
    public void release() {
        super.release();
        // Children are released after the parent, one by one.
        for (AdItem ad : feedAds) {
            ad.release();
        }
    }
}
