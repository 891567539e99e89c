/*
 * Reward video whose bid and load both end in UNSUPPORTED through the error guard, and whose show
 * reports the same error.
 */
package com.seldenix.splash;

import android.app.Activity;

import com.seldenix.common.AdError2;
import com.seldenix.rewardbase.RewardVideoAd2;

/**
 * Reward video of a custom ad network. The custom network API has an adaptor for splash ads only
 * (SACustomADNSplashAdAdaptor, see SplashAdapter), so a bid or load ends in UNSUPPORTED.
 */
public class RewardVideoAdapter2 extends RewardVideoAd2 {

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
    public void doShow(Activity activity) {
        // Show failure goes straight to the listener, with no state check.
        getListener().sa_rewardVideoShowFail(AdError2.UNSUPPORTED);
    }
}
