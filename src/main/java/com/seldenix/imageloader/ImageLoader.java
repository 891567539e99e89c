/*
 * Contract for loading images by URL, either straight into a view or as a Bitmap delivered later
 * through BitmapCallback's onSuccess or onFailure.
 */
package com.seldenix.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoader {
    interface BitmapCallback {
        void onSuccess(Bitmap bitmap);
        void onFailure(Exception e);
    }
    void load2(String url, ImageView imageView);
    void loadWithPlaceholder(String url, ImageView imageView, int placeholderResId);
    void loadBitmap(String url, Context context, BitmapCallback callback);
}
