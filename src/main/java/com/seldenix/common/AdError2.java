/*
 * Defines the SDK's internal error values and converts them into the public AdError. Every
 * conversion helper ends either in toErrorInfo or in the plain code-and-message form. toErrorInfo
 * puts the ad source before the message when it can read one. The plain form is used when no
 * strategy item is given.
 */
package com.seldenix.common;

import android.content.Context;

import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.union.ad.adinfo.AdError;

/**
 * The SDK's internal error: a code and a message. The static helpers turn one into the public
 * AdError; when an ad source is given, its platform and code id lead the message.
 */
public class AdError2 {
    /**
     * Codes run from 2001 to 2030, one per constant; the message text travels unchanged into
     * AdError.
     */
    public static final AdError2 NO_AD = new AdError2(2001, "no ad");
    public static final AdError2 NO_BID = new AdError2(2002, "no bid");
    public static final AdError2 BID_FAILED = new AdError2(2003, "bid failed");
    public static final AdError2 BID_PRICE_TOO_LOW = new AdError2(2004, "bid price too low");
    public static final AdError2 PRICE_FILTERED = new AdError2(2005, "bid price below the minimum");
    public static final AdError2 PRICE_TOO_LOW = new AdError2(2006, "price below the cache floor");
    public static final AdError2 CACHE_FULL = new AdError2(2007, "cache full");
    public static final AdError2 CACHE_FAILURE = new AdError2(2008, "cache failure");
    public static final AdError2 TIMEOUT = new AdError2(2009, "timeout");
    public static final AdError2 STRATEGY_LIMIT_EXCEEDED = new AdError2(2010, "strategy limit exceeded");
    public static final AdError2 NOT_INITIALIZED = new AdError2(2011, "sdk not initialized");
    /**
     * Same instance as NOT_INITIALIZED, so a reference comparison matches either name.
     */
    public static final AdError2 notInitialized = NOT_INITIALIZED;
    public static final AdError2 SDK_INIT_FAILED = new AdError2(2012, "ad network sdk init failed");
    public static final AdError2 INIT_ADAPTOR_MISSING = new AdError2(2013, "init adaptor missing");
    public static final AdError2 INVALID_POS_ID = new AdError2(2014, "invalid position id");
    public static final AdError2 INVALID_CONTAINER = new AdError2(2015, "invalid container");
    public static final AdError2 UNAVAILABLE = new AdError2(2016, "unavailable");
    public static final AdError2 UNSUPPORTED = new AdError2(2017, "unsupported");
    public static final AdError2 UNSUPPORTED_BIDDING = new AdError2(2018, "bidding unsupported");
    public static final AdError2 UNSUPPORTED_RENDER_TYPE = new AdError2(2019, "render type unsupported");
    public static final AdError2 EXPRESS_UNSUPPORTED = new AdError2(2020, "express ad unsupported");
    public static final AdError2 RENDER_FAILURE = new AdError2(2021, "render failure");
    public static final AdError2 SHOW_FAILED = new AdError2(2022, "show failed");
    public static final AdError2 EXPOSURE_FAILURE = new AdError2(2023, "exposure failure");
    public static final AdError2 PLAY_ERROR = new AdError2(2024, "play error");
    public static final AdError2 PLAY_FAILED = new AdError2(2025, "play failed");
    public static final AdError2 VIDEO_ERROR = new AdError2(2026, "video error");
    public static final AdError2 PRELOAD_FAILED_REWARD = new AdError2(2027, "reward video preload failed");
    public static final AdError2 PRELOAD_FAILED_INTERSTITIAL = new AdError2(2028, "interstitial preload failed");
    public static final AdError2 FAILED = new AdError2(2029, "failed");
    public static final AdError2 INTERNAL_ERROR = new AdError2(2030, "internal error");

    /**
     * There is no equals override, so errors are compared by code or by reference to these
     * constants.
     */
    public final int code;
    public final String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static AdError toErrorInfo(AdStrategyItem item, AdError2 error) {
        String source = "";
        // Any exception while reading the chain, such as a null item or slot, leaves source empty,
        // and the bare message is used.
        try {
            // With a partner named Name and code id 123, NO_AD becomes "Name(123): no ad".
            source = item.getSlot().getHost().getPartner().getName() + "(" + item.getSlot().getCodeId() + "): ";
        } catch (Exception ignored) {
        }
        return new AdError(error.getCode(), source + error.getMessage());
    }

    public static AdError fromError(Object item, AdError2 error) {
        // A null item, or any object that is not an AdStrategyItem, gives the message without a
        // source prefix.
        return item instanceof AdStrategyItem ? toErrorInfo((AdStrategyItem) item, error) : new AdError(error.getCode(), error.getMessage());
    }

    public static AdError wrap(Object item, AdError2 error) {
        // Same result as fromError.
        return fromError(item, error);
    }

    public static AdError of(AdStrategyItem item, AdError2 error) {
        // of, attachAdInfo, fromAdInfo and withAdInfo all return exactly what toErrorInfo builds.
        return toErrorInfo(item, error);
    }

    public static AdError attachAdInfo(AdStrategyItem item, AdError2 error) {
        return toErrorInfo(item, error);
    }

    public static AdError fromAdInfo(AdStrategyItem item, AdError2 error) {
        return toErrorInfo(item, error);
    }

    public static AdError withAdInfo(AdStrategyItem item, AdError2 error) {
        return toErrorInfo(item, error);
    }

    public static AdError convert(Context context, AdError2 error) {
        // The context is not used; the result is always the plain code and message.
        return fromError(null, error);
    }

    @Override
    public String toString() {
        // Debug text only; it is not the message passed to AdError.
        return "AdError2{code=" + code + ", message=" + message + "}";
    }
}
