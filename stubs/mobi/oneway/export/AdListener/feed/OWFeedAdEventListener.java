// Stand-in for Oneway's OWFeedAdEventListener (outside ad SDK, not rebuilt): the exposure and click callbacks of a feed ad.
package mobi.oneway.export.AdListener.feed;

import mobi.oneway.export.feed.IFeedAd;

public interface OWFeedAdEventListener {
    void onExposured(IFeedAd ad);

    void onClicked(IFeedAd ad);
}
