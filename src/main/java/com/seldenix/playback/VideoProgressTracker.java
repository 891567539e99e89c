/*
 * Reports video playback milestones to a PlaybackListener. It listens to the MediaPlayer taken
 * from the controller; on prepare it derives quarter thresholds from the duration, builds a
 * polling task and posts its worker handler to the controller's handler. Start, stop and reset
 * messages delivered to that worker handler control tracking: start reports the opening second and
 * onStart, then runs the task every 50 ms on a single-thread scheduler, reporting each new whole
 * second and each quarter crossing. Position and quarter fields are shared by the worker and
 * scheduler threads, and start only works after onPrepared.
 */
package com.seldenix.playback;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.seldenix.engine.Logger;
import com.seldenix.video.VideoController2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**追踪播放进度，按四分位和播放秒数回调*/
public class VideoProgressTracker implements LifecycleComponent {
    private static final String THREAD_NAME = "VideoEventListener";
    /**
     * Polling period of the progress task; second changes and quarter crossings are seen at most
     * one period late, scheduling delays aside.
     */
    private static final int PROGRESS_INTERVAL_MS = 50;
    private final PlaybackListener listener;
    private final VideoController2 playerFactory;
    private final MediaPlayer player;
    /**
     * Written by the start message, each polling tick and the reset message; the tick compares
     * against it so the same second is not reported twice in a row.
     */
    private int lastReportedSecond = 0; // 上次上报的秒数
    private PlayerEventListener eventListener;
    private ScheduledExecutorService scheduler;
    /**
     * Thresholds below are in milliseconds and are set only by computeThresholds, staying zero
     * until a positive duration is read.
     */
    private int duration; //视频总长度
    private int firstQuarterPosition; // 1/4的时间点
    private int halfPosition; // 1/2的时间点
    private int threeQuarterPosition; // 3/4的时间点
    /**
     * Each start message overwrites this handle; stop, reset, completion and destroy cancel it
     * with interruption.
     */
    private ScheduledFuture progressTask; // 定时进度任务
    /**
     * Handler bound to the worker thread's looper; stays null if that looper could not be
     * obtained.
     */
    private Handler workerHandler;
    /**
     * The controller's handler; every outgoing message from postMessage goes here.
     */
    private Handler handler;
    private HandlerThread handlerThread;

    public enum Quarter {
        UNKNOWN,
        FIRST_QUARTER,
        SECOND_QUARTER,
        THIRD_QUARTER,
        FOURTH_QUARTER,
    }

    /**播放状态监听器*/
    public interface PlaybackListener {
        void onPrepared2(MediaPlayer mp); //准备完成
        void onStart(MediaPlayer mp); //首次开始播放
        void onFirstQuarter(MediaPlayer mp); //播放到四分之一
        void onHalfway(MediaPlayer mp); //播放到一半
        void onThreeQuarters(MediaPlayer mp); //播放到四分之三
        void onLoop(MediaPlayer mp); //从最后四分之一回到开头
        void onCompletion2(MediaPlayer mp); //完成播放
        void onPosition(int secondsPosition); // 播放秒数变化时回调
        void onError(MediaPlayer mp, int what, int extra);
        void onInfo(MediaPlayer mp, int what, int extra);
    }

    public VideoProgressTracker(PlaybackListener listener, VideoController2 playerFactory) {
        // The player is read once here, so attach and destroy always act on this same instance.
        this.player = playerFactory.getMediaPlayer();
        this.listener = listener;
        this.playerFactory=playerFactory;
        // Creating PlayerEventListener starts the worker thread, so that thread runs from
        // construction on, before attach is called.
        initialize();
    }

    /**初始化：实例化eventListener、scheduler、handler*/
    private void initialize() {
        eventListener = new PlayerEventListener();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        handler=playerFactory.getHandler();
    }

    /*给player设置播放事件的监听器*/
    @Override
    public void attach() {
        // Both listener and player are required; with either one null nothing is registered and no
        // callback of this tracker fires.
        if (listener != null && player != null) {
            Logger.info("prepare listener");
            player.setOnPreparedListener(eventListener);
            player.setOnCompletionListener(eventListener);
            player.setOnErrorListener(eventListener);
            player.setOnInfoListener(eventListener);
        } else {
            Logger.info("listener isn't instantiate");
        }
    }

