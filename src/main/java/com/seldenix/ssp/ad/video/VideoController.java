/*
 * Groups the listener a video's play state is reported to.
 */
package com.seldenix.ssp.ad.video;

/**
 * Plays the video of an SSP reward ad; the listener hears when it plays or stops.
 */
public class VideoController {

    public interface PlaybackListener {
        void onPlayStateChanged(boolean isPlaying);
    }
}
