/*
 * Handles WebView download requests as APK downloads. onDownloadStart works out a file name, drops
 * repeats of a name already downloading, posts an ongoing progress notification, prepares an
 * install intent through FileProvider and starts a DownloadRequest into a folder of the external
 * cache. The download callback updates the progress notification. On finish it unregisters the
 * name, hands the file to ApkInstaller, marks the notification complete and re-posts it from a
 * background thread. The static name lists are shared by every instance: downloadingNames blocks
 * duplicates and notifiedNames supplies each file's notification id.
 */
package com.seldenix.ssp.ad.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.seldenix.union.R;
import com.seldenix.ssp.ad.activity.SAAllianceWebViewActivity;
import com.seldenix.ssp.ad.bean.Material;
import com.seldenix.ssp.ad.bean.SAAllianceAdData;
import com.seldenix.ssp.ad.download.DownloadCallback;
import com.seldenix.ssp.ad.download.DownloadConfig;
import com.seldenix.ssp.ad.download.DownloadParams;
import com.seldenix.ssp.ad.download.DownloadRequest;
import com.seldenix.ssp.ad.file.FileNameUtil;
import com.seldenix.ssp.ad.report.ErrorReporter;
import com.seldenix.ssp.ad.tracker.VideoPlaybackHandle;
import com.seldenix.ssp.ad.utils.AdConstants;
import com.seldenix.ssp.ad.utils.ApkInstaller;
import com.seldenix.ssp.ad.utils.ExceptionHandlers;

import java.io.File;
import java.util.ArrayList;

/**
 * APK下载监听器 包含下载状态回调和下载状态通知栏展示处理
 */
public class ApkDownloadListener implements DownloadListener {

    /**
     * Used for the toast, the notification service, the download config and FileProvider. The
     * download callbacks keep using it after onDownloadStart returns.
     */
    public Context context;
    /**
     * Must be non-null, because the constructor reads its material and both download events read
     * its request id.
     */
    public SAAllianceAdData adData;
    // 下载的APK名称
    public String apkName="";
    /**
     * Assigned in onDownloadStart and shared with the download callbacks, which post and cancel
     * notifications through it.
     */
    public NotificationManager notificationManager;
    public Material material;
    // 正在下载的文件名称列表
    public static ArrayList<String> downloadingNames = new ArrayList<>();
    // 原生通知发布 通知栏名称列表
    public static ArrayList<String> notifiedNames = new ArrayList<>();
    /**
     * Holds the latest request, so a second download from the same listener replaces it.
     */
    public DownloadRequest downloadTask = null;
    // 下载完成后，展示通知栏已完成弹窗，失败重试次数
    public int retryCount = 0;
    /**
     * Bounds showCompletionWithRetry to five passes 400 ms apart, so the completion notice is
     * re-posted for about two seconds.
     */
    private final int MAX_RETRY = 5;
    public ApkDownloadListener(Context context, SAAllianceAdData adData) {
        this.context = context;
        this.adData = adData;
        material = adData.getMaterial();
    }

    /**
     * Keeps only the text after the last slash or backslash, so a/b\c.apk becomes c.apk. With no
     * separator, cut is -1 and the whole name is returned; null becomes an empty string.
     */
    private static String lastPathSegment(String name) {
        if (name == null) {
            return "";
        }
        int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(cut + 1);
    }

