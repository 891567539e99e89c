/*
 * Loads images into ImageViews with Glide, picking a model (URL or resource id) and an optional
 * transform: none, center-crop, circle-crop or rounded corners. The three rounded-corner entry
 * points differ only in the dp radius they pass to loadRound.
 */
package com.melnovio.dida.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading into the app's ImageViews: plain, circle-cropped, or with rounded corners.
 */
public class GlideUtils {

    /**
     * Glide.with(context) binds the request to that context's lifecycle, so the load stops when
     * that Activity or Fragment is destroyed.
     */
    public static void LoadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void LoadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /** A full-screen page picture (the first-run guide), scaled to fill the view. */
    public static void LoadImage2(Context context, int resId, ImageView imageView) {
        // centerCropTransform scales the picture until both sides fill the view, then crops the
        // overflow, so there are no empty bands.
        Glide.with(context).load(resId).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    public static void LoadCircleImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void LoadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** Game icons: 10 dp corners. */
    public static void LoadRoundImage(Context context, String url, ImageView imageView) {
        loadRound(context, url, imageView, 10);
    }

    /** Game grid icons: 8 dp corners. */
    public static void LoadRoundImage2(Context context, String url, ImageView imageView) {
        loadRound(context, url, imageView, 8);
    }

    /** Notice pictures: 6 dp corners. */
    public static void LoadRoundImage6(Context context, String url, ImageView imageView) {
        loadRound(context, url, imageView, 6);
    }

    /**
     * The dp radius goes through Utils.dip2px with the same context, so corners keep their
     * physical size across screen densities.
     */
    private static void loadRound(Context context, String url, ImageView imageView, int dp) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Utils.dip2px(context, dp))))
                .into(imageView);
    }
}
