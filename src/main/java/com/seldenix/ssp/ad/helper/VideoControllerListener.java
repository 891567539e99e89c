/*
 * Forwards play-state changes to the static playbackHandle of the rewarded video activity: a play
 * report when playing starts and a pause report otherwise. Nothing happens when no handle exists,
 * and the activity passed in is not kept.
 */
package com.seldenix.ssp.ad.helper;

import com.seldenix.ssp.ad.activity.NMRewardVideoActivity;
import com.seldenix.ssp.ad.tracker.VideoPlaybackHandle;
import com.seldenix.ssp.ad.video.VideoController;

/**
 * @decs: 视频播放信息监听器 视频停止播放、继续播放 需要处理的相应日志上报
 */
public class VideoControllerListener implements VideoController.PlaybackListener {

    public VideoControllerListener(NMRewardVideoActivity activity) {
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        VideoPlaybackHandle handle = NMRewardVideoActivity.playbackHandle;
        if (handle != null && isPlaying) {
            handle.reportPlay("", "", handle.playbackInfo);
        } else if (handle != null) {
            handle.reportPause("", "", handle.playbackInfo);
        }
    }

}
