/*
 * Adapts a network's native ad to the template SDK's NativeAdData and wires a native loader to a
 * template ad owner. attach copies the owner's request settings and routes price, load, error and
 * timeout callbacks back to it. ofLoaded, priceOf and notifyWin all read the loader's first child,
 * so they give results only after the loader has answered a bid or load.
 */
package com.seldenix.nativesplash;

import android.graphics.Bitmap;

import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.ad3.BaseAd;
import com.seldenix.ad3.NativeAd2;
import com.seldenix.ad3.NativeFeedAd;
import com.seldenix.api.NativeAdData;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;

import java.util.List;

/**
 * A native ad loaded by a network's native loader, as the template SDK reads it, and the wiring
 * that lets a template ad (interstitial or splash) bid and load through that loader.
 */
public class NativeTemplateData implements NativeAdData {
    /**
     * The native ad that every getter reads. source is the partner name produced by sourceOf.
     */
    public final NativeAd2 ad;
    public final String source;

    public NativeTemplateData(NativeAd2 ad, String source) {
        this.ad = ad;
        this.source = source;
    }

    /**
     * The loader bids or loads one native ad with the owner's slot, timeouts and mode; its result
     * goes to onLoaded or onError, and its timeout to the owner's play callback.
     */
    public static void attach(BiddingAd owner, BaseAd loader, Runnable onLoaded, Callback2<AdError2> onError) {
        // Owner and loader share slot, request id, ad info and timeouts, so the loader requests
        // exactly what the owner bids for.
        loader.setPosId(owner.getPosId());
        loader.setBidding(owner.isBidding());
        loader.setBiddingTimeout(owner.getBiddingTimeout());
        loader.setLoadingTimeout(owner.getLoadingTimeout());
        loader.setAdInfo(owner.getAdInfo());
        loader.setRequestId(owner.getRequestId());
        // One ad is requested because firstAd only ever reads the first child.
        loader.setAdNum(1);
        // A bid price and a finished load both count as loaded, so the owner builds its template
        // in either mode. The price and ad arguments are ignored because firstAd reads them back
        // from the loader.
        loader.setPriceCallback((price, ad) -> onLoaded.run());
        loader.setLoadCallback(ad -> onLoaded.run());
        // Bid and load errors share one handler, so the owner sees a single failure path.
        loader.setBidErrorCallback(onError);
        loader.setLoadErrorCallback(onError);
        // A loader timeout is reported as the owner's own timeout.
        loader.setTimeoutCallback(ad -> owner.notifyTimedOut());
    }

    /**
     * The first native ad of the loader, or null when it holds none.
     */
    public static NativeFeedAd firstAd(BaseAd loader) {
        List<AdItem> ads = loader.getChildAds();
        // An empty list or a first child of another type both give null, and later children are
        // never inspected.
        return !ads.isEmpty() && ads.get(0) instanceof NativeFeedAd ? (NativeFeedAd) ads.get(0) : null;
    }

    public static String sourceOf(BiddingAd owner) {
        // Walks info, slot, channel and partner; a null anywhere in that chain throws.
        return owner.getAdInfo().getSlot().getChannel().getPartner().getName();
    }

    /**
     * The template data of the loader's first native ad; with none, onError gets NO_AD and this is
     * null.
     */
    static NativeTemplateData ofLoaded(BiddingAd owner, BaseAd loader, Callback2<AdError2> onError) {
        NativeFeedAd ad = firstAd(loader);
        if (ad == null) {
            // onError has already been told NO_AD, so callers must stop when this returns null.
            onError.call(AdError2.NO_AD);
            return null;
        }
        return new NativeTemplateData(ad.getNativeAd(), sourceOf(owner));
    }

    static BiddingPrice priceOf(BaseAd loader) {
        NativeFeedAd ad = firstAd(loader);
        // A null price when the loader holds no native ad.
        return ad == null ? null : ad.getBiddingPrice();
    }

    static void notifyWin(BaseAd loader) {
        NativeFeedAd ad = firstAd(loader);
        if (ad != null) {
            ad.notifyWin();
        }
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public boolean isAppAd() {
        return ad.isDownLoadType();
    }

    @Override
    public String getImageUrl() {
        List<String> urls = ad.getImageUrls();
        // Only the first image is offered. A null or empty list gives null.
        return urls == null || urls.isEmpty() ? null : urls.get(0);
    }

    @Override
    public String getIconUrl() {
        return ad.getIconUrl();
    }

    @Override
    public String getVideoUrl() {
        // Always null, so the template SDK never receives a video link from this data.
        return null;
    }

    @Override
    public String getLogoUrl() {
        return ad.getAdLogoUrl();
    }

    @Override
    public Bitmap getLogo() {
        return ad.getAdLogo();
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getMediaType() {
        // An empty string rather than null when the media mode is unset; otherwise the enum
        // constant's name.
        return ad.getMediaMode() == null ? "" : ad.getMediaMode().name();
    }
}
