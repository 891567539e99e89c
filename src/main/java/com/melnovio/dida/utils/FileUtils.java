/*
 * Reads asset text, deletes file trees, and unpacks a zip archive into a folder while reporting
 * progress on a view. A failed unpack calls the recursive delete to remove that folder again.
 */
package com.melnovio.dida.utils;

import android.content.Context;

import com.melnovio.dida.view.ProgressDownLoad;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Files: asset texts, removing a download folder, unpacking a downloaded xapk/apks.
 */
public class FileUtils {

    /** The whole text of an asset (UTF-8), or "" when it can't be read. */
    public static String jsonFromFilename(Context context, String fileName) {
        // The stream closes on both paths, and decoding only after the full copy keeps multi-byte
        // characters whole.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Any read failure, a missing asset included, yields an empty string.
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return "";
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void removeFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles is null for a plain or missing file, which ends the recursion. Children go
        // first because File.delete leaves a non-empty directory in place.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Unpacks every entry of zipFile into outDir, showing the share done on view (when it is
     * shown). When unpacking fails, outDir is removed, so no partly unpacked folder is left.
     */
    public static void unZip3(File zipFile, String name, final ProgressDownLoad view, String outDir) {
        File dir = new File(outDir);
        dir.mkdirs();
        try (ZipFile zip = new ZipFile(zipFile)) {
            int total = zip.size();
            int done = 0;
            String dirPath = dir.getCanonicalPath();
            for (java.util.Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                File target = new File(dir, entry.getName());
                String targetPath = target.getCanonicalPath();
                // Canonical paths resolve "..", so an entry like ../x lands outside outDir and
                // aborts the whole unpack. The added separator stops a sibling such as outDir2
                // from passing the prefix test.
                if (!targetPath.equals(dirPath) && !targetPath.startsWith(dirPath + File.separator)) {
                    throw new IOException("Entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parent folders are made for each file because an archive need not list its
                    // directory entries first.
                    target.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                        copy(in, out);
                    }
                }
                // done rises before the division, so with 4 entries the third reports 0.75 and the
                // last 1.0.
                final float fraction = ++done / (float) total;
                if (view != null) {
                    // post runs the update on the view's thread, and the update is skipped once
                    // the view is off screen.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view.isShown()) {
                                view.setProgress(fraction);
                            }
                        }
                    });
                }
            }
        } catch (IOException e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
            // Deletes all of outDir, not only the entries written so far.
            delete(dir);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
