/*
 * Callbacks for a feed video's play, pause and stop, plus a play error carrying an AdError.
 */
package com.seldenix.union.ad.api.expressfeed;

import com.seldenix.union.ad.adinfo.AdError;

/**
 * Video events of a feed ad.
 */
public interface SAVideoInteractionListener {
    void sa_videoDidPlay();

    void sa_videoDidPause();

    void sa_videoDidStop();

    void sa_videoPlayError(AdError error);
}
