/*
 * Opens the system installer on a downloaded APK through a content URI from the app's file
 * provider.
 */
package com.seldenix.ssp.ad.utils;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer, shared through the SSP's file provider as the
 * download notification does.
 */
public class ApkInstaller {

    public static void install(Context context, String folder, String fileName) {
        File apk = new File(folder, fileName);
        // A missing file, or a directory, ends the call silently.
        if (!apk.isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".NMSSPFileProvider" and must match a provider
        // declared in the manifest.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".NMSSPFileProvider", apk),
                "application/vnd.android.package-archive");
        // New task is needed when context is not an Activity; the read grant lets the installer
        // open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
