// Stand-in for Oneway's OWFeedVideoAdListener (outside ad SDK, not rebuilt): the video callbacks of a feed ad.
package mobi.oneway.export.AdListener.feed;

import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

public interface OWFeedVideoAdListener {
    void onVideoLoad(IFeedAd ad);

    void onVideoError(OnewaySdkError error, String message);

    void onVideoPlay(IFeedAd ad);
}
