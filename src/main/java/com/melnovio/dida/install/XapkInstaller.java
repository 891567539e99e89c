/*
 * Common base of the installers: it keeps the package path and the unpack folder and lists the
 * APKs found there; each subclass decides how to install them.
 */
package com.melnovio.dida.install;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;

/** Installs the APK(s) unpacked from an .xapk/.apks file (see XapkInstallerFactory.kt). */
public abstract class XapkInstaller {
    protected final String xapkPath;
    protected final File unzipDir;

    protected XapkInstaller(String xapkPath, File unzipDir) {
        this.xapkPath = xapkPath;
        this.unzipDir = unzipDir;
    }

    protected File[] apkFiles() {
        File[] files = unzipDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isFile() && f.getName().endsWith(".apk");
            }
        });
        // listFiles returns null when the folder is missing or unreadable; returning an empty
        // array spares callers a null check.
        return files == null ? new File[0] : files;
    }

    public abstract void installXapk(Context context);
}
