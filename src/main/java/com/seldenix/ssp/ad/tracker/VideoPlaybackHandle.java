/*
 * Logs video play and pause with the URL and the playback info.
 */
package com.seldenix.ssp.ad.tracker;

import com.seldenix.common.AdLog;

/**
 * Tracks the playback of an SSP video: play and pause are reported with the playback info. The
 * SSP's report server can't be had, so the reports go to the SDK log.
 */
public class VideoPlaybackHandle {
    /**
     * Set to let the next download end go unreported.
     */
    public static boolean skipNextFinish;

    public Object playbackInfo;

    public void reportPlay(String url, String extra, Object info) {
        // The extra argument is not logged; info appears through its toString.
        AdLog.log("SSP", "video play " + url + " " + info);
    }

    public void reportPause(String url, String extra, Object info) {
        AdLog.log("SSP", "video pause " + url + " " + info);
    }
}
