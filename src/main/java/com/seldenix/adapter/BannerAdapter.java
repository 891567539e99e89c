/*
 * Adapts the SSP banner SDK to the BannerAd lifecycle. requestBid and requestLoad both build one
 * request sized from getBannerSize, create the AdContainerView, post the SDK load to the
 * ThreadManager handler, and arm a timeout. The load listener stores the SABannerAd, registers
 * this object for show, click and close callbacks, and reports readiness; load errors go through
 * handleLoadError. allianceAd is assigned only inside the posted task, so renderAd and the bidding
 * notifications need that task to have run first.
 */
package com.seldenix.adapter;

import android.app.Activity;
import android.view.View;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.banner.AdContainerView;
import com.seldenix.banner.BannerAd;
import com.seldenix.common.AdError2;
import com.seldenix.core.ThreadManager;
import com.seldenix.q0.StringUtils;
import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.banner.SABannerAd;
import com.seldenix.ssp.ad.api.banner.SABannerAdInteractionListener;
import com.seldenix.ssp.ad.api.banner.SABannerAdLoadListener;
import com.seldenix.union.ad.api.SAAdSize;

/**
 * 优推横幅(banner)适配器
 */
public class BannerAdapter extends BannerAd implements SABannerAdInteractionListener {
	public SABannerAd bannerAd;
	/**
	 * Created in requestLoad before the SDK call, so getView returns it even while the ad is still
	 * loading; renderAd shows the banner inside it.
	 */
	public AdContainerView bannerContainer;
	public SAAllianceAd allianceAd;

	@Override
	public void onBidStart() {
		super.onBidStart();
		reportLoadStart();
	}

	@Override
	public void requestBid() {
		// Bidding issues the same request as plain loading; only the timeout armed at the end of
		// requestLoad differs.
		requestLoad();
	}

	@Override
	public void requestLoad() {
		SAAdSize size = getBannerSize();
		int width = size.getWidth();
		int height = size.getHeight();

		SAAllianceAdParams adParams = new SAAllianceAdParams();
		adParams.setPosId(getPosId());
		adParams.setImageAcceptedWidth(width);
		adParams.setImageAcceptedHeight(height);
		adParams.setAdCount(1);
		adParams.setExpressViewAcceptedWidth(width);
		adParams.setExpressViewAcceptedHeight(height);
		bannerContainer = AdContainerView.create(getActivity(), width, height);

		// The SDK objects are created on the ThreadManager handler, and the timeout below is armed
		// on the calling thread without waiting for this task.
		ThreadManager.getInstance().getHandler().post(() -> {
			allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(getActivity());
			allianceAd.loadSABannerAd(adParams, getContainer(), new SABannerAdLoadListener() {
				@Override
				public void onBannerAdLoad(SABannerAd ad, View view) {
					bannerAd = ad;
					bannerAd.setBannerAdInteractionListener(BannerAdapter.this);
					// Readiness is reported only in the Bidded state; postNotify runs either way.
					runIfAllowed(createSuccessGuard(), () -> {
						if (getState() == AdState.Bidded) {
							reportReady();
						}
						postNotify();
					});
				}

				@Override
				public void onResourceLoad() {

				}

				@Override
				public void onError(int i, String s) {
					AdError2 err = new AdError2(i, s);
					handleLoadError(err);
				}
			});
		});

		// Uses the bidding timeout when isBidding() is true and the loading timeout otherwise; on
		// expiry notifyTimedOut runs under the truncate guard.
		scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(),
				createTruncateGuard(), v -> notifyTimedOut());
	}

	/**
	 * Failure stats are reported only in BidError; the callback given to dispatchError tells the
	 * listener of a show failure only in PlayError and only when a listener is set.
	 */
	public final void handleLoadError(AdError2 err) {
		runIfAllowed(createErrorGuard(), () -> {
			if (getState() == AdState.BidError) {
				reportLoadFailure(err);
			}

			dispatchError(err, v -> {
				if (getState() == AdState.PlayError && getListener() != null) {
					getListener().sa_bannerShowFail(v);
				}
			});
		});
	}

	@Override
	public BiddingPrice getBiddingPrice() {
		String rawEcpm = bannerAd.getECPM();
		// An empty eCPM yields no price. Otherwise "8500" parses to BiddingPrice(8500, 85.0), and
		// a non-integer string makes Integer.parseInt throw NumberFormatException.
		if (StringUtils.isEmpty(rawEcpm)) {
			return null;
		}

		int ecpm = Integer.parseInt(rawEcpm);
		return new BiddingPrice(ecpm, ecpm / 100f);
	}

	@Override
	public void renderAd() {
		// Render success is reported as soon as showBanner returns, without waiting for an SDK
		// confirmation.
		allianceAd.showBanner(bannerContainer);
		if (getListener() != null) {
			getListener().sa_bannerRenderSuccess();
		}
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
	public void onActivity(Activity activity) {
	}

	@Override
	public View getView() {
		return bannerContainer;
	}

	@Override
	public void loadAd() {
		bannerAd.destroy();
	}

	@Override
	public void onAdError(int code, String message) {
		if (getListener() != null) {
			getListener().sa_bannerShowFail(new AdError2(code, message));
		}
	}

	@Override
	public void onAdShow() {
		// Only the WillPlay-to-Played transition fires show and exposure, so repeated SDK show
		// callbacks produce them once.
		if (getState() == AdState.WillPlay) {
			setState(AdState.Played);
			if (getListener() != null) {
				getListener().sa_bannerDidShow();
				getListener().sa_bannerDidExposure();
			}
		}
	}

	@Override
	public void onAdClick() {
		if (getListener() != null) {
			getListener().sa_bannerDidClick();
		}
	}

	@Override
	public void onAdClose() {
		if (getListener() != null) {
			getListener().sa_bannerDidClose();
		}
	}
}