    /**销毁监听*/
    @Override
    public void destroy() {
        if (player == null) {
            Logger.info("destroy fail, player is null");
            return;
        }
        Logger.info("destroy listener");
        player.setOnPreparedListener(null);
        player.setOnCompletionListener(null);
        player.setOnErrorListener(null);
        player.setOnInfoListener(null);

        // cancel(true) stops further ticks and interrupts a tick in progress.
        if (progressTask != null) progressTask.cancel(true);
    }

    /**内部事件监听类，接收MediaPlayer的事件*/
    public class PlayerEventListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
        /**
         * UNKNOWN in lastQuarter means tracking is not yet seeded; the start message seeds it only
         * then, so a restart after a stop continues from the old quarter, while a reset forces a
         * fresh seed.
         */
        private Quarter currentQuarter = Quarter.UNKNOWN, lastQuarter = Quarter.UNKNOWN;
        /**
         * Never set back to true, not even by reset, so onStart fires at most once per listener,
         * and only if tracking first starts inside the first quarter.
         */
        private boolean firstQuarterPending = true; // true-尚未回调start；false-已回调start
        private Runnable progressRunnable; //定时执行的进度任务

        public PlayerEventListener() {
            createWorkerThread(); //开启工作线程
        }

        /**当准备就绪时，回调*/
        @Override
        public void onPrepared(MediaPlayer mp) {
            Logger.info("onPrepare");
            listener.onPrepared2(mp);
            computeThresholds();
            // Built only here, after the thresholds exist; the start message schedules this object
            // and scheduleAtFixedRate rejects a null task, so start must follow prepare.
            progressRunnable = () -> {
                if (lastReportedSecond != getPositionSeconds()) {
                    lastReportedSecond = getPositionSeconds();
                    listener.onPosition(lastReportedSecond);
                }
                // A position at or past duration yields null, which differs from any quarter, goes
                // through notifyQuarterChange's logging branch and is then stored as lastQuarter.
                currentQuarter = computeQuarter(); //更新四分位当前状态
                if (currentQuarter != lastQuarter) { //与之前的状态不同
                    notifyQuarterChange(lastQuarter, currentQuarter); //回调状态
                    lastQuarter = currentQuarter; //更新最新状态
                }
            };
            // The worker handler travels as message.obj; if the worker looper was missing it is
            // null and postMessage leaves obj unset.
            postMessage(65537, workerHandler); //通知准备完成，附带工作线程的handler
        }

        /**当播放结束时，回调*/
        @Override
        public void onCompletion(MediaPlayer mp) {
            Logger.info("onCompletion");
            listener.onCompletion2(mp);
            // Polling ends at completion; a later start message schedules a fresh task.
            if (progressTask != null) {
                progressTask.cancel(true); //有进度任务则取消
            }
            sendMessage(65538); //通知播放完成
        }

