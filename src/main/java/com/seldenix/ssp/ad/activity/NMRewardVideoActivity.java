/*
 * Activity holding the reward page's icon views and ad data, plus two static helpers: one draws a
 * bitmap into a rounded rectangle, the other opens a link.
 */
package com.seldenix.ssp.ad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.seldenix.ssp.ad.bean.SAAllianceAdData;
import com.seldenix.ssp.ad.tracker.VideoPlaybackHandle;

/**
 * The SSP's reward video page: the app icon in three places, the ad's app facts, and the tracker
 * of the video that plays.
 */
public class NMRewardVideoActivity extends Activity {
    /**
     * Static, so every instance of the page shares it and it outlives each one.
     */
    public static VideoPlaybackHandle playbackHandle;

    public ImageView iconView;
    public ImageView endIconView;
    public ImageView bannerIconView;
    public SAAllianceAdData appInfo;

    /**
     * The bitmap scaled to width x height with corners of the given radius.
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, int width, int height, int radius) {
        // Scaling first makes the shader's image exactly width by height, so the round rectangle
        // covers it with no tiling.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The same radius is used for both corner axes.
        new Canvas(out).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return out;
    }

    /**
     * Opens the link in the browser; an empty link opens nothing.
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an Activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
