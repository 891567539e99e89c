/*
 * Puts a loaded icon bitmap into three views of a rewarded video activity. Each view gets its own
 * rounded 80 by 80 copy, and load failures are ignored.
 */
package com.seldenix.ssp.ad.helper;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.seldenix.ssp.ad.activity.NMRewardVideoActivity;
import com.seldenix.ssp.ad.download.ImageLoader;
import com.seldenix.ssp.ad.utils.AdConstants;

/**
 * @decs: 图片加载监听器
 */
public class ImageLoadListener implements ImageLoader.ImageLoadCallback {

    public final NMRewardVideoActivity activity;

    public ImageLoadListener(NMRewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(String imageUrl, Bitmap bitmap) {
        // 如果当前ImageView不为null，则加载图片
        ImageView iconView = activity.iconView;
        // Only iconView is checked; the end and banner views are written whenever it exists.
        if (iconView != null) {
            iconView.setImageBitmap(NMRewardVideoActivity.getRoundedBitmap(bitmap, 80, 80, 16));
            activity.endIconView.setImageBitmap(NMRewardVideoActivity.getRoundedBitmap(bitmap, 80, 80, 16));
            activity.bannerIconView.setImageBitmap(NMRewardVideoActivity.getRoundedBitmap(bitmap, 80, 80, 16));
        }
    }

    @Override
    public void onImageFailed(String imageUrl, Exception e) {
        int logLevel = AdConstants.logLevel;
    }

}
