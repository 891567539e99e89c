/*
 * Grouping stage that admits an ad to a group only when AdStrategy.roundPrice returns 0 for its
 * sort price and that of the group's first ad, so the group must already hold one.
 */
package com.seldenix.adcache;

import com.seldenix.ad2.AdStrategy;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.Countdown;

public class AdEqualityFilter extends GroupedPipeline {
    public AdEqualityFilter(Countdown elapseControl) {
        super(elapseControl);
    }

    @Override
    public boolean acceptAd(AdStrategyItem ad, LoadGroup group) {
        return AdStrategy.roundPrice(ad.getSortPrice(), group.getAds().get(0).getSortPrice()) == 0;
    }
}
