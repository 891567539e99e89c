/*
 * Requests Kuaishou feed ads and wraps each result in a KsFeedAdAdapter kept as a child ad.
 * onBidStart reports load start, and onBidStarted runs the same load as a normal start.
 * onLoadStarted builds the scene, posts the SDK request to the ThreadManager handler and schedules
 * a timeout. Results arrive through the FeedAdListener callbacks, and bidding outcomes are
 * forwarded from the loader to every child.
 */
package com.seldenix.kuaishou;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdState;
import com.seldenix.ad3.BaseAd;
import com.seldenix.ad3.FeedAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.SdkContext;
import com.seldenix.core.ThreadManager;
import com.seldenix.q0.DisplayUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class KsFeedAdLoader extends BaseAd implements KsLoadManager.FeedAdListener {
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
        long realPosId;
        try {
            // A position id that does not parse as a long, such as "abc", ends the load with
            // INVALID_POS_ID before any request or timeout.
            realPosId = Long.parseLong(getPosId());
        } catch (Exception e) {
            reportLoadError(AdError2.INVALID_POS_ID);
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(realPosId)
                .adNum(getAdNum());
        // Width and height are set only when an ad size is configured, each passed through
        // DisplayUtil.toPx.
        if (getAdSize() != null) {
            builder.width(DisplayUtil.toPx(SdkContext.getInstance().getContext(), getAdSize().getWidth()));
            builder.height(DisplayUtil.toPx(SdkContext.getInstance().getContext(), getAdSize().getHeight()));
        }
        KsScene scene = builder.build();
        ThreadManager.getInstance().getHandler().post(() -> KsAdSDK.getLoadManager().loadConfigFeedAd(scene, KsFeedAdLoader.this));
        // The timeout uses the bidding limit while bidding and the loading limit otherwise, and
        // ends in notifyTimedOut.
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), v -> notifyTimedOut());
    }

    public final void reportLoadError(AdError2 error) {
        runIfAllowed(createErrorGuard(), () -> {
            // reportLoadFailure is sent only in the BidError state, while dispatchError follows
            // whenever the guarded block runs.
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
    }

    @Override
    public void onError(int code, String message) {
        reportLoadError(new AdError2(code, message));
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> adList) {
        runIfAllowed(createSuccessGuard(), () -> {
            // New adapters are appended and ads is never cleared here, so children from earlier
            // loads remain. Each adapter gets this loader's activity, its active flag as the
            // playing flag, and its ad info.
            for (KsFeedAd feedAd : adList) {
                FeedAd adapter = new KsFeedAdAdapter(feedAd);
                adapter.setActivity(getActivity());
                adapter.setPlaying(KsFeedAdLoader.this.isActive());
                copyAdInfo(adapter);
                ads.add(adapter);
            }
            // Stats are reported only when the state is already Bidded; processBidsAsync runs
            // either way.
            if (getState() == AdState.Bidded) {
                reportStats();
            }
            processBidsAsync();
        });
    }

    @Override
    public void onPendingAction(AdEvent failedEvent) {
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
