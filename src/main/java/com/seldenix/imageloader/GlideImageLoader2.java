/*
 * Implements ImageLoader on top of Glide. Each method first checks that the context is still
 * usable, then builds a Glide request from the URL. The request goes either into an ImageView,
 * optionally with a placeholder resource, or into a custom target that hands the decoded Bitmap to
 * a callback. When the context is null or belongs to a destroyed or finishing Activity, the call
 * returns without doing anything, and for loadBitmap the callback is then never invoked.
 */
package com.seldenix.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideImageLoader2 implements ImageLoader {

    @Override
    public void load2(String url, ImageView imageView) {
        Context context = imageView.getContext();
        if (isContextUnusable(context)) return;
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadWithPlaceholder(String url, ImageView imageView, int placeholderId) {
        Context context = imageView.getContext();
        if (isContextUnusable(context)) return;
        Glide.with(context)
                .load(url)
                .placeholder(placeholderId)
                .into(imageView);
    }

    @Override
    public void loadBitmap(String url, Context context, BitmapCallback callback) {
        if (isContextUnusable(context)) return;
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        callback.onSuccess(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Glide's error drawable is not passed on; the callback always receives
                        // the same generic exception.
                        callback.onFailure(new Exception("load failure"));
                    }

                    // Left empty because this target keeps no reference to the bitmap, so there is
                    // nothing to clear.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    /**
     * Glide.with rejects a destroyed Activity, so this check runs first; any Context that is not
     * an Activity counts as usable.
     */
    private static boolean isContextUnusable(Context context) {
        if (context == null) {
            return true;
        } else if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return true;
            } else if (((Activity) context).isFinishing()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
