// Stand-in for Baidu's BDAdConfig (outside ad SDK, not rebuilt): init reports success to its listener on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAdConfig {
    private final BDAdInitListener listener;

    private BDAdConfig(BDAdInitListener listener) {
        this.listener = listener;
    }

    public void init() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::success);
        }
    }

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    public static class Builder {
        private BDAdInitListener listener;

        public Builder setAppsid(String appsid) {
            // The app id is dropped here, while Baidu's builder passes it on for init.
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.listener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(listener);
        }
    }
}
