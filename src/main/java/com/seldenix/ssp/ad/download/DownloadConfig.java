/*
 * Holds the context for one APK download, fixed at construction.
 */
package com.seldenix.ssp.ad.download;

import android.content.Context;

/**
 * The context an APK download runs for.
 */
public class DownloadConfig {
    public final Context context;

    public DownloadConfig(Context context) {
        this.context = context;
    }
}
