// Stand-in for GDT's NativeExpressADView (outside ad SDK, not rebuilt): render reports success on the main thread;
// once attached to a window the view reports its exposure.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.Map;

public class NativeExpressADView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final NativeExpressADListener listener;

    public NativeExpressADView(Context context, NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Rendering always succeeds on an empty view here; onRenderFail never fires.
     */
    public void render() {
        main.post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        main.post(() -> listener.onADExposure(this));
    }

    /**
     * Fixed 0 here, where GDT reports the ad's eCPM.
     */
    public int getECPM() {
        return 0;
    }

    public void sendWinNotification(Map<String, Object> params) {
    }

    public void sendLossNotification(Map<String, Object> params) {
    }

    public void destroy() {
    }
}
