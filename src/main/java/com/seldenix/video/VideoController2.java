/*
 * Wraps a MediaPlayer that draws into a SurfaceView and tracks a coarse playback state. The
 * private constructor, reached through create, sets the data source, registers a surface callback
 * and starts a HandlerThread whose handler handles MSG_INITIALIZED and MSG_PREPARED. An
 * MSG_INITIALIZED message carrying a reply Handler must be handled before start, pause or stop
 * post anything, because they send their PLAY, PAUSE and STOP notices to that handler. targetState
 * records requested playback so applySettings can start it later, and destroying the surface
 * releases the player.
 */
package com.seldenix.video;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.seldenix.engine.Logger;

import java.io.IOException;

public class VideoController2 {
    /**
     * Only setDataSource creates the player, and stop and release set it to null. Nothing
     * recreates it afterwards, so each controller plays one video.
     */
    private MediaPlayer mediaPlayer;

    private static final String THREAD_NAME = "videoController";
    private static final int INVALID = -1;

    /**
     * The error state shares the value -1 with INVALID. isPlayable rejects it along with IDLE and
     * INITIALIZED.
     */
    private static final int STATE_ERROR = INVALID;
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;

    /**
     * PLAY, PAUSE and STOP are sent to the reply handler. playerHandler itself handles only
     * INITIALIZED and PREPARED.
     */
    private static final int MSG_INITIALIZED = 0x10001;
    private static final int MSG_PREPARED = 0x10002;
    private static final int MSG_PLAY = 0x10003;
    private static final int MSG_PAUSE = 0x10004;
    private static final int MSG_STOP = 0x10005;

    private boolean looping;
    /**
     * volume starts at 0.0f, so unless setVolume is called before MSG_INITIALIZED is handled,
     * applySettings sets both channels to 0.
     */
    private float volume;
    /**
     * Mute state set by a template's mute control, shared by every player.
     */
    public static Integer muteState;
    private SurfaceView surfaceView;
    /**
     * Set to null when the surface is destroyed.
     */
    private SurfaceHolder surfaceHolder;
    private HandlerThread handlerThread;

    private int state = STATE_IDLE;
    /**
     * targetState holds the caller's last request: PREPARED means play, PAUSED means pause, and
     * IDLE means none.
     */
    private int targetState = STATE_IDLE;

    /**
     * Supplied in the obj of the MSG_INITIALIZED message; sendMessage needs it to be set.
     */
    private Handler replyHandler;
    private Handler playerHandler;

    /**
     * Attaches the player's display when the surface appears, and tears the player down when the
     * surface goes away.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger.info("on surfaceCreated");
            if (mediaPlayer != null) {
                // The display is attached only once the surface exists, and only while a player is
                // still alive.
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger.info("on surfaceDestroyed");
            surfaceHolder = null;
            // Destroying the surface ends this controller for good, since release sets the player
            // to null and quits the handler thread.
            release();
        }
    };

    /**
     * The holder is read before setDataSource because setDataSource registers the surface callback
     * on it. The thread starts after the player exists.
     */
    private VideoController2(SurfaceView view, String url) {
        surfaceView = view;
        surfaceHolder = view.getHolder();

        setDataSource(url);
        startHandlerThread();
    }

    public static VideoController2 create(SurfaceView surfaceView, String url) {
        // A null view is only logged. The constructor then calls getHolder on it and throws
        // NullPointerException.
        if (surfaceView == null) {
            Logger.error("surfaceView is null");
        }
        return new VideoController2(surfaceView, url);
    }

    public Handler getHandler() {
        // The handler is null when startHandlerThread got no looper; that case is only logged
        // here.
        if (playerHandler == null) {
            Logger.error("handler is null");
        }
        return playerHandler;
    }

    public MediaPlayer getMediaPlayer() {
        // Returns null after stop or release, or if setDataSource found no holder.
        if (mediaPlayer == null) {
            Logger.error("mediaPlayer is null");
        }
        return mediaPlayer;
    }

