/*
 * Posts one ongoing notification under a fixed channel and id, and returns the NotificationManager
 * so the caller can later cancel it.
 */
package com.melnovio.dida.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melnovio.dida.R;

/**
 * The ongoing "accelerating" notification; the caller cancels it through the returned manager.
 */
public class NotificationHelper {
    /**
     * Channel and notification id are constant, so every call updates the same notification
     * instead of stacking new ones.
     */
    private static final String CHANNEL_ID = "speed";
    private static final int NOTIFICATION_ID = 1;

    public static NotificationManager showNotification(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 and above drop notifications without a channel. Creating a channel that
        // already exists does not add a second one, so calling this again is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The title doubles as the channel's name shown in system settings. Low importance
            // posts it without sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.logo_app)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
        return manager;
    }
}
