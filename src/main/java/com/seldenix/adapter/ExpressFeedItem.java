/*
 * Wraps one SAExpressFeedAd as a FeedAd. The constructor registers this object as the ad's
 * interaction listener. onPlayStart asks the SDK to render, and onRenderSuccess stores the
 * rendered view that getView returns. Show, click, close and render results are forwarded to the
 * FeedAd listener when one is set. A bidding win is reported through YouTuiBiddingUtil with the
 * SAAllianceAd shared by all items of one load.
 */
package com.seldenix.adapter;

import android.app.Activity;
import android.view.View;

import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.ad3.FeedAd;
import com.seldenix.common.AdError2;
import com.seldenix.q0.StringUtils;
import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdInteractionListener;

public class ExpressFeedItem extends FeedAd implements SAExpressFeedAdInteractionListener {
	public SAExpressFeedAd expressAd;
	/**
	 * Null until onRenderSuccess, so getView returns null before rendering has succeeded.
	 */
	public View adView;
	public SAAllianceAd allianceAd;

	public ExpressFeedItem(SAExpressFeedAd expressAd, SAAllianceAd allianceAd) {
		this.expressAd = expressAd;
		this.allianceAd = allianceAd;

		expressAd.setExpressFeedAdInteractionListener(this);
	}

	@Override
	public BiddingPrice getBiddingPrice() {
		String rawEcpm = expressAd.getECPM();
		// An empty eCPM yields no price; "8500" becomes BiddingPrice(8500, 85.0).
		if (StringUtils.isEmpty(rawEcpm)) {
			return null;
		}

		int ecpm = Integer.parseInt(rawEcpm);
		return new BiddingPrice(ecpm, ecpm / 100f);
	}

	@Override
	public void onPlayStart() {
		expressAd.render();
	}

	@Override
	public void notifyBiddingStart() {
		super.notifyBiddingStart();
		YouTuiBiddingUtil.notifyBiddingWin(allianceAd, getPendingAction());
	}

	@Override
	public void onActivity(Activity activity) {

	}

	@Override
	public View getView() {
		return adView;
	}

	@Override
	public void onAdClick() {
		if (getListener() != null) {
			getListener().sa_feedAdDidClick();
		}
	}

	@Override
	public void onAdShow() {
		// Only the WillPlay-to-Played transition fires show and exposure, so they are reported
		// once per play.
		if (getState() == AdState.WillPlay) {
			setState(AdState.Played);
			if (getListener() != null) {
				getListener().sa_feedAdDidShow();
				getListener().sa_feedAdDidExposure();
			}
		}
	}

	@Override
	public void onAdClose() {
		if (getListener() != null) {
			getListener().sa_feedAdDidClose();
		}
	}

	@Override
	public void onRenderFail(int i, String s) {
		if (getListener() != null) {
			getListener().sa_feedAdRenderFailure(new AdError2(i, s));
		}
	}

	@Override
	public void onRenderSuccess(View view) {
		adView = view;
		if (getListener() != null) {
			getListener().sa_feedAdRenderSuccess();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The base cleanup runs first; the SDK ad is destroyed only if one was supplied.
		if (expressAd != null) {
			expressAd.destroy();
		}
	}
}
