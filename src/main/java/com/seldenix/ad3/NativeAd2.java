/*
 * Value holder for the text, images, media mode and download details of one native ad, built
 * either directly through the constructor or step by step with NativeAdBuilder. The builder keeps
 * each value in a public field, each setter returns the same builder for chaining, and build
 * copies the current values into a new NativeAd2, so one builder can produce several ads. Fields a
 * caller never set stay null, or false for the download flag. Most fields are final, but
 * downAppInfo and isDownLoadType are public and can be changed after construction.
 */
package com.seldenix.ad3;

import android.graphics.Bitmap;

import com.seldenix.union.ad.api.unifiedfeed.SADownAppInfo;
import com.seldenix.union.ad.api.unifiedfeed.SANativeADMediaMode;

import java.util.List;

public class NativeAd2 {

    public final String title;
    public final String description;
    public final String callToAction;
    public final String iconUrl;
    /**
     * Logo as an already decoded Bitmap, kept alongside adLogoUrl; neither is derived from the
     * other here.
     */
    public final Bitmap adLogo;
    public final String adLogoUrl;
    /**
     * The caller's list is stored as is, not copied, so later changes to that list show through
     * getImageUrls.
     */
    public final List<String> imageUrls;
    public final SANativeADMediaMode mediaMode;
    public SADownAppInfo downAppInfo;
    public boolean isDownLoadType;

    /**
     * The parameter order puts adLogo before iconUrl, unlike the field order, so positional calls
     * must follow this signature rather than the field list.
     */
    public NativeAd2(String title,
                      String description,
                      String callToAction,
                      Bitmap adLogo,
                      String iconUrl,
                      String adLogoUrl,
                      List<String> imageUrls,
                      SANativeADMediaMode mediaMode,
                      boolean isDownLoadType,
                      SADownAppInfo downAppInfo) {
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.iconUrl = iconUrl;
        this.adLogoUrl = adLogoUrl;
        this.imageUrls = imageUrls;
        this.mediaMode = mediaMode;
        this.adLogo = adLogo;
        this.isDownLoadType = isDownLoadType;
        this.downAppInfo = downAppInfo;
    }

    public SADownAppInfo getDownAppInfo() {
        return downAppInfo;
    }

    public boolean isDownLoadType() {
        return isDownLoadType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public SANativeADMediaMode getMediaMode() {
        return mediaMode;
    }

    /**
     * Prints every field; the Bitmap appears through its own toString rather than its pixels, and
     * null values print as null.
     */
    @Override
    public String toString() {
        return "NativeAd {" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", callToAction='" + callToAction + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", adLogo=" + adLogo +
                ", adLogoUrl='" + adLogoUrl + '\'' +
                ", imageUrls=" + imageUrls +
                ", mediaMode=" + mediaMode +
                ", downAppInfo=" + downAppInfo +
                ", isDownLoadType=" + isDownLoadType +
                '}';
    }

    public static class NativeAdBuilder {
        public String title;
        public String description;
        public String callToAction;
        public String adLogoUrl;
        public String iconUrl;
        public List<String> imageUrls;
        public boolean isDownLoadType;
        public Bitmap adLogo;
        public SADownAppInfo downAppInfo;
        public SANativeADMediaMode mediaMode;


        public final NativeAdBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public final NativeAdBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public final NativeAdBuilder setAdLogo(Bitmap adLogo) {
            this.adLogo = adLogo;
            return this;
        }

        public final NativeAdBuilder setCallToAction(String callToAction) {
            this.callToAction = callToAction;
            return this;
        }

        public final NativeAdBuilder setAdLogoUrl(String adLogoUrl) {
            this.adLogoUrl = adLogoUrl;
            return this;
        }

        public final NativeAdBuilder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public final NativeAdBuilder setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
            return this;
        }

        public final NativeAdBuilder setMediaMode(SANativeADMediaMode mediaMode) {
            this.mediaMode = mediaMode;
            return this;
        }

        /**
         * Left unset, the flag reaches build as false.
         */
        public final NativeAdBuilder setDownLoadType(boolean isDownLoadType) {
            this.isDownLoadType = isDownLoadType;
            return this;
        }

        /**
         * Arguments go in constructor order, with adLogo ahead of iconUrl; calling build again
         * after more setters gives a separate object.
         */
        public NativeAd2 build() {
            return new NativeAd2(
                    title,
                    description,
                    callToAction,
                    adLogo,
                    iconUrl,
                    adLogoUrl,
                    imageUrls,
                    mediaMode, isDownLoadType, downAppInfo);
        }

        public NativeAdBuilder setDownAppInfo(SADownAppInfo downAppInfo) {
            this.downAppInfo = downAppInfo;
            return this;
        }
    }
}
