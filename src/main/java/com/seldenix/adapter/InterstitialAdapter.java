/*
 * Adapts the SSP interstitial SDK to BaseInterstitialAd, with this object as both load and
 * interaction listener. requestLoad sizes a one-ad request to the screen, applies the mute
 * setting, and posts the SDK load to the ThreadManager handler while arming a timeout.
 * onInterstitialAdLoad stores the ad and reports readiness. doShow, getBiddingPrice and the
 * bidding notifications rely on fields that the posted task and the load callback set.
 */
package com.seldenix.adapter;

import android.app.Activity;
import android.content.Context;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.SdkContext;
import com.seldenix.core.ThreadManager;
import com.seldenix.q0.DisplayUtil;
import com.seldenix.q0.StringUtils;
import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAd;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdInteractionListener;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;

/**
 * 优推插屏适配器
 */
public class InterstitialAdapter extends BaseInterstitialAd implements SAInterstitialAdLoadListener, SAInterstitialAdInteractionListener {
	public SAInterstitialAd interstitialAd;
	public SAAllianceAd allianceAd;

	@Override
	public void onBidStart() {
		super.onBidStart();
		reportLoadStart();
	}

	@Override
	public void requestBid() {
		requestLoad();
	}

	@Override
	public void requestLoad() {
		Context context = SdkContext.getInstance().getContext();
		SAAllianceAdParams adParams = new SAAllianceAdParams();
		// Image and express-view limits both use the full screen size, measured from the
		// SdkContext Context rather than the Activity.
		adParams.setImageAcceptedWidth(DisplayUtil.getScreenWidth(context));
		adParams.setImageAcceptedHeight(DisplayUtil.getScreenHeight(context));
		adParams.setExpressViewAcceptedWidth(DisplayUtil.getScreenWidth(context));
		adParams.setExpressViewAcceptedHeight(DisplayUtil.getScreenHeight(context));
		adParams.setAdCount(1);
		adParams.setPosId(getPosId());
		// The mute flag is read when the request is built, so changes after requestLoad do not
		// reach this load.
		adParams.setMute(isMuted());

		ThreadManager.getInstance().getHandler().post(() -> {
			allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(getActivity());
			allianceAd.loadSAInterstitialAd(adParams, this);
		});

		scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(),
				createTruncateGuard(), v -> notifyTimedOut());
	}

	@Override
	public BiddingPrice getBiddingPrice() {
		String rawEcpm = interstitialAd.getECPM();
		// An empty eCPM yields no price; "8500" becomes BiddingPrice(8500, 85.0), and a
		// non-integer string makes Integer.parseInt throw.
		if (StringUtils.isEmpty(rawEcpm)) {
			return null;
		}

		int ecpm = Integer.parseInt(rawEcpm);
		return new BiddingPrice(ecpm, ecpm / 100f);
	}

	@Override
	public void doShow(Activity activity) {
		// allianceAd must already have been created by requestLoad's posted task.
		allianceAd.showInterstitial(activity);
	}

	@Override
	public void notifyBiddingStart() {
		super.notifyBiddingStart();
		YouTuiBiddingUtil.notifyBiddingWin(allianceAd, getPendingAction());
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

	@Override
	public void onInterstitialAdLoad(SAInterstitialAd ad) {
		interstitialAd = ad;
		// The interaction listener is registered before the guarded block, so show and click
		// callbacks reach this object even when that block is skipped.
		interstitialAd.setInterstitialAdInteractionListener(this);

		runIfAllowed(createSuccessGuard(), () -> {
			if (getState() == AdState.Bidded) {
				reportReady();
			}
			postNotify();
		});
	}

	@Override
	public void onError(int code, String message) {
		runIfAllowed(createErrorGuard(), () -> {
			AdError2 err = new AdError2(code, message);
			if (getState() == AdState.BidError) {
				reportLoadFailure(err);
			}

			// The callback forwards a show failure only when the state is PlayError.
			dispatchError(err, v -> {
				if (getState() == AdState.PlayError) {
					getListener().sa_InterstitialShowFail(v);
				}
			});
		});
	}

	@Override
	public void onAdShow() {
		// Only the WillPlay-to-Played transition fires show and exposure, so repeated SDK show
		// callbacks produce them once.
		if (getState() == AdState.WillPlay) {
			setState(AdState.Played);
			getListener().sa_InterstitialDidShow();
			getListener().sa_InterstitialDidExposure();
		}
	}

	@Override
	public void onAdClick() {
		getListener().sa_InterstitialDidClick();
	}

	@Override
	public void onAdDismiss() {
		getListener().sa_InterstitialDidClose();
	}

	@Override
	public void onAdError(int code, String message) {
		// Show-time errors pass through the same error guard as load errors before reaching the
		// listener.
		runIfAllowed(createErrorGuard(), ()-> getListener().sa_InterstitialShowFail(new AdError2(code, message)));
	}

	@Override
	public void onSkippedVideo() {
		getListener().sa_InterstitialDidSkip();
	}
}
