/*
 * Chooses the installer for an XAPK file from its APK count, and passes on the file path and unzip
 * directory.
 */
package com.melnovio.dida.install

import java.io.File

const val INSTALL_OPEN_APK_TAG = "install_open_apk_tag"

fun checkInstaller(apkSize: Int, xapkFilePath: String, unzipOutputDir: File): XapkInstaller {
    // Counts of one or less, zero included, get the single-APK installer.
    return if (apkSize > 1) {
        MultiApkXapkInstaller(xapkFilePath, unzipOutputDir)
    } else {
        SingleApkXapkInstaller(xapkFilePath, unzipOutputDir)
    }
}
