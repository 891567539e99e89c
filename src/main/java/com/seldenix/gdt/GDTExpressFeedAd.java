/*
 * Loads several GDT express feed ads in one request and wraps each returned view in an Item. GDT
 * reports render, exposure, click and close per view. Each callback therefore finds the owning
 * Item by view identity in feedAds and forwards the event to that item's listener, and a view with
 * no item is ignored. Items render only when played, and each sends its own win and loss notices
 * through its own view.
 */
package com.seldenix.gdt;

import android.view.View;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.ad3.FeedAd;
import com.seldenix.adapter5.GdtBidding;
import com.seldenix.common.AdError2;
import com.seldenix.common.SdkContext;
import com.seldenix.nativesplash.AdResults;
import com.seldenix.q0.DisplayUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * Loads GDT express feed ads in one request; each NativeExpressADView becomes an Item child, and
 * the view callbacks are passed to the item that owns the view.
 */
public class GDTExpressFeedAd extends GdtFeedLoader implements NativeExpressADListener {

    public NativeExpressAD expressAd;

    @Override
    public void onLoadStarted() {
        // Without a size the ad takes the screen width and a height the SDK picks (0).
        int width = DisplayUtil.getScreenWidth(SdkContext.getInstance().getContext());
        int height = 0;
        // A set ad size replaces both defaults, so a size with height 0 still leaves the height to
        // GDT.
        if (getAdSize() != null) {
            width = getAdSize().getWidth();
            height = getAdSize().getHeight();
        }
        expressAd = new NativeExpressAD(getActivity(), new ADSize(width, height), getPosId(), this);
        // getAdNum sets how many ads this one request asks for; the views come back as a list to
        // onADLoaded.
        expressAd.loadAD(getAdNum());
        // The timeout is chosen as for the other GDT ads: the bidding value while bidding, the
        // loading value otherwise.
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), ignored -> notifyTimedOut());
    }

    /**
     * Linear search by reference. It assumes every entry in feedAds is an Item, as onADLoaded
     * builds them, because the cast needs that.
     */
    public Item findItem(NativeExpressADView view) {
        for (AdItem ad : feedAds) {
            if (((Item) ad).view == view) {
                return (Item) ad;
            }
        }
        // Null when no item holds the view, and the callbacks then drop the event.
        return null;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        // Each new item gets the loader's activity and current active state before addLoaded takes
        // it.
        addLoaded(views, view -> {
            Item item = new Item(view);
            item.setActivity(getActivity());
            item.setPlaying(isActive());
            return item;
        });
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        Item item = findItem(view);
        if (item != null && item.getListener() != null) {
            item.getListener().sa_feedAdRenderSuccess();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        Item item = findItem(view);
        if (item != null && item.getListener() != null) {
            // The render callback carries no error detail, so the fixed RENDER_FAILURE is
            // reported.
            item.getListener().sa_feedAdRenderFailure(AdError2.RENDER_FAILURE);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        Item item = findItem(view);
        // Show and exposure fire once, on the WillPlay to Played move.
        if (item != null) {
            AdResults.shown(item, () -> {
                if (item.getListener() != null) {
                    item.getListener().sa_feedAdDidShow();
                    item.getListener().sa_feedAdDidExposure();
                }
            });
        }
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        Item item = findItem(view);
        if (item != null && item.getListener() != null) {
            item.getListener().sa_feedAdDidClick();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        Item item = findItem(view);
        if (item != null && item.getListener() != null) {
            item.getListener().sa_feedAdDidClose();
        }
    }

    /**
     * One express view; it renders when played.
     */
    public static class Item extends FeedAd {
        public final NativeExpressADView view;

        public Item(NativeExpressADView view) {
            this.view = view;
        }

        @Override
        public void onPlayStart() {
            // Rendering waits until play starts, and GDT answers through the loader's
            // onRenderSuccess or onRenderFail for this view.
            view.render();
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public BiddingPrice getBiddingPrice() {
            // Each view carries its own eCPM, so items from one request can bid different prices.
            return GdtAds.price(view.getECPM());
        }

        @Override
        public void notifyWin() {
            super.notifyWin();
            // Each item reports its own win with its own eCPM, separately from the other items in
            // the same request.
            view.sendWinNotification(GdtBidding.winParams(getAdInfo().getEcpm(), getPendingAction()));
        }

        @Override
        public void onPendingAction(AdEvent event) {
            super.onPendingAction(event);
            view.sendLossNotification(GdtBidding.lossParams(event));
        }

        @Override
        public void notifyFail() {
            super.notifyFail();
            view.sendLossNotification(GdtBidding.lossParams());
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The GDT view is destroyed after the base class has finished its own teardown.
            view.destroy();
        }
    }
}
