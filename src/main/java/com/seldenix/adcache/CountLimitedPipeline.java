package com.seldenix.adcache;

import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.Countdown;

/** Load ads in batches. A batch contains a limited, same amount of ads. */
public class CountLimitedPipeline extends GroupedPipeline {
    public int countLimit;

    public CountLimitedPipeline(Countdown timeoutConfig) {
        super(timeoutConfig);
    }

    public void setCountLimit(int countLimit) {
        this.countLimit = countLimit;
    }

    @Override
    public boolean acceptAd(AdStrategyItem adItem, LoadGroup currentGroup) {
        // Closes a batch once it holds countLimit ads. A limit of 0 or less gives one ad per
        // group.
        return currentGroup.getAds().size() < countLimit;
    }
}