    /**
     * 下载开始时的回调函数
     * 这是一个系统回调方法，当用户触发了 WebView 或应用中的下载操作时会调用此方法
     *
     * @param url                下载的链接地址
     * @param userAgent         用户代理标识，用于向服务器标识客户端信息
     * @param contentDisposition 内容处置头部信息，通常包含文件名信息
     * @param mimetype          文件的MIME类型，用于标识文件格式
     * @param contentLength     文件的大小（字节）
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Everything runs inside one try, so a failure at any step, including a null content
        // disposition, is reported and the rest of the setup is skipped.
        try {
            // A pending skip flag on the web view activity consumes exactly one download: the flag
            // is cleared and nothing else happens.
            if (SAAllianceWebViewActivity.skipNextDownload) {
                SAAllianceWebViewActivity.skipNextDownload = false;
            } else {
                apkName = FileNameUtil.fromUrl(url);
                // Determine the file name from content-disposition or URL or default name
                String fn = contentDisposition.substring(contentDisposition.lastIndexOf('=') + 1);
                // fn is whatever follows the last '=', or the whole header when there is none. So
                // attachment; filename="game.apk" gives "game.apk", which becomes apkName game
                // once the quotes are stripped. The else branch runs only when the header is empty
                // or ends with '='.
                if (fn != null && fn.length() > 0) {
                    // Quotes and the literal UTF-8 are stripped, so UTF-8''app.apk becomes app.apk
                    // and then apkName app. A value without .apk leaves the URL-derived name in
                    // place.
                    fn = fn.replace("'", "").replace("\"", "").replace("UTF-8", "");
                    if (fn.contains(".apk")) {
                        apkName = fn.replace(".apk", "");
                    }
                } else {
                    // Takes the text between the last '/' and the following .apk, so
                    // /dl/game.apk?v=2 gives game. Without .apk, endIndex is -1 and substring
                    // throws; the error is reported and apkName keeps its earlier value.
                    try {
                        // Extract the file name from the URL
                        int startIndex = url.lastIndexOf("/") + 1;
                        int endIndex = url.indexOf(".apk", startIndex);
                        apkName = url.substring(startIndex, endIndex);
                    } catch (Exception e) {
                        new ErrorReporter().reportError(0, 0, "004", "MyDownLoadListener 002: " + e.getMessage(), e);
                    }
                }

                // Strips any directory part from whichever name was chosen, so the destination
                // file stays directly inside the download folder.
                apkName = lastPathSegment(apkName);
                String fileName = apkName + ".apk";
                // A file name that is already downloading is ignored before any toast or
                // notification, which prevents two transfers to one file.
                if (downloadingNames.contains(fileName)) {
                    int logLevel = AdConstants.logLevel;
                    return;
                }

                Toast.makeText(context,"正在下载app",Toast.LENGTH_LONG).show();

                // Set the destination directory for downloaded file
                String destinationDirectory = context.getExternalCacheDir() + "/nmssp_download/";

                // Show a notification using NotificationCompat.Builder
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Channels exist only from Android 8.0, and this one is created with lights,
                // vibration and sound turned off.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create a notification channel for Android 8.0 and above
                    NotificationChannel channel = new NotificationChannel("download_channel_id",
                            "Download Channel", NotificationManager.IMPORTANCE_DEFAULT);
                    channel.enableLights(false); // Disable lights
                    channel.setVibrationPattern(new long[] {0});
                    channel.enableVibration(false);
                    channel.setSound(null,null);
                    notificationManager.createNotificationChannel(channel);
                }

                    String desc = material.getApkname();
                    if (desc == null || desc.length() == 0) {
                        desc = fileName;
                    }
                    // The name is appended on every new download, but indexOf returns its first
                    // position. Names a.apk then b.apk get ids 0 and 1, and a.apk downloaded again
                    // reuses id 0.
                    notifiedNames.add(fileName);
                    // Ongoing so the notice stays while downloading; onFinish clears the ongoing
                    // flag.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "download_channel_id")
                            .setSmallIcon(R.drawable.nmadssp_icon_shuffle_on) // Set a small icon for the notification
                            .setContentTitle("下载中 " + apkName + ".apk")
                            .setContentText(desc)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setOngoing(true);
                    // Sound and vibration are cleared so that the repeated progress updates stay
                    // silent.
                    notificationBuilder.setSound(null);
                    notificationBuilder.setVibrate(null);
                    notificationBuilder.setVibrate(new long[] {0});
                    notificationBuilder.setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE);

                    // Show the notification
                    notificationManager.notify(notifiedNames.indexOf(fileName), notificationBuilder.build());

                    // Start the download
                    if (context != null) {
                        DownloadConfig downloadConfig = new DownloadConfig(context);
                        int sdkVersion = android.os.Build.VERSION.SDK_INT;
                            // Same folder and name the download writes to, so the install URI
                            // points at the finished file.
                            File destinationFile = new File(destinationDirectory, fileName);
                            // Start event, sent before the transfer begins. onFinish sends the
                            // matching event with 2 in place of 0.
                            new ErrorReporter().reportEvent(5, 0, adData, adData.getCrequestid(), "", 0);
                            // The FileProvider authority below must match a provider declared by
                            // the host app whose paths cover the download folder. Otherwise
                            // getUriForFile throws, the outer catch reports it and no download
                            // starts.
                            Intent installIntent = new Intent(Intent.ACTION_VIEW);
                            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // 授予临时权限给安装程序
                            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // 使用FileProvider获取文件的Uri
                            Uri downloadedFileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".NMSSPFileProvider", destinationFile);
                            installIntent.setDataAndType(downloadedFileUri, "application/vnd.android.package-archive");
                            // setFlags replaces the flags added above, which is why the read-URI
                            // grant is added again on the next line.
                            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // 启动安装界面activity
                            int mFlag;
                            PendingIntent pendingIntent;
                            // From Android 12 a PendingIntent must declare its mutability, so
                            // FLAG_IMMUTABLE is added there.
                            if (sdkVersion >= android.os.Build.VERSION_CODES.S) {
                                mFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                                pendingIntent = PendingIntent.getActivity(context, 0, installIntent, mFlag);
                            } else {
                                mFlag = PendingIntent.FLAG_UPDATE_CURRENT;
                                pendingIntent = PendingIntent.getActivity(context, 0, installIntent, mFlag);
                            }

                            // Registered before the request is created and started, so any later
                            // start for the same name is rejected.
                            downloadingNames.add(fileName);
                            (downloadTask = DownloadRequest.create(downloadConfig,null, new DownloadCallback() {
                                // Stops touching the notification once the name is no longer
                                // registered. Progress is present*100/total in float: 2500 of 5000
                                // gives 50 and updates the bar, while 4900 of 5000 gives 98 and
                                // cancels it. A total of 0 with some bytes gives Infinity, which
                                // casts to Integer.MAX_VALUE and also cancels.
                                @Override
                                public void onProgress(int total, int present, VideoPlaybackHandle handle) {
                                    // here to update the notification
                                    if (!downloadingNames.contains(fileName)) {
                                        // canceled
                                        return;
                                    }
                                    try {
                                        if (notificationBuilder!= null) {
                                            int progress = (int) ((float)present * 100 / total);
                                            // From 98% the progress notice is removed, and
                                            // onFinish later posts the completion notice under the
                                            // same id.
                                            if (progress >= 98) {
                                                // cancel progress notification when its over 98%
                                                notificationManager.cancel(notifiedNames.indexOf(fileName));
                                            } else {
                                                notificationBuilder.setProgress(100, progress, false);
                                                notificationBuilder.setContentText("下载"+progress+"%");
                                                notificationManager.notify(notifiedNames.indexOf(fileName), notificationBuilder.build());
                                            }
                                        }
                                    } catch (Exception e) {
                                        new ErrorReporter().reportError(0, 0, "004", ExceptionUtil.appendMessage(e, MessageBuilder.of("MyDownLoadListener 003: ")), e);
                                    }
                                }

                                // Unregisters the name so the same file may be downloaded again.
                                // It also resets the shared retry counter so the new retry thread
                                // gets its full five passes.
                                @Override
                                public void onFinish(VideoPlaybackHandle handle) {
                                    if (downloadingNames.contains(fileName)) {
                                        downloadingNames.remove(fileName);
                                    }
                                    retryCount = 0;
                                    // Runs on its own thread because each pass sleeps. It re-posts
                                    // the completion notice while this callback carries on.
                                    new Thread(() ->
                                            showCompletionWithRetry(notificationBuilder, fileName, pendingIntent)
                                    ).start();
                                    // Installation is requested before the notification is
                                    // updated, using the same folder and name as the download.
                                    ApkInstaller.install(context, destinationDirectory, fileName);
                                    // update notification
                                    try {
                                        if (notificationBuilder != null) {
                                            notificationBuilder.setContentTitle("下载完成 点击安装").setContentText(fileName)
                                                    .setProgress(0, 0, false).setOngoing(false);
                                            if (pendingIntent != null) {
                                                notificationBuilder.setContentIntent(pendingIntent);
                                            }
                                            notificationManager.notify(notifiedNames.indexOf(fileName), notificationBuilder.build());
                                            // After posting, this callback's thread sleeps 200 ms,
                                            // and an interruption is only reported.
                                            try {
                                                // 等待200ms时间，让系统完成通知展示
                                                Thread.sleep(200);
                                            } catch (InterruptedException e) {
                                                new ErrorReporter().reportError(0, 0, "004", "MyDownLoadListener 007: "+ e.getMessage(), e);
                                            }
                                        }
                                    } catch (Exception e) {
                                        new ErrorReporter().reportError(0, 0, "004", ExceptionUtil.appendMessage(e, MessageBuilder.of("MyDownLoadListener 006: ")), e);
                                    }
                                    new ErrorReporter().reportEvent(5, 2, adData, adData.getCrequestid(), "", 0);
                                }

                                // Each pass increments the counter, sleeps 400 ms and re-posts the
                                // completion notice under the file's id. Exceptions are reported
                                // and the loop continues, so it ends after MAX_RETRY passes unless
                                // another onFinish resets the counter. The thread first gets the
                                // shared uncaught-exception handler.
                                private void showCompletionWithRetry(NotificationCompat.Builder notificationBuilder, String fileName, PendingIntent pendingIntent) {
                                    Thread.currentThread().setUncaughtExceptionHandler(ExceptionHandlers.uncaughtHandler);
                                    while (retryCount < MAX_RETRY) {
                                        retryCount++;
                                        try {
                                            // wait some ms before showing the notification again
                                            try {
                                                Thread.sleep(400);
                                            } catch (InterruptedException e) {
                                                new ErrorReporter().reportError(0, 0, "004", "MyDownLoadListener 004: "+ e.getMessage(), e);
                                            }
                                            if (notificationBuilder != null) {
                                                notificationBuilder.setContentTitle("下载完成 点击安装").setContentText(fileName)
                                                        .setProgress(0, 0, false).setOngoing(false);
                                                if (pendingIntent != null) {
                                                    notificationBuilder.setContentIntent(pendingIntent);
                                                }
                                                notificationManager.notify(notifiedNames.indexOf(fileName), notificationBuilder.build());
                                            }


                                        } catch (Exception ie) {
                                            new ErrorReporter().reportError(0, 0, "004", ExceptionUtil.appendMessage(ie, MessageBuilder.of("MyDownLoadListener 005: ")), ie);
                                            // 忽略异常，继续尝试
                                        }
                                    }
                                }
                            })).setParams(new DownloadParams(fileName, url));

                            // saveDir is static on DownloadRequest, so every request sees the
                            // folder of the most recent start.
                            DownloadRequest.saveDir = destinationDirectory;
                            downloadTask.start(url,destinationDirectory);
                    }
            }
        } catch (Exception e) {
            // Reports any setup failure with the exception message appended to a fixed prefix.
            new ErrorReporter().reportError(0, 0, "004", ExceptionUtil.appendMessage(e, MessageBuilder.of("MyDownLoadListener 001: ")), e);
            e.getMessage();
            int logLevel = AdConstants.logLevel;
        }
    }
}
