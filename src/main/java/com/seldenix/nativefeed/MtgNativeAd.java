/*
 * Wraps one Mintegral Campaign as a NativeFeedAd. The constructor picks a media mode from the
 * campaign type and builds the NativeAd2 shown to the app. registerViews later binds the ad's
 * views to the Mintegral handler that served it: the bidding handler when isBidding() is true,
 * otherwise the plain one. Impression and click callbacks from the loader arrive through onAdShown
 * and onAdClicked and are forwarded to the feed listener. Bid outcomes go back through
 * BiddingUtil, and the video view's sound follows the playing flag.
 */
package com.seldenix.nativefeed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.ad3.NativeAd2;
import com.seldenix.ad3.NativeFeedAd;
import com.seldenix.common.ListUtils;
import com.seldenix.common.SdkContext;
import com.seldenix.mbridge.adapter.BiddingUtil;
import com.seldenix.union.R;
import com.seldenix.union.ad.api.unifiedfeed.SANativeADMediaMode;
import com.bumptech.glide.Glide;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Native feed ad backed by a Mintegral campaign.
 */
public class MtgNativeAd extends NativeFeedAd {
    /**
     * campaign is used again in registerViews and attachMediaView; of the two handlers passed in,
     * only the one matching isBidding() is used.
     */
    public Campaign campaign;
    public MBNativeHandler mtgHandler;
    public MBBidNativeHandler bidHandler;
    public BidResponsed bidResponse;
    /**
     * Set once in the constructor; decides in registerViews whether a media view or an image is
     * bound.
     */
    public SANativeADMediaMode mediaMode;

    /**
     * Set by attachMediaView; mediaView stays null for image ads, which is why setPlaying checks
     * it.
     */
    public ViewGroup container;
    public MBMediaView mediaView;

    public MtgNativeAd(Campaign adData, MBNativeHandler mbNativeHandler, MBBidNativeHandler bidNativeHandler, BidResponsed bidResponsed) {
        this.campaign = adData;
        // Type 1 gives a single-image ad whose one image URL is passed on; every other type is
        // treated as video with an empty image list.
        int type = adData.getType();
        List<String> imageUrls = new ArrayList<>();
        if (type == 1) {
            mediaMode = SANativeADMediaMode.OneImage;
            imageUrls.add(adData.getImageUrl());
            Log.e("SAMTGNativeFeedAd", "AD_TYPE_MB");
        } else {
            mediaMode = SANativeADMediaMode.Video;
            Log.e("SAMTGNativeFeedAd", "Video");
        }

        // The logo bitmap is looked up by resource name in the app's package, so it depends on the
        // host app shipping a drawable named sa_mtg_icon.
        Resources resources = SdkContext.getInstance().getContext().getResources();
        Bitmap adLogoImage = BitmapFactory.decodeResource(resources, resources.getIdentifier("sa_mtg_icon", "drawable", SdkContext.getInstance().getAppContext().getPackageName()));
        NativeAd2 nativeAd = new NativeAd2.NativeAdBuilder()
                .setTitle(adData.getAppName())
                .setDownLoadType(false)
                .setDescription(adData.getAppDesc())
                .setAdLogoUrl(adData.getIconUrl())
                .setImageUrls(imageUrls)
                .setAdLogo(adLogoImage)
                .setMediaMode(mediaMode)
                .build();

        this.setNativeAd(nativeAd);
        // The ad starts in WillPlay so that the first impression callback passes the state check
        // in onAdShown.
        this.setState(AdState.WillPlay);
        this.mtgHandler = mbNativeHandler;
        this.bidHandler = bidNativeHandler;
        this.bidResponse = bidResponsed;
    }

    public void onAdShown() {
        // Only an impression arriving in WillPlay or Loaded moves the state to Played and notifies
        // the listener; repeated impression callbacks are ignored while the state stays Played.
        if (getState() == AdState.WillPlay || getState() == AdState.Loaded) {
            this.setState(AdState.Played);

            if (getListener() != null) {
                getListener().sa_nativeAdDidShow();
                getListener().sa_nativeAdDidExposure();
            }
        }
    }

    public void onAdClicked() {
        NativeFeedAdListener listener = getListener();
        if (getListener() != null) {
            listener.sa_nativeAdDidClick();
        }
    }

