/*
 * Runs a heartbeat on the main looper. An "open_heart" EventBus event starts it, each beat sends
 * the saved HeartBean, and each reply that is not a refusal schedules the next beat. The loop
 * stops when no bean is saved, when the server returns a fail code from 1 to 4, or when the
 * service is destroyed.
 */
package com.melnovio.dida.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.github.shadowsocks.utils.SS_SDK;
import com.melnovio.dida.bean.HeartBean;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.utils.CacheBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The acceleration heartbeat (member/pingLink): after "open_heart" it reports the running line
 * every CacheBean.pingTime seconds while a HeartBean is kept. When the server refuses the session
 * (fail codes 1 to 4: signed out, line gone, no time left) the VPN is closed.
 */
public class HeartService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs on the main thread and never reposts itself; the next beat is scheduled only from the
     * request callbacks.
     */
    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            HeartBean bean = CacheBean.getHeartBean();
            if (bean == null) {
                // With no bean the loop ends here and stays stopped until another "open_heart"
                // arrives.
                return;
            }
            HttpRequest.getHeart(HeartService.this, bean, new HttpListener() {
                @Override
                public void OnSuccess(String data, int code) {
                    schedule();
                }

                @Override
                public void OnFail(String message, int code) {
                    if (code >= 1 && code <= 4) {
                        // The VPN is closed only when a socket is saved and the SDK state reads 2;
                        // nothing is rescheduled on this path.
                        if (CacheBean.getVPNSocket() != null && SS_SDK.getInstance().getVPNstate() == 2) {
                            SS_SDK.getInstance().closeVpn(CacheBean.getVPNSocket());
                        }
                    } else {
                        // Any other fail code keeps the loop going.
                        schedule();
                    }
                }
            });
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if ("open_heart".equals(event)) {
            schedule();
        }
    }

    private void schedule() {
        // Removing the pending beat first keeps at most one beat queued, even when "open_heart"
        // arrives while a beat is waiting; with a pingTime of 30, the beat runs 30000 ms after the
        // latest call.
        handler.removeCallbacks(beat);
        handler.postDelayed(beat, CacheBean.getPingTime() * 1000L);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(beat);
        EventBus.getDefault().unregister(this);
    }
}
