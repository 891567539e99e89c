/*
 * Adapts an SDK splash ad (SplashAD) to AbstractSplashAd. loadAd fetches the ad without showing
 * it, renderSplash later shows it in a container, and the SDK's SplashADListener callbacks become
 * state changes and sa_ splash events. Both loadAd and renderSplash pick between the sized and
 * full-screen SDK calls from getAdSize(), so fetch and show use the same variant as long as the ad
 * size does not change between them. Bidding win or loss is reported to the SDK, and a local
 * timeout runs next to the one given to the SDK.
 */
package com.seldenix.adapter5;

import android.view.View;
import android.view.ViewGroup;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.splash2.AbstractSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GdtSplashAd extends AbstractSplashAd implements SplashADListener {

    public SplashAD splashAd;

    @Override
    public void prepareAd() {
        super.prepareAd();
        reportLoadStart();
    }

    @Override
    public void startLoad() {
        loadAd();
    }

    @Override
    public void loadAd(){
        // The SDK receives the same timeout that is scheduled below, cast to int for its
        // constructor.
        splashAd = new SplashAD(getActivity(), getPosId(), this, (int) (isBidding() ? getBiddingTimeout() : getLoadingTimeout()));
        // A non-null ad size selects the sized fetch; a null size selects the full-screen fetch.
        if(getAdSize() != null)
            splashAd.fetchAdOnly();
        else
            splashAd.fetchFullScreenAdOnly();
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), ignored -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getPrice() {
        int ecpm = splashAd.getECPM();
        // A negative eCPM gives null. Otherwise 300, for example, becomes BiddingPrice(300, 3.0f).
        return ecpm >= 0 ? new BiddingPrice(ecpm, ecpm / 100f) : null;
    }

    @Override
    public boolean isAdValid() {
        // The local flag is true only when an activity exists and is destroyed; a null activity
        // counts as not destroyed. The ad is therefore invalid if the activity is destroyed, the
        // base class says so, or the SDK says so.
        boolean isValid = getActivity()!=null?getActivity().isDestroyed():false;
        return super.isAdValid() && splashAd.isValid() && !isValid;
    }

    @Override
    public void renderSplash(ViewGroup container) {
        if(container!=null) {
            // Old children are cleared and the container is made visible before the SDK draws. A
            // null container is ignored and raises no callback.
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            if(getAdSize() != null)
               splashAd.showAd(container);
             else
               splashAd.showFullScreenAd(container);
        }
    }

    @Override
    public void notifyWin() {
        super.notifyWin();
        // 表示竞胜
        splashAd.sendWinNotification(GdtBidding.winParams(getAdInfo().getEcpm(),getPendingAction()));
    }

    @Override
    public void onPendingAction(AdEvent event) {
        super.onPendingAction(event);
        // 表示竞败
        splashAd.sendLossNotification(GdtBidding.lossParams(event));
    }

    @Override
    public void notifyFail() {
        super.notifyFail();
        // 表示竞败
        splashAd.sendLossNotification(GdtBidding.lossParams());
    }

    @Override
    public void onADDismissed() {
        // The SDK's dismissal is reported to the listener as the splash time running out.
        getListener().sa_splashDidTimeOver();
    }

    @Override
    public void onNoAD(com.qq.e.comm.util.AdError adError) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(adError.getErrorCode(),adError.getErrorMsg());
            // Errors follow the same rule as the reward adapter: a load failure in BidError, and a
            // show failure only in PlayError.
            if(getState() == AdState.BidError)
                // 竞价流程，拉取错误
                reportLoadFailure(error);
            dispatchError(error, err -> {
                // 不在竞价流程，开屏广告 渲染失败
                if(getState() == AdState.PlayError) {
                    getListener().sa_splashShowFail(err);

                }
            });
        });
    }

    @Override
    public void onADPresent() {

        // The show event fires only on the step from WillPlay to Played.
        if(getState() == AdState.WillPlay){

            setState(AdState.Played);

            getListener().sa_splashDidShow();
        }
    }

    @Override
    public void onADClicked() {
        getListener().sa_splashDidClick();
    }

    @Override
    public void onADTick(long l) {
        // 设置展示时长
        getListener().sa_splashLifeTime(l);
    }

    @Override
    public void onADExposure() {
        if(getState() == AdState.Played) {
            //设置展示
            getListener().sa_splashDidExposure();

        }
    }

    @Override
    public void onADLoaded(long l) {
        // The load result runs under the success guard. Readiness is reported only in Bidded, and
        // postNotify always follows.
        runIfAllowed(createSuccessGuard(), () -> {

            // Bidding
            if(getState() == AdState.Bidded)
                reportReady();
            postNotify();
        });
    }
}