    @Override
    public BiddingPrice getBidPrice() {
        BidResponsed bid = bidResponse;
        if (bid == null) {
            return null;
        }
        // The price string is parsed as a float and, when the currency is usd in any case,
        // multiplied by 6.8 for the second value. For example, 2.0 usd gives BiddingPrice(2.0,
        // 13.6), while other currencies pass the same value twice. A non-numeric price makes
        // parseFloat throw.
        float price = Float.parseFloat(bid.getPrice());
        float priceCNY = "usd".equalsIgnoreCase(bid.getCur()) ? price * 6.8f : price;
        BiddingPrice biddingPrice = new BiddingPrice(price, priceCNY);
        return biddingPrice;
    }

    @Override
    public void registerViews(ViewGroup adContainer, ImageView logoView, ImageView logoImage, List<View> clickableViews, List<View> creativeViewList, List<ImageView> imageViews, ViewGroup mediaViewContainer, View closeView) {
        super.registerViews(adContainer, logoView, logoImage, clickableViews, creativeViewList, imageViews, mediaViewContainer, closeView);
        // The tracking listener ignores every download and redirection event, and returns false so
        // the default loading dialog is not intercepted.
        NativeListener.NativeTrackingListener listener = new NativeListener.NativeTrackingListener() {
            @Override
            public void onDismissLoading(Campaign campaign) {

            }

            @Override
            public void onDownloadFinish(Campaign campaign) {

            }

            @Override
            public void onDownloadProgress(int i) {

            }

            @Override
            public void onDownloadStart(Campaign campaign) {

            }

            @Override
            public void onFinishRedirection(Campaign campaign, String s) {

            }

            @Override
            public boolean onInterceptDefaultLoadingDialog() {
                return false;
            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String s) {

            }

            @Override
            public void onShowLoading(Campaign campaign) {

            }

            @Override
            public void onStartRedirection(Campaign campaign, String s) {

            }
        };

        // Tracking and view registration go to the handler that loaded the campaign, chosen by
        // isBidding().
        if (isBidding()) {
            bidHandler.setTrackingListener(listener);
        } else {
            mtgHandler.setTrackingListener(listener);
        }

        // Video ads get an inflated media view added to mediaViewContainer, and the whole
        // container is registered. Image ads load the image URL into the first image view, if
        // there is one, and register only the clickable views.
        if (mediaMode == SANativeADMediaMode.Video) {
            // 视屏
            attachMediaView(mediaViewContainer);
            if (isBidding()) {
                bidHandler.registerView(adContainer, campaign);
            } else {
                mtgHandler.registerView(adContainer, campaign);
            }

        } else if (mediaMode == SANativeADMediaMode.OneImage) {
            // 大图
            if (!ListUtils.isEmpty(imageViews)) {
                Glide.with(SdkContext.getInstance().getContext()).load(campaign.getImageUrl()).into(imageViews.get(0));
            }

            if (isBidding()) {
                bidHandler.registerView(adContainer, clickableViews, campaign);
            } else {
                mtgHandler.registerView(adContainer, clickableViews, campaign);
            }
        }
    }

    /**
     * Each bidding-outcome hook runs the base handling first, then reports a win, loss or timeout
     * loss for this bid response through BiddingUtil.
     */
    @Override
    public void onBidWin() {
        super.onBidWin();
        BiddingUtil.notifyBidWin(bidResponse);
    }

    @Override
    public void onPendingAction(AdEvent type) {
        super.onPendingAction(type);
        BiddingUtil.notifyBidLoss(bidResponse);
    }

    @Override
    public void onBiddingEnd() {
        super.onBiddingEnd();
        BiddingUtil.notifyBidLossWithTimeout(bidResponse);
    }

    /**
     * Inflates the custom media view.
     */
    public View createMediaView() {
        // Inflates with container as the parent for layout params without attaching it;
        // attachMediaView sets container first, so calling this earlier passes a null parent.
        return LayoutInflater.from(this.getActivity()).inflate(R.layout.sa_layout_mbview, this.container, false);
    }

    /**
     * Adds the custom media view to the given container.
     *
     * @param viewGroup
     */
    public void attachMediaView(ViewGroup viewGroup) {
        this.container = viewGroup;
        mediaView = (MBMediaView) createMediaView();
        // Sound starts on or off from the current playing flag and looping is disabled; the
        // campaign is bound before the view is added to the container.
        mediaView.setVideoSoundOnOff(isPlaying());
        mediaView.setAllowLoopPlay(false);
        mediaView.setNativeAd(this.campaign);
        viewGroup.addView(mediaView);
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        super.setPlaying(isPlaying);

        // The media view exists only after attachMediaView has run for a video ad, so earlier
        // calls update only the base flag.
        if (mediaView != null) {
            this.mediaView.setVideoSoundOnOff(isPlaying);
        }
    }
}
