/*
 * Installs a package that holds one APK by opening the system installer screen on the first .apk
 * found in the unpacked folder.
 */
package com.melnovio.dida.install;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

/** One APK in the package: hands it to the system installer. */
public class SingleApkXapkInstaller extends XapkInstaller {
    public SingleApkXapkInstaller(String xapkPath, File unzipDir) {
        super(xapkPath, unzipDir);
    }

    @Override
    public void installXapk(Context context) {
        File[] apks = apkFiles();
        // With no APK in the folder the call does nothing and reports nothing.
        if (apks.length == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apks[0]), "application/vnd.android.package-archive");
        // NEW_TASK is needed because context may not be an activity; the grant lets the installer
        // read the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
