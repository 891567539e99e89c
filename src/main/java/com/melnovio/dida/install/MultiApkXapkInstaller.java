/*
 * Installs split APKs by streaming every .apk from the unpacked folder into one PackageInstaller
 * session and committing it, so the system installs them as a single package; the outcome comes
 * back as a broadcast to this app with the XapkInstallerFactoryKt.INSTALL_OPEN_APK_TAG action.
 */
package com.melnovio.dida.install;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Split APKs: written into one PackageInstaller session and committed together. */
public class MultiApkXapkInstaller extends XapkInstaller {
    public MultiApkXapkInstaller(String xapkPath, File unzipDir) {
        super(xapkPath, unzipDir);
    }

    @Override
    public void installXapk(Context context) {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        try {
            int sessionId = installer.createSession(params);
            PackageInstaller.Session session = installer.openSession(sessionId);
            // One 64 KiB buffer is reused for every file.
            byte[] buffer = new byte[65536];
            for (File apk : apkFiles()) {
                try (InputStream in = new FileInputStream(apk);
                     OutputStream out = session.openWrite(apk.getName(), 0, apk.length())) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    // fsync runs inside the try so each file's bytes reach storage before its
                    // stream closes and before the session is committed.
                    session.fsync(out);
                }
            }
            Intent intent = new Intent(XapkInstallerFactoryKt.INSTALL_OPEN_APK_TAG).setPackage(context.getPackageName());
            // Using sessionId as the request code keeps each session's PendingIntent distinct; it
            // is mutable so the installer can add its status extras to the broadcast.
            PendingIntent pending = PendingIntent.getBroadcast(context, sessionId, intent, PendingIntent.FLAG_MUTABLE);
            session.commit(pending.getIntentSender());
            session.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
