/*
 * Loads and shows one Kuaishou interstitial, either a full-screen video ad or a plain interstitial
 * ad, as chosen by isFullScreen. The same flag picks which of the two fields each later call uses,
 * and a load sets only the field for its mode. A successful load stores the first ad, binds its
 * interaction listener and signals readiness. SDK callbacks then map to the listener's show,
 * click, close, skip and show-fail calls, and the bidding hooks report a win price, a lost bid or
 * a timeout to whichever ad was loaded.
 */
package com.seldenix.kuaishou;

import android.app.Activity;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.common.AdError2;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class KsInterstitialAdapter extends BaseInterstitialAd {
    public KsInterstitialAd interstitialAd;
    public KsFullScreenVideoAd fullScreenVideoAd;

    @Override
    public void onBidStart() {
        super.onBidStart();
        reportLoadStart();
    }

    @Override
    public void requestBid() {
        // A bid request runs the same load as a normal request.
        requestLoad();
    }

    @Override
    public void requestLoad() {
        long realPosId;
        try {
            // A non-numeric position id ends the request with INVALID_POS_ID before the SDK is
            // called or a timeout is scheduled.
            realPosId = Long.parseLong(getPosId());
        } catch (Exception e) {
            reportLoadError(AdError2.INVALID_POS_ID);
            return;
        }
        // Exactly one ad is requested, and only the first entry of the returned list is used.
        KsScene scene = new KsScene.Builder(realPosId).adNum(1).build();
        if (isFullScreen()) {
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    reportLoadError(new AdError2(code, message));
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                    // A null or empty result is reported as NO_AD instead of being left to the
                    // timeout.
                    if (adList == null || adList.isEmpty()) {
                        reportLoadError(AdError2.NO_AD);
                        return;
                    }
                    fullScreenVideoAd = adList.get(0);
                    bindAdListener();
                }

                // Only the load callback is used; this result callback does nothing.
                @Override
                public void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList) {

                }
            });
        } else {
            KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                @Override
                public void onError(int code, String message) {
                    reportLoadError(new AdError2(code, message));
                }

                @Override
                public void onRequestResult(int i) {

                }

                @Override
                public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                    if (adList == null || adList.isEmpty()) {
                        reportLoadError(AdError2.NO_AD);
                        return;
                    }
                    interstitialAd = adList.get(0);
                    bindAdListener();
                }
            });
        }
        // The timeout is scheduled right after the request is issued, using the bidding limit
        // while bidding and the loading limit otherwise.
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), v -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        // A negative ECPM means no price, so 850 becomes BiddingPrice(850, 8.5) but -1 gives null.
        int price;
        if (isFullScreen())
            price = fullScreenVideoAd.getECPM();
        else
            price = interstitialAd.getECPM();
        if (price < 0) return null;
        return new BiddingPrice(price, price / 100f);
    }

    @Override
    public boolean isLoaded() {
        // A full-screen video also needs the SDK's isAdEnable to hold, while a plain interstitial
        // relies on super.isLoaded alone.
        boolean adEnable = true;
        if (isFullScreen())
            adEnable = fullScreenVideoAd.isAdEnable();
        return super.isLoaded() && adEnable;
    }

    @Override
    public void doShow(Activity activity) {
        // Sound follows the mute flag, so a muted ad plays its video silently.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(!isMuted()).build();
        if (isFullScreen())
            fullScreenVideoAd.showFullScreenVideoAd(activity, config);
        else
            interstitialAd.showInterstitialAd(activity, config);
    }

    @Override
    public void onBiddingStart() {
        super.onBiddingStart();
        if (isFullScreen()) {
            // The ad's own ECPM and the pending price are each multiplied by 100 and truncated
            // before being set, so 7.25 becomes 725.
            fullScreenVideoAd.setBidEcpm((long) (getAdInfo().getEcpm() * 100), (long) (getPendingAction().getPrice() * 100));
        } else {
            interstitialAd.setBidEcpm((long) (getAdInfo().getEcpm() * 100), (long) (getPendingAction().getPrice() * 100));
        }
        //记录竞胜日志
        BiddingUtil.reportBidWin((long) (getAdInfo().getEcpm() * 100), (long) (getPendingAction().getPrice() * 100));
    }

    @Override
    public void onPendingAction(AdEvent failedEvent) {
        super.onPendingAction(failedEvent);
        //向快手SDK上报竞败，原因是竞价失败
        if (isFullScreen()) {
            // The reason carries the winning price scaled by 100 and whether Kuaishou was the
            // winner; the timeout report below sends code 3 with no reason.
            fullScreenVideoAd.reportAdExposureFailed(2, BiddingUtil.buildBidLossReason(failedEvent));
        } else {
            interstitialAd.reportAdExposureFailed(2, BiddingUtil.buildBidLossReason(failedEvent));
        }
    }

    @Override
    public void onBiddingEnd() {
        super.onBiddingEnd();
        //向快手上报竞败，原因是超时
        if (isFullScreen()) {
            fullScreenVideoAd.reportAdExposureFailed(3, null);
        } else {
            interstitialAd.reportAdExposureFailed(3, null);
        }
        BiddingUtil.reportBidLossWithTimeout();
    }

    public final void reportLoadError(AdError2 error) {
        runIfAllowed(createErrorGuard(), () -> {
            // reportLoadFailure fires only in the BidError state, and dispatchError runs whenever
            // the error-guarded block runs. This path is shared by SDK errors, NO_AD and
            // INVALID_POS_ID.
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
    }

    /**
     * Does nothing; the full-screen video's play-end callback calls it.
     */
    public final void onBidReady() {
    }

    /**
     * Binds the interaction listener for the current mode. Then, through the success guard, it
     * reports ready when the state is Bidded and calls postNotify.
     */
    public final void bindAdListener() {
        if (isFullScreen()) {
            bindFullScreenListener();
        } else {
            bindInterstitialListener();
        }
        runIfAllowed(createSuccessGuard(), () -> {
            if (getState() == AdState.Bidded)
                reportReady();
            bindAdListener();
            postNotify();
        });
    }

    /**
     * For full-screen video, page dismiss reports the close and play start counts as the show. A
     * play error becomes a show failure, skip and click pass straight through, and play end calls
     * onBidReady.
     */
    public final void bindFullScreenListener() {
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onPageDismiss() {
                reportClose();
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                reportShowError(i, i1);
            }

            @Override
            public void onVideoPlayEnd() {
                onBidReady();
            }

            @Override
            public void onVideoPlayStart() {
                reportShow();
            }

            @Override
            public void onSkippedVideo() {
                reportSkip();
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }
        });
    }

    public final void bindInterstitialListener() {
        // For a plain interstitial, the show comes from onAdShow and the close from onPageDismiss.
        // onAdClosed and the video start and end callbacks do nothing.
        interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyClicked();
            }

            @Override
            public void onAdShow() {
                reportShow();
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onPageDismiss() {
                reportClose();
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                reportShowError(i, i1);
            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onSkippedAd() {
                reportSkip();
            }
        });
    }

    public final void notifyClicked() {
        getListener().sa_InterstitialDidClick();
    }

    public final void reportShow() {
        // Only the first show in the WillPlay state moves to Played and sends show plus exposure,
        // so later show callbacks from either ad type are dropped.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getListener().sa_InterstitialDidShow();
            getListener().sa_InterstitialDidExposure();
        }
    }

    public final void reportClose() {
        getListener().sa_InterstitialDidClose();
    }

    public final void reportShowError(int code, int msg) {
        // The two ints become an AdError2 whose message is the second code as a string, so (5, 12)
        // gives the message "12". The call goes through the error guard.
        runIfAllowed(createErrorGuard(), () -> getListener().sa_InterstitialShowFail(new AdError2(code, String.valueOf(msg))));
    }

    public final void reportSkip() {
        getListener().sa_InterstitialDidSkip();
    }
}
