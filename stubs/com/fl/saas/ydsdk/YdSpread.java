// Stand-in for the FunLink SDK's YdSpread (outside ad SDK, not rebuilt): a request hands over a loaded splash on the main thread; showing it reports display and close.
package com.fl.saas.ydsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fl.saas.base.interfaces.AdViewSpreadListener;
import com.fl.saas.base.interfaces.SpreadLoadListener;

public class YdSpread {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final SpreadLoadListener loadListener;
    private final AdViewSpreadListener spreadListener;

    private YdSpread(SpreadLoadListener loadListener, AdViewSpreadListener spreadListener) {
        this.loadListener = loadListener;
        this.spreadListener = spreadListener;
    }

    public void requestSpread() {
        // The container gets nothing here, and close follows display at once; the real splash
        // fills it.
        SpreadLoadListener.SpreadAd ad = container -> main.post(() -> {
            spreadListener.onAdDisplay();
            spreadListener.onAdClose();
        });
        main.post(() -> loadListener.onADLoaded(ad));
    }

    public int getECPM() {
        // Always 0 here; the real SDK gives the loaded ad's price.
        return 0;
    }

    public void biddingResultUpload(boolean win, int price, int reason) {
    }

    public static class Builder {
        private SpreadLoadListener loadListener;
        private AdViewSpreadListener spreadListener;

        public Builder(Context context) {
        }

        public Builder setKey(String key) {
            return this;
        }

        public Builder setScreenPercentage(float percentage) {
            return this;
        }

        public Builder setTimeOut(int timeout) {
            return this;
        }

        public Builder setSpreadLoadListener(SpreadLoadListener listener) {
            this.loadListener = listener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener listener) {
            this.spreadListener = listener;
            return this;
        }

        public YdSpread build() {
            return new YdSpread(loadListener, spreadListener);
        }
    }
}
