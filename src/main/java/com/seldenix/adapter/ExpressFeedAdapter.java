/*
 * Loads express feed ads through the SSP SDK for BaseAd. onBidStarted delegates to onLoadStarted,
 * which sizes the request, posts the SDK load to the ThreadManager handler with this object as
 * listener, and arms a bidding or loading timeout. Each ad from onExpressFeedAdLoad is wrapped in
 * an ExpressFeedItem and kept in feedAds, which getChildAds exposes. Bidding wins are reported by
 * the items, while losses and timeouts are reported here with the shared allianceAd.
 */
package com.seldenix.adapter;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdState;
import com.seldenix.ad3.BaseAd;
import com.seldenix.common.AdError2;
import com.seldenix.core.ThreadManager;
import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;

import java.util.ArrayList;
import java.util.List;

public class ExpressFeedAdapter extends BaseAd implements SAExpressFeedAdLoadListener {
	/**
	 * Grows on each successful load callback and is not cleared in this class, so a later load
	 * appends to earlier items.
	 */
	public List<AdItem> feedAds = new ArrayList<>();
	public SAAllianceAd allianceAd;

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
		// A 375x60 fallback is used when getAdSize() is null.
		int width = 375;
		int height = 60;

		if (getAdSize() != null) {
			width = getAdSize().getWidth();
			height = getAdSize().getHeight();
		}

		SAAllianceAdParams adParams = new SAAllianceAdParams();
		adParams.setPosId(getPosId());
		adParams.setImageAcceptedWidth(width);
		adParams.setImageAcceptedHeight(height);
		ThreadManager.getInstance().getHandler().post(() -> {
			allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(getActivity());
			allianceAd.loadSAExpressFeedAd(adParams, null, this);
		});

		scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(),
				createTruncateGuard(), v -> notifyTimedOut());
	}

	@Override
	public List<AdItem> getChildAds() {
		return feedAds;
	}

	@Override
	public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) {
		runIfAllowed(createSuccessGuard(), () -> {
			// An empty list adds no items but still reaches processBidsAsync.
			for (SAExpressFeedAd feedAd : list) {
				ExpressFeedItem item = new ExpressFeedItem(feedAd, allianceAd);
				item.setActivity(getActivity());
				// Each item takes the adapter's activity, active state and ad info so it can be
				// bid and shown on its own.
				item.setPlaying(isActive());
				copyAdInfo(item);
				feedAds.add(item);
			}

			if (getState() == AdState.Bidded) {
				reportStats();
			}
			processBidsAsync();
		});
	}

	@Override
	public void onError(int code, String message) {
		runIfAllowed(createErrorGuard(), () -> {
			AdError2 err = new AdError2(code, message);
			if (getState() == AdState.BidError) {
				reportLoadFailure(err);
			}

			// No callback is passed, so unlike the banner path no show failure is forwarded to a
			// listener.
			dispatchError(err, null);
		});
	}

	@Override
	public void runWhenBidding(AdEvent highestItem) {
		super.runWhenBidding(highestItem);
		YouTuiBiddingUtil.notifyBiddingLoss(allianceAd, highestItem);
	}

	@Override
	public void notifyBiddingEnd() {
		super.notifyBiddingEnd();
		YouTuiBiddingUtil.notifyBiddingTimeout(allianceAd);
	}

	@Override
	public void onResourceLoad() {

	}
}
