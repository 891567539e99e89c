/*
 * Loads a native feed ad through the library's NativeAd, wraps the returned view in a FeedAdView
 * and hands it to the bidding base class as a child ad. The load is posted to the main thread
 * while a timeout is scheduled alongside it, and the success, error and truncate guards decide
 * which of the load result or the timeout is acted on. Show, click and close callbacks from the
 * NativeAd are forwarded to the wrapped view once it exists.
 */
package com.seldenix.adapter4;

import android.view.View;

import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdState;
import com.seldenix.common.AdError2;
import com.seldenix.common.SdkContext;
import com.seldenix.core.ThreadManager;
import com.seldenix.q0.DisplayUtil;
import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class FeedAdAdapter extends com.seldenix.ad3.BaseAd implements NativeAdListener {
    /**
     * Filled by onAdLoaded and returned by getChildAds; each successful load adds one more view.
     */
    public List<AdItem> feedAds = new ArrayList<>();
    public NativeAd nativeAd;
    public FeedAdView feedView;

    @Override
    public void onLoadStarted() {
        // The NativeAd is built and loaded on the main thread. Width defaults to the display width
        // and height to 0, and a set ad size replaces both; for example, no ad size and a display
        // width of 1080 gives loadAd(1080, 0).
        ThreadManager.getInstance().getMainHandler().post(() -> {
            int preWidth = DisplayUtil.getWidth(SdkContext.getInstance().getContext());
            int preHeight = 0;
            if (getAdSize() != null) {
                preWidth = getAdSize().getWidth();
                preHeight = getAdSize().getHeight();
            }

            nativeAd = new NativeAd(getActivity(), getPosId(), this, getLoadingTimeout(), 1);
            nativeAd.loadAd(preWidth, preHeight);
        });

        // After the loading timeout, notifyTimedOut runs under the truncate guard, even if no
        // load callback ever arrives.
        scheduleAfterDelay(getLoadingTimeout(), createTruncateGuard(), error -> {
            notifyTimedOut();
        });
    }

    @Override
    public void onBidStarted() {
        // Bidding uses the same load path as a plain load.
        onLoadStarted();
    }

    @Override
    public void onBidStart() {
        super.onBidStart();
        reportLoadStart();
    }

    public final void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public List<AdItem> getChildAds() {
        return feedAds;
    }

    @Override
    public void onAdLoaded(View adView) {
        runIfAllowed(createSuccessGuard(), () -> {
            // The view wraps the same NativeAd instance the adapter holds, so it can destroy that
            // ad itself.
            feedView = new FeedAdView(nativeAd, adView);
            feedView.setActivity(getActivity());
            feedView.setPlaying(isActive());
            copyAdInfo(feedView);
            feedAds.add(feedView);

            if (getState() == AdState.Bidded) {
                reportStats();
            }
            processBidsAsync();
        });
    }

    @Override
    public void onAdFailed(int i) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(i, "load fail");
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }

            dispatchError(error, null);
            destroyAd();
        });
    }

    @Override
    public void onAdClosed(View view) {

    }

    @Override
    public void onAdClosed() {
        // Before a load succeeds, feedView is null and the event is dropped.
        if (feedView != null) {
            feedView.onAdClosed();
        }
    }

    @Override
    public void onAdShown() {
        if (feedView != null) {
            feedView.onAdShown();
        }
    }

    @Override
    public void onAdClick() {
        if (feedView != null) {
            feedView.onAdClick();
        }
    }
}
