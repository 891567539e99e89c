/*
 * Shows a small text window over other apps. A screen binds the service, and each call through
 * IMyBinder adds the window if it is missing and rewrites its text. Destroying the service removes
 * the window.
 */
package com.melnovio.dida.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnovio.dida.R;

/**
 * The floating window shown over the game while it is accelerated (pref "pop_show"); the bound
 * screen updates its text through IMyBinder.
 */
public class PopWindowService extends Service {
    private WindowManager windowManager;
    private View floatView;
    private TextView tvNumber;

    public class IMyBinder extends Binder {
        /** Shows "name label value" in the window, adding the window on the first call. */
        public void invokeMethodInMyService(String name, String label, float value) {
            showFloat();
            // The float becomes text by plain concatenation: name "A", label ":" and 2.5f give
            // "A:2.5".
            tvNumber.setText(name + label + value);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IMyBinder();
    }

    private void showFloat() {
        // Repeated calls reuse the one window instead of adding another view each time.
        if (floatView != null) {
            return;
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatView = LayoutInflater.from(this).inflate(R.layout.layout_float, null);
        tvNumber = floatView.findViewById(R.id.tv_number);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager.addView(floatView, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }
}
