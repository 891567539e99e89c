/*
 * Banner whose bid and load both end in UNSUPPORTED through the error guard, and whose view is
 * always null.
 */
package com.seldenix.splash;

import android.view.View;

import com.seldenix.banner.BannerAd;
import com.seldenix.common.AdError2;

/**
 * Banner of a custom ad network. The custom network API has an adaptor for splash ads only
 * (SACustomADNSplashAdAdaptor, see SplashAdapter), so a bid or load ends in UNSUPPORTED.
 */
public class BannerAdapter extends BannerAd {

    @Override
    public void requestBid() {
        // A bid is treated as a load, so both take the same failure path.
        requestLoad();
    }

    @Override
    public void requestLoad() {
        runIfAllowed(createErrorGuard(), () -> dispatchError(AdError2.UNSUPPORTED, null));
    }

    @Override
    public View getView() {
        return null;
    }
}
