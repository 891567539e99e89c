// Stand-in for Oneway's OWFeedAd (outside ad SDK, not rebuilt): load answers one feed ad with no material on the main thread; its bound container reports exposure and clicks.
package mobi.oneway.export.Ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.AdListener.feed.OWFeedVideoAdListener;
import mobi.oneway.export.feed.IFeedAd;

public class OWFeedAd {
    private final Handler main = new Handler(Looper.getMainLooper());

    public OWFeedAd(Context context, String placementId) {
    }

    /**
     * Ignores the placement and always answers one ad with no video, images, title or icon, while
     * Oneway's SDK requests real ads.
     */
    public void load(OWFeedAdListener listener) {
        List<IFeedAd> ads = Collections.singletonList(new IFeedAd() {
            @Override
            public View getVideoView() {
                return null;
            }

            @Override
            public List<String> getImages() {
                return Collections.emptyList();
            }

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public String getIconImage() {
                return null;
            }

            @Override
            public void handleAdEvent(ViewGroup container, OWFeedAdEventListener eventListener) {
                container.setOnClickListener(v -> eventListener.onClicked(this));
                // Exposure is reported as soon as the ad is bound, whether or not it is ever
                // shown.
                main.post(() -> eventListener.onExposured(this));
            }

            @Override
            public void setVideoAdListener(OWFeedVideoAdListener videoListener) {
            }
        });
        main.post(() -> listener.onAdLoad(ads));
    }
}
