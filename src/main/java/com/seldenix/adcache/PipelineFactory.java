/*
 * Chooses a pipeline subclass from the strategy's flags, configures it and gives it its ad lists.
 */
package com.seldenix.adcache;

import com.seldenix.ad2.AdStrategy;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.Countdown;

import java.util.List;

public class PipelineFactory {
    /**
     * Settings are applied before initLists, which copies the parallel flag into the tracker.
     */
    public static CachePipeline createPipeline(final AdStrategy strategy, final List<AdStrategyItem> biddingAds, final List<AdStrategyItem> waterfallAds, final List<AdStrategyItem> guaranteeAds, final Countdown countdown) {
        final CachePipeline pipeline = selectPipeline(strategy, countdown);
        pipeline.setFat(strategy.isRankedByPrice());
        pipeline.setLimit(strategy.getMaxCache());
        // Only a flow bidding type of 1 runs bidding in parallel with waterfall loading.
        pipeline.setParallelBidding(strategy.getFlowBiddingType() == 1);
        pipeline.setFloorPrice(strategy.getCacheFloorPrice());
        pipeline.initLists(biddingAds, waterfallAds, guaranteeAds);
        return pipeline;
    }

    /**
     * Price parallelization takes precedence, then standby parallelization; otherwise a
     * count-limited pipeline groups items by the parallelism count.
     */
    public static CachePipeline selectPipeline(AdStrategy strategy, Countdown countdown) {
        if (strategy.isPriceParallelization()) {
            return new AdEqualityFilter(countdown);
        } else {
            if (strategy.isParallelizationStandby()) {
                final ParallelAdLoader parallelAdLoader = new ParallelAdLoader(countdown);
                parallelAdLoader.setPageSize(strategy.getParallelism());
                return parallelAdLoader;
            } else {
                final CountLimitedPipeline countLimitedPipeline = new CountLimitedPipeline(countdown);
                countLimitedPipeline.setCountLimit(strategy.getParallelism());
                return countLimitedPipeline;
            }
        }
    }
}