        /**播放错误时，回调*/
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Logger.error("onError, what = " + what + ", extra = " + extra);
            listener.onError(mp, what, extra);
            // Returning false tells MediaPlayer the error was not handled, so it then calls
            // onCompletion, which cancels polling and sends the completion message.
            return false;
        }

        /**播放消息时，回调*/
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Logger.info("onInfo, what = " + what + ", extra = " + extra);
            listener.onInfo(mp, what, extra);
            return false;
        }

        /**开启工作线程，并创建处理进度消息的handler*/
        private void createWorkerThread() {
            if (handlerThread == null) {
                handlerThread = new HandlerThread(THREAD_NAME);
            }
            // start must come before getLooper, which waits for the thread's looper and returns
            // null only if the thread is not alive.
            handlerThread.start();
            Looper looper=handlerThread.getLooper();
            if(looper==null){
                Logger.error("looper is null");
                return;
            }
            // Runs on the worker thread; codes other than the three cases are only logged.
            workerHandler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    synchronized (new Object()) {
                        int what=msg.what;
                        Logger.info("get message = " + what);
                        switch (what) {
                            case 65539: //开始进度追踪
                                // ① 先获取状态
                                if (lastQuarter == Quarter.UNKNOWN) {
                                    // Example: with duration 10000 ms and position 1200 ms this
                                    // gives FIRST_QUARTER, so onPosition(1) and onStart are
                                    // reported once.
                                    lastQuarter = computeQuarter();
                                    if (firstQuarterPending && lastQuarter == Quarter.FIRST_QUARTER) {
                                        lastReportedSecond = getPositionSeconds();
                                        listener.onPosition(lastReportedSecond);
                                        listener.onStart(player); // 首次开始回调start状态
                                        firstQuarterPending = false;
                                    }
                                }
                                // ② 再启动定时任务
                                if(scheduler==null) scheduler = Executors.newSingleThreadScheduledExecutor();
                                // With an initial delay of 0 the first tick runs at once; it sees
                                // the seeded lastQuarter and so reports no change for the quarter
                                // already known.
                                progressTask = scheduler.scheduleAtFixedRate(progressRunnable, 0, PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS);
                                break;
                            case 65540: //停止进度追踪
                                if(progressTask!=null) progressTask.cancel(true); //终止定时任务
                                break;
                            case 65541: //重置进度状态
                                if(progressTask!=null) progressTask.cancel(true); //终止定时任务
                                // After this the next start message seeds the quarter again from
                                // the live position.
                                lastReportedSecond=0;
                                currentQuarter=Quarter.UNKNOWN;
                                lastQuarter=Quarter.UNKNOWN;
                                break;
                        }
                    }
                }
            };
        }

        /**按视频总长度计算四分位时间点*/
        private void computeThresholds() {
            duration = player.getDuration();
            if(duration>0){
                // Example: duration 10000 ms gives 2500, 5000 and 7500; the casts truncate, so
                // 10001 ms gives the same three values.
                firstQuarterPosition = (int) (duration * 0.25);
                halfPosition = (int) (duration * 0.50);
                threeQuarterPosition = (int) (duration * 0.75);
            }else{
                // With a non-positive duration the thresholds keep their earlier values, zero at
                // first, and computeQuarter then returns null for every non-negative position.
                Logger.error("error: video length = " + duration);
            }
        }

        /**计算视频当前所处的四分位，超出总时长时返回null*/
        private Quarter computeQuarter() {
            int position = player.getCurrentPosition();
            // Bands are half-open: with duration 10000 ms, 2499 is FIRST_QUARTER, 2500
            // SECOND_QUARTER, 7500 FOURTH_QUARTER and 10000 gives null.
            if (position < firstQuarterPosition) {
                return Quarter.FIRST_QUARTER;
            } else if (position < halfPosition) {
                return Quarter.SECOND_QUARTER;
            } else if (position < threeQuarterPosition) {
                return Quarter.THIRD_QUARTER;
            } else if (position < duration) {
                return Quarter.FOURTH_QUARTER;
            }
            Logger.info("occur error when get current position");
            return null;
        }

        /**四分位变化时回调；只处理相邻的顺序变化，其余记录日志*/
        private void notifyQuarterChange(Quarter lastQuarter, Quarter quarter) {
            // The parameter shadows the field. Example: a seek from FIRST_QUARTER to THIRD_QUARTER
            // fires neither onFirstQuarter nor onHalfway, while FOURTH_QUARTER back to
            // FIRST_QUARTER counts as a loop.
            if (lastQuarter == Quarter.FIRST_QUARTER && quarter == Quarter.SECOND_QUARTER) {
                listener.onFirstQuarter(player);
            } else if (lastQuarter == Quarter.SECOND_QUARTER && quarter == Quarter.THIRD_QUARTER) {
                listener.onHalfway(player);
            } else if (lastQuarter == Quarter.THIRD_QUARTER && quarter == Quarter.FOURTH_QUARTER) {
                listener.onThreeQuarters(player);
            } else if (lastQuarter == Quarter.FOURTH_QUARTER && quarter == Quarter.FIRST_QUARTER) {
                listener.onLoop(player);
            } else {
                Logger.info("error: play skip n position, old = " + lastQuarter
                        + ", current = " + quarter);
            }
        }
    }

    /**获取当前播放秒数*/
    private int getPositionSeconds() {
        // Integer division truncates: 2999 ms is reported as second 2.
        return (player != null ? player.getCurrentPosition() : 0) / 1000;
    }

    /**传递消息给 handler*/
    private void sendMessage(int what) {
        postMessage(what, null);
    }

    /**传递消息给 handler（可附带对象）*/
    private void postMessage(int what, Object object) {
        // obtainMessage takes a pooled Message aimed at the controller's handler; sendMessage
        // queues it for that handler's thread instead of running the receiver inline.
        Message message = handler.obtainMessage();
        message.what = what;
        if (object != null) {
            message.obj = object;
        }
        handler.sendMessage(message);
    }
}
