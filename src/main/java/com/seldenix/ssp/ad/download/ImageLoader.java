/*
 * Groups the callback an image load reports each image to.
 */
package com.seldenix.ssp.ad.download;

import android.graphics.Bitmap;

/**
 * Loads the images of an SSP ad; the callback hears of each image.
 */
public class ImageLoader {

    /**
     * One call per image, keyed by its URL: the decoded bitmap or the exception.
     */
    public interface ImageLoadCallback {
        void onImageLoaded(String imageUrl, Bitmap bitmap);

        void onImageFailed(String imageUrl, Exception e);
    }
}
