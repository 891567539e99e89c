/*
 * Plays its video in an endless loop by turning on looping each time the media player is prepared.
 */
package com.melnovio.dida.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The game page's video: plays a video over and over.
 */
public class JZVideoPlayerStandardLoopVideo extends VideoView {
    public JZVideoPlayerStandardLoopVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener sits in the constructor, so every later video set on the view loops, not
        // just the first one.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set after prepare because each new video source gets a freshly prepared
                // MediaPlayer.
                mp.setLooping(true);
            }
        });
    }
}
