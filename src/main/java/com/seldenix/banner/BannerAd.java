/*
 * Base class for banner ads built on BiddingAd. Subclasses supply the view and do the loading,
 * while this class puts the view into a container on show. showAd is allowed only after a load: it
 * marks the state WillPlay, renders the view, starts bidding notification for bidding ads and
 * reports the play event. The banner size comes first from the slot's bannerWide and bannerHigh
 * config, then from a size set by the caller, and last from a screen-width or caller-given
 * default.
 */
package com.seldenix.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.JsonUtils;
import com.seldenix.common.SdkContext;
import com.seldenix.q0.DisplayUtil;
import com.seldenix.union.ad.api.SAAdSize;

import java.lang.ref.WeakReference;

public abstract class BannerAd extends BiddingAd {
    public SAAdSize adSize;
    public ViewGroup container;
    public WeakReference<Activity> activityRef;
    public BannerListener listener;

    public abstract View getView();

    /**
     * Loads the banner; subclasses load in requestLoad or override this.
     */
    public void loadAd() {
        requestLoad();
    }

    /**
     * Puts the banner's view into the container; subclasses with their own rendering override it.
     */
    public void renderAd() {
        if (container != null && getView() != null) {
            // Clears the container first, so showing the ad again does not stack a second view
            // beside the old one.
            container.removeAllViews();
            container.addView(getView());
        }
    }

    /**
     * Frees the network's banner; called when the ad is released.
     */
    public void destroyAd() {
    }

    @Override
    public void onRelease() {
        destroyAd();
    }

    public void showAd() {
        // Showing before the ad is loaded does nothing at all: no state change, no rendering and
        // no report.
        if (!this.isLoaded()) {
            return;
        }
        this.setState(AdState.WillPlay);
        this.renderAd();
        if (this.isBidding()) {
            this.notifyBiddingStart();
        }
        this.reportPlayEvent();
    }

    public ViewGroup getContainer() {
        return this.container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public Activity getActivity() {
        // activityRef stays null until setActivityRef receives a WeakReference, and get() returns
        // null once the activity has been collected.
        return this.activityRef.get();
    }

    public void setActivityRef(Object activity) {
        if (activity == null) {
            return;
        }
        // Only a WeakReference is stored; any other object is ignored and the previous reference
        // is kept.
        if (activity instanceof WeakReference) {
            this.activityRef = (WeakReference) activity;
        }
    }

    public BannerListener getListener() {
        return this.listener;
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public SAAdSize getBannerSize() {
        int width = 0;
        int height = 0;
        try {
            width = Integer.parseInt(JsonUtils.getString(this.getAdInfo().getSlot().getData(), "bannerWide"));
            height = Integer.parseInt(JsonUtils.getString(this.getAdInfo().getSlot().getData(), "bannerHigh"));
        } catch (Exception e) {
            width = 0;
            height = 0;
        }
        // The width must be positive, but a height of 0 is accepted.
        if (width > 0 && height >= 0) {
            return new SAAdSize(width, height);
        }
        if (this.adSize != null) {
            return this.adSize;
        }
        width = (int) DisplayUtil.getScreenWidthDp(SdkContext.getInstance().getContext());
        // Uses the banner ratio 6.4 to 1; for example, a screen 360 dp wide gives 360 / 6.4 =
        // 56.25, so the height is 56.
        height = (int) ((float) width / 6.4f);
        return new SAAdSize(width, height);
    }

    /**
     * Same order as getBannerSize, except that the caller's width and height replace the
     * screen-based fallback.
     */
    public SAAdSize resolveBannerSize(int width, int height) {
        int finalWidth = 0;
        int finalHeight = 0;
        try {
            finalWidth = Integer.parseInt(JsonUtils.getString(this.getAdInfo().getSlot().getData(), "bannerWide"));
            finalHeight = Integer.parseInt(JsonUtils.getString(this.getAdInfo().getSlot().getData(), "bannerHigh"));
        } catch (Exception e) {
            finalWidth = 0;
            finalHeight = 0;
        }
        if (finalWidth > 0 && finalHeight >= 0) {
            return new SAAdSize(finalWidth, finalHeight);
        }
        if (this.adSize != null) {
            return this.adSize;
        }
        return new SAAdSize(width, height);
    }

    public void setAdSize(SAAdSize s) {
        this.adSize = s;
    }


    /**
     * Events a banner reports to its host, covering exposure, click, close, render success or
     * failure, show failure and show.
     */
    public interface BannerListener {
        void sa_bannerDidExposure();

        void sa_bannerDidClick();

        void sa_bannerDidClose();

        void sa_bannerRenderSuccess();

        void sa_bannerRenderFailure(AdError2 error);

        void sa_bannerShowFail(AdError2 error);

        void sa_bannerDidShow();
    }
}
