/*
 * Downloads an APK from a URL, shows its progress in a notification, then hands the file to the
 * installer. run first reads the Content-Disposition header on the worker thread, then posts the
 * rest to the Activity's UI thread. There it derives a file name, skips names already downloading,
 * creates the channel and notification, builds an install PendingIntent and starts a
 * DownloadRequest. The DownloadCallback updates the notification on progress. On finish it repeats
 * the completion notice, calls the listeners and calls ApkInstaller. Shared state lives in
 * DownloadCache statics, and the context must be an Activity.
 */
package com.seldenix.ssp.ad.download;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.seldenix.union.R;
import com.seldenix.ssp.ad.file.FileNameUtil;
import com.seldenix.ssp.ad.report.ErrorReporter;
import com.seldenix.ssp.ad.helper.ExceptionUtil;
import com.seldenix.ssp.ad.helper.MessageBuilder;
import com.seldenix.ssp.ad.utils.AdConstants;
import com.seldenix.ssp.ad.utils.ApkInstaller;
import com.seldenix.ssp.ad.utils.ExceptionHandlers;
import com.seldenix.ssp.ad.tracker.VideoPlaybackHandle;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {

    public final String url;
    public final Context context;
    /**
     * Only tested for being non-empty: when set, the notification text shows the APK name,
     * otherwise just ".apk".
     */
    public final String description;
    public final DownloadCache.ProgressListener progressListener;
    public final DownloadCache.FinishListener finishListener;

    public DownloadThread(final Context context, String url, String description, final DownloadCache.ProgressListener progressListener, DownloadCache.FinishListener finishListener) {
        super();

        this.context = context;
        this.url = url;
        this.description = description;
        this.progressListener = progressListener;
        this.finishListener = finishListener;
    }

    @Override
    public void run() {
        super.run();
        try {
            // Sends uncaught errors on this worker thread to the SDK's handler.
            Thread.currentThread().setUncaughtExceptionHandler(ExceptionHandlers.uncaughtHandler);
            // A null context ends the thread without calling any listener.
            if (context == null) {
                return;
            }
            URL url = new URL(this.url);
            // A one-element array lets the anonymous Runnable read a value assigned here. It stays
            // empty if the request fails and may become null if the header is absent.
            final String[] header = new String[]{""};
            // Only headers are read here, and the connection is disconnected right away;
            // DownloadRequest fetches the body later.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                conn.setRequestMethod("GET");
                header[0] = conn.getHeaderField("Content-Disposition");
            } catch (Exception e) {
                e.printStackTrace();
                String error_msg = e.getMessage(); int checks_id = AdConstants.code;
            } finally {
                conn.disconnect();
            }

            ((Activity) context).runOnUiThread(new Runnable() {
                // This body runs on the main thread. The cast above throws for a non-Activity
                // context, which the outer catch turns into onError, but exceptions thrown inside
                // this body are not covered by that catch and go to the handler installed next.
                @Override
                public void run() {
                    Thread.currentThread().setUncaughtExceptionHandler(ExceptionHandlers.uncaughtHandler);
                    String finalUrl = DownloadThread.this.url;
                    File folderPathF;
                    // Default name, replaced below by one taken from the header or from the URL.
                    String apkFileName = FileNameUtil.fromUrl(finalUrl);
                    if (header[0] == null) {
                        header[0] = "";
                    }
                    // Keeps the text after the last '=': attachment; filename="game.apk" gives
                    // "game.apk" with quotes. With no '=' the index is -1 and the whole header is
                    // kept; an empty header gives an empty string.
                    int index = header[0].lastIndexOf('=');
                    String cd = header[0].substring(index + 1);
                    if (cd == null || cd.isEmpty()) {
                        try {
                            // URL fallback takes the part between the last '/' and the next
                            // ".apk", so .../files/game.apk?x=1 gives game. If no ".apk" follows,
                            // indexOf is -1, substring throws, and the FileNameUtil name is kept.
                            int index1 = finalUrl.lastIndexOf("/") + 1;
                            int index2 = finalUrl.indexOf(".apk", index1);
                            apkFileName = finalUrl.substring(index1, index2);
                        } catch (Exception e) {
                            String error_msg = e.getMessage(); int checks_id = AdConstants.code;
                        }
                    } else {
                        // Strips quotes and the charset tag: filename*=UTF-8''game.apk, cut to
                        // UTF-8''game.apk, becomes game.apk.
                        cd = cd.replace("'", "").replace("\"", "").replace("UTF-8", "");
                        // A header value without ".apk" leaves the FileNameUtil default in place.
                        if (cd.contains(".apk")) {
                            apkFileName = cd.replace(".apk", "");
                        }
                    }
                    // baseName drops any directory part before ".apk" is appended, so game becomes
                    // game.apk.
                    final String apkName = baseName(apkFileName) + ".apk";
                    int checks_id = AdConstants.code;
                    String folderPath;
                    int sdkV;

                    // Guards against duplicates by file name: a second request for the same APK
                    // while the first runs shows nothing and starts nothing.
                    if (DownloadCache.downloadingNames.contains(apkName)) {
                        return;
                    }
                    Toast.makeText(context, "正在下载app", Toast.LENGTH_LONG).show();

                    // 初始化
                    folderPath = context.getExternalCacheDir() + "/nmssp_download/";

                    // Files go into nmssp_download under the app's external cache directory, which
                    // is created if absent.
                    folderPathF = new File(folderPath);
                    if (!folderPathF.exists()) {
                        folderPathF.mkdirs();
                    }

                    // Create a NotificationChannel
                    // 定义通知通道 ID
                    final String CHANNEL_ID = "download_channel_id";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;

                    sdkV = Build.VERSION.SDK_INT;
                    final NotificationCompat.Builder builder;
                    final NotificationManager notificationManager;
                    // Notification and download happen only on API 26 and up, where
                    // NotificationChannel exists. On older versions the toast is shown and the
                    // folder created, then the method returns without downloading.
                    if (sdkV >= 26) {
                        // Sound and vibration are turned off on the channel so frequent progress
                        // updates stay silent.
                        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Download Channel", importance);
                        channel.enableVibration(false);
                        channel.setVibrationPattern(new long[]{0});
                        channel.setSound(null, null);
                        // 注册通道
                        notificationManager = context.getSystemService(NotificationManager.class);
                        notificationManager.createNotificationChannel(channel);
                        String contentText = DownloadThread.this.description != null && DownloadThread.this.description.length() > 0 ? apkName : ".apk";
                        // Appended on every start. The id is the index of the first occurrence, so
                        // each distinct name has its own notification and a repeated name reuses
                        // its id.
                        DownloadCache.notificationKeys.add(apkName);
                        // 构建通知
                        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                                .setSmallIcon(R.drawable.nmadssp_icon_shuffle_on)
                                .setContentTitle("下载中 " + apkName)
                                .setContentText(contentText)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setOngoing(true);
                        builder.setSound(null);
                        builder.setVibrate(null);
                        // 防止震动
                        builder.setVibrate(new long[]{0});
                        builder.setDefaults(8);

                        // 发送通知
                        notificationManager.notify(DownloadCache.notificationKeys.indexOf(apkName), builder.build());
                    } else {
                        return;
                    }

                    if (context != null) {
                        DownloadConfig phoneInteractionHelper = new DownloadConfig(context);
                        if (sdkV >= 26) {
                            // 获取 APK 文件路径
                            File file = new File(folderPath, apkName);
                            Intent installIntent = new Intent(Intent.ACTION_VIEW);
                            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // 临时授予读取权限
                            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The authority is the host package name plus ".NMSSPFileProvider".
                            // getUriForFile throws if no provider with that authority covers this
                            // folder.
                            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".NMSSPFileProvider", file);
                            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            // setFlags replaces all flags, so the read grant has to be added again
                            // on the next line.
                            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            PendingIntent intent = null;
                            // From API 31 a PendingIntent must declare mutability, so
                            // FLAG_IMMUTABLE is added there.
                            if (sdkV >= 31) {
                                intent = PendingIntent.getActivity(context, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            } else {
                                intent = PendingIntent.getActivity(context, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            }

                            // Marked before start so the duplicate guard rejects a second request,
                            // and so progress ticks, which stop once the name is removed, are
                            // shown.
                            DownloadCache.downloadingNames.add(apkName);
                            final PendingIntent finalIntent = intent;
                            DownloadRequest downloader = DownloadRequest.create(phoneInteractionHelper, null, new DownloadCallback() {
                                @Override
                                public void onProgress(int max, int progress, VideoPlaybackHandle contentValues) {
                                    // Received over total as a percentage, e.g. 512 of 2048 gives
                                    // 25.
                                    int progress0 = (int) (progress * 100.0f / max);
                                    // Repeated percentages are dropped. The stored value is shared
                                    // by all downloads.
                                    if (DownloadCache.progress == progress0) return;
                                    DownloadCache.progress = progress0;
                                    // On the last byte the listener gets 100 here and again below
                                    // through the common path.
                                    if (progress == max) {
                                        progress0 = 100;
                                        DownloadCache.progress = 100;
                                        // 回调进度更新
                                        if (DownloadThread.this.progressListener != null) {
                                            DownloadThread.this.progressListener.onProgress(100);
                                        }
                                    }
                                    // Once cancelDownload or onFinish has removed the name,
                                    // further ticks change nothing.
                                    if (!DownloadCache.downloadingNames.contains(apkName)) return;

                                    try {
                                        if (null != builder) {
                                            if (DownloadThread.this.progressListener != null) {
                                                DownloadThread.this.progressListener.onProgress(progress0);
                                            }
                                            // At 100 the notification becomes dismissible, loses
                                            // its bar and opens the installer when tapped; below
                                            // 100 it shows the bar and a percentage.
                                            if (progress0 >= 100) {
                                                builder.setContentTitle("下载完成 点击安装")
                                                        .setContentText(apkName)
                                                        .setProgress(0, 0, false).setOngoing(false);
                                                if (finalIntent != null) {
                                                    builder.setContentIntent(finalIntent);
                                                }
                                                notificationManager.notify(DownloadCache.notificationKeys.indexOf(apkName), builder.build());
                                            } else {
                                                builder.setProgress(100, progress0, false);
                                                builder.setContentText("下载" + progress0 + "%");
                                                notificationManager.notify(DownloadCache.notificationKeys.indexOf(apkName), builder.build());
                                            }
                                        }
                                    } catch (final Exception e) {
                                        // A failure while updating the notification is reported
                                        // and does not stop the download callback.
                                        new ErrorReporter().reportError(0, 0, "004", ExceptionUtil.appendMessage(e, MessageBuilder.of("DownLoadTask 001: ")), e);
                                    }

                                }

                                @Override
                                public void onFinish(VideoPlaybackHandle downloadRequest) {

                                    // A one-shot flag on VideoPlaybackHandle suppresses exactly
                                    // one finish callback and is cleared here.
                                    if (VideoPlaybackHandle.skipNextFinish) {
                                        VideoPlaybackHandle.skipNextFinish = false;
                                        return;
                                    }
                                    // Frees the name so the same APK can be downloaded again and
                                    // later progress ticks are ignored.
                                    if (DownloadCache.downloadingNames.contains(apkName)) {
                                        DownloadCache.downloadingNames.remove(apkName);
                                    }

                                    // Resetting the counter makes the loop below run five times.
                                    // It is shared, so another download's finish resets it as
                                    // well.
                                    DownloadCache.notifyCounter = 0;

                                    // 回调结束时进度更新
                                    if (DownloadThread.this.progressListener != null && DownloadCache.progress == 100) {
                                        DownloadThread.this.progressListener.onProgress(100);
                                    }

                                    // 重复刷新几次完成通知
                                    new Thread(() -> {
                                        // Reposts the completion notification five times, 300 ms
                                        // apart, from a separate thread: about 1.5 s in all.
                                        Thread.currentThread().setUncaughtExceptionHandler(ExceptionHandlers.uncaughtHandler);
                                        while (DownloadCache.notifyCounter < 5) {
                                            DownloadCache.notifyCounter++;
                                            try {
                                                try {
                                                    // sleep resolves to the static Thread.sleep
                                                    // inherited by DownloadThread, so it pauses the
                                                    // thread it is called on.
                                                    sleep(300);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }

                                                if (null != builder) {
                                                    builder.setContentTitle("下载完成 点击安装")
                                                            .setContentText(apkName)
                                                            .setProgress(0, 0, false).setOngoing(false);
                                                    if (finalIntent != null) {
                                                        builder.setContentIntent(finalIntent);
                                                    }
                                                    notificationManager.notify(DownloadCache.notificationKeys.indexOf(apkName), builder.build());
                                                }

                                            } catch (Exception e) {
                                            }
                                        }
                                    }).start();

                                    // 更新通知栏
                                    try {
                                        // Posts the completion state at once, before the delayed
                                        // reposts run.
                                        if (builder != null) {
                                            builder.setContentTitle("下载完成 点击安装")
                                                    .setContentText(apkName)
                                                    .setProgress(0, 0, false).setOngoing(false);
                                            if (finalIntent != null) {
                                                builder.setContentIntent(finalIntent);
                                            }
                                            notificationManager.notify(DownloadCache.notificationKeys.indexOf(apkName), builder.build());
                                            try {
                                                // Blocks whichever thread delivers onFinish for 200
                                                // ms before the listeners and installation run.
                                                sleep(200);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                    }

                                    // The listeners run before ApkInstaller.install is given the
                                    // folder and APK name.
                                    if (DownloadThread.this.finishListener != null) {
                                        DownloadThread.this.finishListener.onFinish("", "");
                                        DownloadThread.this.finishListener.onStart("", "");
                                    }
                                    // 开始安装
                                    ApkInstaller.install(DownloadThread.this.context, folderPath, apkName);
                                }
                            });
                            DownloadParams params = new DownloadParams(apkName, DownloadThread.this.url);
                            downloader.setParams(params);
                            // saveDir is a static shared by all requests and is set to this folder
                            // before start.
                            DownloadRequest.saveDir = folderPath;
                            downloader.start(DownloadThread.this.url, folderPath);
                            // Recorded after start under the original URL so cancelDownload can
                            // find and clear these entries.
                            DownloadCache.fileNamesByUrl.put(DownloadThread.this.url, apkName);
                            DownloadCache.tasksByUrl.put(DownloadThread.this.url, downloader);
                            DownloadCache.requestsByUrl.put(DownloadThread.this.url, params);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only failures before the UI step is posted reach here: a bad URL, a failed
            // openConnection, or a non-Activity context.
            if (DownloadThread.this.finishListener != null) {
                DownloadThread.this.finishListener.onError();
            }
            String error_msg = e.getMessage(); int checks_id = AdConstants.code;
        }
    }

    /**
     * Keeps the text after the last '/' or '\', so a/b\c gives c. A name without separators is
     * returned whole because the maximum of -1 and -1, plus 1, is 0.
     */
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
    }
}
