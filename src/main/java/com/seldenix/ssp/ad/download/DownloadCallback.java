/*
 * Callbacks for an APK download's progress and its end; DownloadRequest calls them with a null
 * handle every time.
 */
package com.seldenix.ssp.ad.download;

import com.seldenix.ssp.ad.tracker.VideoPlaybackHandle;

/**
 * Progress and end of an APK download, on the main thread. A download has no video playback, so
 * the handle passed is null.
 */
public interface DownloadCallback {
    /**
     * DownloadRequest always passes max 100 and progress as a whole percent.
     */
    void onProgress(int max, int progress, VideoPlaybackHandle handle);

    void onFinish(VideoPlaybackHandle handle);
}
