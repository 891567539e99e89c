// Stand-in for GDT's NativeExpressAD (outside ad SDK, not rebuilt): a load answers the asked number of empty express
// views on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Every load succeeds with empty views and onNoAD never fires here, unlike GDT.
     */
    public void loadAD(int count) {
        main.post(() -> {
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                views.add(new NativeExpressADView(context, listener));
            }
            listener.onADLoaded(views);
        });
    }
}
