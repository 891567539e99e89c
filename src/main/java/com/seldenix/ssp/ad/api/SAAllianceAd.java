/*
 * Holds one SSP request context: the activity, a main-thread handler and the last ad of each kind.
 * Every load posts to the main thread, creates an ad priced NO_PRICE, then calls the listener's ad
 * callback followed by onResourceLoad. Each show method reads the ad that its load stored, so a
 * show must follow its load. Show callbacks are posted as well, so they arrive after the show
 * method returns, and bid results are only logged.
 */
package com.seldenix.ssp.ad.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.seldenix.common.AdLog;
import com.seldenix.ssp.ad.api.banner.SABannerAd;
import com.seldenix.ssp.ad.api.banner.SABannerAdLoadListener;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAd;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.seldenix.ssp.ad.api.nativead.SANativeFeedAdLoadListener;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAd;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.seldenix.ssp.ad.api.splash.SASplashAd;
import com.seldenix.ssp.ad.api.splash.SASplashAdLoadListener;
import com.seldenix.ssp.ad.bean.RewardInfo;
import com.seldenix.ssp.ad.event.AdnTypeEnum;
import com.seldenix.ssp.ad.event.CurrencyEnum;
import com.seldenix.ssp.ad.event.LoseReasonEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * One request to the YouTui SSP and the ad it loaded. The SSP's ad server can't be had, so a load
 * answers on the main thread with ads that carry no material and a price of 0, and showing an ad
 * reports its show and end to the ad's listener.
 */
public class SAAllianceAd {
    /**
     * The price string given to every ad created here.
     */
    public static final String NO_PRICE = "0";

    public final Activity activity;
    /**
     * Every callback goes through this handler, so listeners run on the main thread whichever
     * thread called.
     */
    public final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Each of these fields holds the most recent load's ad and is replaced by the next load of the
     * same kind.
     */
    public SABannerAd bannerAd;
    public SAInterstitialAd interstitialAd;
    public SARewardVideoAd rewardVideoAd;
    public SASplashAd splashAd;

    public SAAllianceAd(Activity activity) {
        this.activity = activity;
    }

    public void loadSABannerAd(SAAllianceAdParams params, ViewGroup container, SABannerAdLoadListener listener) {
        // params and container are not read. The banner view is a blank View bound to the
        // activity.
        main.post(() -> {
            bannerAd = new SABannerAd(new View(activity), NO_PRICE);
            listener.onBannerAdLoad(bannerAd, bannerAd.view);
            // onResourceLoad always follows the ad callback, inside the same post.
            listener.onResourceLoad();
        });
    }

    public void showBanner(ViewGroup container) {
        // The container is cleared first, so only this banner remains in it.
        container.removeAllViews();
        container.addView(bannerAd.view);
        main.post(() -> {
            // The listener is read when the post runs, not when show is called. With none set,
            // nothing is reported.
            if (bannerAd.listener != null) {
                bannerAd.listener.onAdShow();
            }
        });
    }

    public void loadSAExpressFeedAd(SAAllianceAdParams params, ViewGroup container, SAExpressFeedAdLoadListener listener) {
        main.post(() -> {
            List<SAExpressFeedAd> ads = new ArrayList<>();
            // At least one ad is made even when adCount is zero or negative: adCount 3 gives three
            // ads, and 0 gives one.
            for (int i = 0; i < Math.max(1, params.adCount); i++) {
                ads.add(new SAExpressFeedAd(new View(activity), NO_PRICE));
            }
            listener.onExpressFeedAdLoad(ads);
            listener.onResourceLoad();
        });
    }

    public void loadSAInterstitialAd(SAAllianceAdParams params, SAInterstitialAdLoadListener listener) {
        main.post(() -> {
            interstitialAd = new SAInterstitialAd(NO_PRICE);
            listener.onInterstitialAdLoad(interstitialAd);
            listener.onResourceLoad();
        });
    }

    public void showInterstitial(Activity activity) {
        // Show and dismiss fire back to back within one post.
        main.post(() -> {
            if (interstitialAd.listener != null) {
                interstitialAd.listener.onAdShow();
                interstitialAd.listener.onAdDismiss();
            }
        });
    }

    public void loadSANativeFeedAd(SAAllianceAdParams params, SANativeFeedAdLoadListener listener) {
        main.post(() -> {
            SAAllianceNativeFeedAdData data = new SAAllianceNativeFeedAdData();
            // Native data carries the same price string, through its ecpm field.
            data.ecpm = NO_PRICE;
            listener.onNativeFeedAdLoad(data);
            listener.onResourceLoad();
        });
    }

    public void loadSARewardAd(SAAllianceAdParams params, SARewardVideoAdLoadListener listener) {
        main.post(() -> {
            rewardVideoAd = new SARewardVideoAd(NO_PRICE);
            listener.onRewardVideoAdLoad(rewardVideoAd);
            listener.onResourceLoad();
        });
    }

    public void showRewardAd(Activity activity) {
        main.post(() -> {
            // The whole reward sequence runs in one post: show, video complete, reward verified
            // with true, then close.
            if (rewardVideoAd.listener != null) {
                rewardVideoAd.listener.onAdShow();
                rewardVideoAd.listener.onVideoComplete();
                rewardVideoAd.listener.onRewardVerify(new RewardInfo(true));
                rewardVideoAd.listener.onAdClose();
            }
        });
    }

    public void loadSASplashAd(SAAllianceAdParams params, View skipView, int timeoutMillis, SASplashAdLoadListener listener) {
        // params, skipView and timeoutMillis are not read, so no timeout is ever reported.
        main.post(() -> {
            splashAd = new SASplashAd(NO_PRICE);
            listener.onSplashAdLoad(splashAd);
            listener.onResourceLoad();
        });
    }

    public void showSplash(ViewGroup container) {
        main.post(() -> {
            if (splashAd.listener != null) {
                splashAd.listener.onAdShow();
                // Show is followed at once by the time-over callback.
                splashAd.listener.onAdTimeOver();
            }
        });
    }

    public void reportBiddingSucceed(boolean succeed) {
        // Bid outcomes are logged under the SSP tag and change no state.
        AdLog.log("SAAllianceAd", "bidding succeed: " + succeed);
    }

    public void notifyBiddingWin(float price, CurrencyEnum currency, AdnTypeEnum adnType, Object extra) {
        AdLog.log("SAAllianceAd", "bidding win: " + price + " " + currency + ", " + adnType);
    }

    public void notifyBiddingLose(float price, CurrencyEnum currency, AdnTypeEnum adnType, LoseReasonEnum reason, Object extra) {
        AdLog.log("SAAllianceAd", "bidding lose: " + price + " " + currency + ", " + adnType + ", " + reason);
    }
}
