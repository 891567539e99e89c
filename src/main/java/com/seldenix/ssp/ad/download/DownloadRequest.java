/*
 * Builds one download task per start call, tagged with the request's tag or else the URL, saves
 * into the given folder, and passes progress and finish to the callback. Set params before start,
 * since start reads the file name from them only once.
 */
package com.seldenix.ssp.ad.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

/**
 * Downloads the APK of an ad click through the app's download path: an OkDownload task, as the
 * app's AppDownloadManager makes them, tagged with the given tag or else the URL.
 */
public class DownloadRequest {
    /**
     * The folder of the last download started.
     */
    public static String saveDir;

    public final DownloadConfig config;
    public final String tag;
    public final DownloadCallback callback;
    public DownloadParams params;
    /**
     * Holds the last task started; a second start call replaces it.
     */
    public DownloadTask task;

    public DownloadRequest(DownloadConfig config, String tag, DownloadCallback callback) {
        this.config = config;
        this.tag = tag;
        this.callback = callback;
    }

    public static DownloadRequest create(DownloadConfig config, String tag, DownloadCallback callback) {
        return new DownloadRequest(config, tag, callback);
    }

    public DownloadRequest setParams(DownloadParams params) {
        this.params = params;
        return this;
    }

    /**
     * Saves the file under the params' file name (else the URL's last segment) in the folder.
     */
    public void start(String url, String folder) {
        // Falls back to the URL, so two requests without tags for one URL share a tag.
        String taskTag = tag != null ? tag : url;
        task = OkDownload.request(taskTag, OkGo.<File>get(url));
        // Registered before start so no early event is missed.
        task.register(new DownloadListener(taskTag) {
            @Override
            public void onStart(Progress progress) {
            }

            @Override
            public void onProgress(Progress progress) {
                // Fraction runs 0 to 1 and the cast truncates, e.g. 0.456 gives 45 of 100.
                callback.onProgress(100, (int) (progress.fraction * 100), null);
            }

            // Start, error and remove are not passed on; the callback hears only progress and
            // finish.
            @Override
            public void onError(Progress progress) {
            }

            @Override
            public void onFinish(File file, Progress progress) {
                callback.onFinish(null);
            }

            @Override
            public void onRemove(Progress progress) {
            }
        });
        task.folder(folder);
        // Without params no file name is set here.
        if (params != null) {
            task.fileName(params.fileName);
        }
        task.start();
    }
}
