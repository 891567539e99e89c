/*
 * Wraps one Kuaishou feed ad as a FeedAd and registers itself as that ad's interaction listener,
 * so the SDK's show, click and dislike callbacks become listener calls. The bidding hooks pass
 * results to the SDK: bidding start sets the bid ECPM, a pending action reports a lost bid with a
 * built reason, and bidding end reports a timeout.
 */
package com.seldenix.kuaishou;

import android.view.View;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.ad3.FeedAd;
import com.kwad.sdk.api.KsFeedAd;

public class KsFeedAdAdapter extends FeedAd implements KsFeedAd.AdInteractionListener {
    public KsFeedAd feedAd;

    public KsFeedAdAdapter(KsFeedAd feedAd) {
        this.feedAd = feedAd;
        feedAd.setAdInteractionListener(this);
    }

    @Override
    public View getView() {
        return feedAd.getFeedView(getActivity());
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        // A negative ECPM means no price. Otherwise the raw value is kept together with that value
        // divided by 100, so 1234 becomes 12.34.
        int price = feedAd.getECPM();
        if (price < 0) return null;
        return new BiddingPrice(price, price / 100f);
    }

    @Override
    public void onBiddingStart() {
        super.onBiddingStart();
        // Both prices are scaled by 100 and truncated, so an ECPM of 12.5 is sent as 1250.
        feedAd.setBidEcpm((long) (getAdInfo().getEcpm() * 100), (long) (getPendingAction().getPrice() * 100));
        //记录竞胜日志
        BiddingUtil.reportBidWin((long) (getAdInfo().getEcpm() * 100), (long) (getPendingAction().getPrice() * 100));
    }

    @Override
    public void onPendingAction(AdEvent failedEvent) {
        super.onPendingAction(failedEvent);
        //向快手SDK上报竞败，原因是竞价失败
        feedAd.reportAdExposureFailed(2, BiddingUtil.buildBidLossReason(failedEvent));
    }

    @Override
    public void onBiddingEnd() {
        super.onBiddingEnd();
        //向快手上报竞败，原因是超时
        feedAd.reportAdExposureFailed(3, null);
        BiddingUtil.reportBidLossWithTimeout();
    }

    @Override
    public void onAdClicked() {
        if (getListener() != null) {
            getListener().sa_feedAdDidClick();
        }
    }

    @Override
    public void onAdShow() {
        // Only a show that arrives in the WillPlay state moves the state to Played and fires show
        // and exposure, so repeated SDK show callbacks are ignored.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            if (getListener() != null) {
                getListener().sa_feedAdDidShow();
                getListener().sa_feedAdDidExposure();
            }
        }
    }

    @Override
    public void onDislikeClicked() {
        if (getListener() != null) {
            getListener().sa_feedAdDidClose();
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onPlayStart() {
        // Sound is enabled only when isPlaying is false.
        feedAd.setVideoSoundEnable(!isPlaying());
        getListener().sa_feedAdRenderSuccess();
    }
}
