// Part of the ad-SDK stand-ins in stubs/ (no outside code): the load-then-show-once cycle that the stand-in ads share.
package standin;

import android.os.Handler;
import android.os.Looper;

/**
 * A load makes the ad ready and reports it on the main thread; a show of a ready ad uses it up and
 * reports on the main thread; a show of an ad that is not ready does nothing.
 */
public final class OneShotAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public OneShotAd() {
    }

    /** For an ad that is handed over already loaded. */
    public OneShotAd(boolean ready) {
        this.ready = ready;
    }

    /** On the main thread: the ad becomes ready, then {@code loaded} reports it. */
    public void load(Runnable loaded) {
        main.post(() -> {
            ready = true;
            loaded.run();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Nothing unless ready; else the ad is used up and {@code shown} reports on the main thread. */
    public void show(Runnable shown) {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(shown);
    }

    public void discard() {
        ready = false;
    }
}
