/*
 * Holds process-wide static state for APK downloads, keyed by URL and by file name, plus helpers
 * that open an HTTP or HTTPS connection and decode a remote image. DownloadThread records each
 * started download in fileNamesByUrl, tasksByUrl and requestsByUrl and adds its file name to
 * downloadingNames; cancelDownload removes the entries from all four. The collections are plain
 * HashMap and ArrayList instances shared through static fields.
 */
package com.seldenix.ssp.ad.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.seldenix.common.SdkContext;
import com.seldenix.common.SslUtils;
import com.seldenix.ssp.ad.utils.AdConstants;
import com.seldenix.ssp.ad.utils.BitmapUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

/**
 * 全局缓存下载队列
 */
public class DownloadCache {

    /**
     * DownloadThread reports 100 on completion and intermediate values computed as received * 100
     * / total.
     */
    public interface ProgressListener {
        /**
         * 下载进度，0-100
         */
        void onProgress(int progress);
    }

    /**
     * After a completed download DownloadThread calls onFinish and then onStart, both with empty
     * strings; it calls onError only if setup before the UI-thread step throws.
     */
    public interface FinishListener {
        void onFinish(String savePath, String filename);

        void onStart(String savePath, String url);

        void onError();
    }

    static {
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }

    /**
     * Last percentage reported by any download. It is shared by all downloads and is used to drop
     * repeats of the same value.
     */
    public static int progress = 0;
    /**
     * APK file names currently downloading. A name found here makes DownloadThread skip a new
     * download for that name.
     */
    public static ArrayList<String> downloadingNames = new ArrayList<>();
    /**
     * A name's index in this list is its notification id; indexOf returns the first occurrence, so
     * a repeated name keeps its original id.
     */
    public static ArrayList<String> notificationKeys = new ArrayList<>();
    public static int notifyCounter = 0;
    public static Map<String, String> fileNamesByUrl = new HashMap<String, String>();
    public static Map<String, DownloadRequest> tasksByUrl = new HashMap<String, DownloadRequest>();
    public static Map<String, DownloadParams> requestsByUrl = new HashMap<String, DownloadParams>();

    /**
     * Removes a URL's entries from all four collections. The file name is looked up first because
     * downloadingNames is keyed by name, not URL.
     */
    public static void cancelDownload(final String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        int logCode = AdConstants.code;
        try {
            // For a URL that was never recorded, name is null and contains(null) is false, so the
            // list is left untouched.
            String name = DownloadCache.fileNamesByUrl.get(url);
            if (downloadingNames.contains(name)) {
                downloadingNames.remove(name);
            }
            DownloadCache.fileNamesByUrl.remove(url);
            DownloadCache.tasksByUrl.remove(url);
            DownloadCache.requestsByUrl.remove(url);
        } catch (final Exception e) {
            String error_msg = e.getMessage(); int codes = AdConstants.code;
        }
    }

    /**
     * Returns null for an empty URL or on any failure; decode options come from BitmapUtils for
     * the SDK context.
     */
    public static Bitmap loadBitmap(String urlStr) {
        Bitmap bitmap = null;
        InputStream inStream = null;
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        }
        try {
            long startTime = System.currentTimeMillis();
            try {
                // openConnection returns null for a bad URL; the next call then throws and is
                // caught, so the method returns null.
                HttpURLConnection urlConnection = openConnection(urlStr);
                urlConnection.setConnectTimeout(3000);
                String contentDispositionName = urlConnection.getHeaderField("Content-Disposition");
                String contentType = urlConnection.getHeaderField("Content-Type");
                inStream = urlConnection.getInputStream();
                bitmap = BitmapFactory.decodeStream(inStream, null, BitmapUtils.getOptions(SdkContext.getInstance().getContext()));
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } finally {
            // Runs after both the successful return and the failure path, so the stream is closed
            // either way.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }

    /**
     * Picks HTTPS or HTTP by a case-insensitive protocol check and calls SslUtils.init before each
     * HTTPS open. It returns null instead of throwing on a malformed URL or a failed open.
     */
    public static HttpURLConnection openConnection(String urlStr) {
        HttpURLConnection connection;
        try {
            URL url = new URL(urlStr);
            if (url.getProtocol().toLowerCase().equals("https")) {
                SslUtils.init();
                connection = (HttpsURLConnection) url.openConnection();
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
            connection = null;
        }
        return connection;
    }
}
