/*
 * Base for native feed ads whose content is a NativeAd2 and whose own view comes from the
 * subclass. registerViews takes the laid-out views but here only drives bidding notice and play
 * reporting. Defaults allow playing and report the ad as enabled, while createView yields no view.
 */
package com.seldenix.ad3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldenix.ad2.AdItem;
import com.seldenix.common.AdError2;
import com.seldenix.union.ad.api.expressfeed.SAVideoInteractionListener;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class NativeFeedAd extends AdItem {

    public NativeAd2 nativeAd;
    public boolean playing;
    public WeakReference<Activity> activityRef;
    public NativeFeedAdListener listener;

    public SAVideoInteractionListener videoListener;


    public interface NativeFeedAdListener {
        void sa_nativeAdShowFail(AdError2 ses);

        void sa_nativeAdDidShow();

        void sa_nativeAdDidExposure();

        void sa_nativeAdDidClick();
    }

    public boolean canPlay() {
        return true;
    }

    public View createView() {
        return null;
    }


    /**
     * The views are not touched here; when bidding, the bidding start is notified before the play
     * event is reported, the reverse of the order in FeedAd.play.
     */
    public void registerViews(ViewGroup container,
                                 ImageView iconImg,
                                 ImageView adLogoImg,
                                 List<View> clickViews,
                                 List<View> downViews,
                                 List<ImageView> imageViews,
                                 ViewGroup mMediaContainer,
                                 View adView) {
        if (isBidding()) {
            notifyBiddingStart();
        }
        reportPlayEvent();
    }

    /**
     * Returns whatever createView yields, so null unless a subclass overrides createView.
     */
    public View getAdView() {
        return createView();
    }

    public NativeFeedAdListener getListener() {
        return listener;
    }

    public void setListener(NativeFeedAdListener listener) {
        this.listener = listener;
    }

    public SAVideoInteractionListener getVideoListener() {
        return videoListener;
    }

    public void setVideoListener(SAVideoInteractionListener listener) {
        videoListener = listener;
    }


    public void setNativeAd(NativeAd2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd2 getNativeAd() {
        return nativeAd;
    }

    public void onDestroy() {
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Fails with a NullPointerException if setActivity has not run, since activityRef starts out
     * null.
     */
    public Activity getActivity() {
        return activityRef.get();
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    public boolean isEnabled() {
        return true;
    }

}
