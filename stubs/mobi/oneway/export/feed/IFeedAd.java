// Stand-in for Oneway's IFeedAd (outside ad SDK, not rebuilt): one feed ad as the feed adapter reads and binds it.
package mobi.oneway.export.feed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedVideoAdListener;

public interface IFeedAd {
    View getVideoView();

    List<String> getImages();

    String getTitle();

    String getIconImage();

    void handleAdEvent(ViewGroup container, OWFeedAdEventListener listener);

    void setVideoAdListener(OWFeedVideoAdListener listener);
}