    public void prepare(boolean playAfterPrepare) {
        // With false, targetState keeps its old value. With true, applySettings calls start when
        // MSG_INITIALIZED is handled.
        if (playAfterPrepare) {
            targetState = STATE_PREPARED;
        }
        // Needs a live player, so prepare cannot follow stop or release.
        mediaPlayer.prepareAsync();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void start() {
        // When the player is not yet playable, only targetState is recorded, so a later
        // applySettings can start playback.
        if (isPlayable()) {
            Logger.info("start player");
            mediaPlayer.start();
            postMessage(MSG_PLAY);

            // After a successful start the state is PREPARED, which serves here as the playing
            // state.
            state = STATE_PREPARED;
        }
        targetState = STATE_PREPARED;
    }

    public void pause() {
        // Pausing needs the player to be actually playing. Otherwise only targetState changes to
        // PAUSED, which also keeps applySettings from starting playback.
        if (isPlayable() && mediaPlayer.isPlaying()) {
            Logger.info("pause player");
            mediaPlayer.pause();
            postMessage(MSG_PAUSE);

            state = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public void stop() {
        if (mediaPlayer != null) {
            Logger.info("stop player");
            // Unlike release, stop calls stop and posts MSG_STOP before releasing, and it skips
            // reset.
            mediaPlayer.stop();
            postMessage(MSG_STOP);

            mediaPlayer.release();
            mediaPlayer = null;
            // Quitting the thread stops playerHandler as well, so later messages to it are not
            // handled.
            handlerThread.quit();

            state = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            Logger.info("release");
            // The player is reset before it is released.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            handlerThread.quit();

            state = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    private void setDataSource(String url) {
        // Without a holder, nothing is created: mediaPlayer stays null and state stays IDLE.
        if (surfaceHolder == null) {
            Logger.error("SurfaceHolder is null");
            return;
        }
        // INITIALIZED means the data source is set, but isPlayable still returns false in this
        // state.
        this.state = STATE_INITIALIZED;
        this.mediaPlayer = new MediaPlayer();
        try {
            this.mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            // The checked IOException is rethrown as a RuntimeException, so create fails for a url
            // the player cannot open.
            throw new RuntimeException(e);
        }
        // The callback is registered after the player exists so that surfaceCreated can attach the
        // display to it.
        surfaceHolder.addCallback(surfaceCallback);
    }

    private void startHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread(THREAD_NAME);
        }
        // HandlerThread.getLooper blocks until the started thread has its looper, and returns null
        // only if the thread is not alive.
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        if (looper == null) {
            Logger.error("looper is null");
            return;
        }
        playerHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                synchronized (new Object()) {
                    int what = msg.what;
                    Logger.info("get message = " + what);
                    switch (what) {
                        case MSG_INITIALIZED: {
                            // PREPARING (2) passes isPlayable, so the start call inside
                            // applySettings can begin playback right away if targetState asks for
                            // it.
                            state = STATE_PREPARING;
                            // the message carries the handler that receives the player's state messages
                            replyHandler = (Handler) msg.obj;
                            applySettings();
                            break;
                        }
                        case MSG_PREPARED: {
                            state = STATE_STOPPED;
                            break;
                        }
                    }
                }
            }
        };
    }

    /**
     * Runs on the handler thread while MSG_INITIALIZED is handled, after state has become
     * PREPARING.
     */
    private void applySettings() {
        this.mediaPlayer.setLooping(looping);
        this.mediaPlayer.setVolume(volume, volume);

        // Only prepare(true) or an earlier start sets PREPARED here. A later pause sets PAUSED,
        // and then no playback starts.
        if (this.targetState == STATE_PREPARED) {
            start();
        }
    }

    /**
     * For example, state 2 (PREPARING) or 4 (PAUSED) with a live player is playable, while -1, 0
     * and 1 are not.
     */
    private boolean isPlayable() {
        return mediaPlayer != null && state != STATE_ERROR && state != STATE_IDLE && state != STATE_INITIALIZED;
    }

    private void postMessage(int what) {
        sendMessage(what, null);
    }

    private void sendMessage(int what, Object obj) {
        // The message is obtained from and sent to replyHandler, so MSG_INITIALIZED must have set
        // it first. obj is left unset when null is passed.
        Message msg = replyHandler.obtainMessage();
        msg.what = what;
        if (obj != null) {
            msg.obj = obj;
        }
        replyHandler.sendMessage(msg);
    }
}
