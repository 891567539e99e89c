/*
 * Loads native feed ads through the SSP SDK for ExpressAd. onBidStarted delegates to
 * onLoadStarted, which sizes the request, posts the SDK load to the ThreadManager handler with
 * this object as listener, and arms a bidding or loading timeout. Each onNativeFeedAdLoad callback
 * carries one data object, which becomes one NativeFeedAd appended to feedAds and exposed through
 * getChildAds. Bidding losses and timeouts are reported here with the allianceAd created in the
 * posted task.
 */
package com.seldenix.adapter;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdState;
import com.seldenix.ad3.ExpressAd;
import com.seldenix.common.AdError2;
import com.seldenix.core.ThreadManager;
import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.seldenix.ssp.ad.api.nativead.SANativeFeedAdLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 优推原生(Native)信息流适配器
 */
public class NativeFeedAdapter extends ExpressAd implements SANativeFeedAdLoadListener {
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
			allianceAd.loadSANativeFeedAd(adParams, this);
		});

		scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(),
				createTruncateGuard(), v -> notifyTimedOut());
	}

	@Override
	public List<AdItem> getChildAds() {
		return feedAds;
	}

	@Override
	public void onNativeFeedAdLoad(SAAllianceNativeFeedAdData data) {
		runIfAllowed(createSuccessGuard(), () -> {
			// The child inherits the adapter's activity, active state and ad info before it is
			// added.
			NativeFeedAd feedAd = new NativeFeedAd(data, allianceAd);
			feedAd.setActivity(getActivity());
			feedAd.setPlaying(isActive());
			copyAdInfo(feedAd);

			feedAds.add(feedAd);
			if (getState() == AdState.Bidded) {
				reportStats();
			}
			processBidsAsync();
		});
	}

	@Override
	public void onResourceLoad() {

	}

	@Override
	public void onError(int code, String message) {
		runIfAllowed(createErrorGuard(), () -> {
			AdError2 err = new AdError2(code, message);
			if (getState() == AdState.BidError) {
				reportLoadFailure(err);
			}

			// No callback is passed, so no show failure is forwarded to a listener from here.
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
}
