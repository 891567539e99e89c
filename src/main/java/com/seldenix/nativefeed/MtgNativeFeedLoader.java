/*
 * Loads Mintegral native feed ads for a placement, either directly or after a header bid, and
 * exposes the results as MtgNativeAd children. onBidStarted requests a bid using the two parts of
 * the position id and checks the price against the bid floor. On success it calls onLoadStarted,
 * which builds a native handler on the thread manager's handler and loads with the bid token or
 * plainly. Loaded campaigns become children in adList, and impression and click callbacks go to
 * the last one built. Results pass through success, error and truncate guards, and timeouts end in
 * notifyTimedOut.
 */
package com.seldenix.nativefeed;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad3.ExpressAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.CachePool;
import com.seldenix.core.ThreadManager;
import com.seldenix.mbridge.adapter.BiddingUtil;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MtgNativeFeedLoader
 */
public class MtgNativeFeedLoader extends ExpressAd {
    /**
     * bidToken and bidResponse are filled by a successful bid and must be set before a bidding
     * load, since bidLoad uses the token and each child ad gets the response.
     */
    public String bidToken;
    public BidResponsed bidResponse;
    public MBNativeHandler mtgHandler;
    public MBBidNativeHandler bidHandler;
    /**
     * The most recently built child ad; click and impression callbacks go only to it, even if
     * several campaigns were loaded.
     */
    public MtgNativeAd feedAd;
    public List<AdItem> adList = new ArrayList();

    public MtgNativeFeedLoader() {
    }

    /**
     * Looks up a cached loader under mtg_n_feed_loader_<placementId>.<codeId>; any exception, such
     * as a missing slot or a cached object of another type, yields null.
     */
    public static MtgNativeFeedLoader findLoader(AdStrategyItem adItem) {
        try {
            String key = "mtg_n_feed_loader_" + adItem.getSlot().getPlacementId() + "." + adItem.getSlot().getCodeId();
            MtgNativeFeedLoader loader = (MtgNativeFeedLoader) CachePool.getInstance().get(key);
            return loader;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onBidStarted() {
        String posId = this.getPosId();
        // The position id needs at least two underscore-separated parts, used as the two
        // BidManager arguments. For example, a_b gives a and b, and any extra parts are ignored.
        // Fewer parts report INVALID_POS_ID without bidding.
        String[] result = posId.split("_");
        if (result.length < 2) {
            this.getBidErrorCallback().onError(AdError2.INVALID_POS_ID);
        } else {
            BidManager bidManager = new BidManager(result[0], result[1]);
            bidManager.setBidListener(new BidListennning() {
                @Override
                public void onFailed(final String msg) {
                    runIfAllowed(createErrorGuard(), () -> dispatchError(new AdError2(10904, msg), null));
                }

                @Override
                public void onSuccessed(final BidResponsed bidResponsed) {
                    runIfAllowed(createSuccessGuard(), () -> {
                        bidToken = bidResponsed.getBidToken();
                        bidResponse = bidResponsed;
                        // The price in fen is compared with the floor times 100, so a floor of 1.5
                        // needs at least 150. Only then does the loader enter Bidding and start
                        // the load; otherwise it marks BidError and reports a low price.
                        if (BiddingUtil.getPriceInFen(bidResponsed) >= getAdInfo().getBidFloor() * 100.0F) {
                            setState(AdState.Bidding);
                            reportLoadStart();
                            onLoadStarted();
                        } else {
                            setState(AdState.BidError);
                            dispatchError(AdError2.BID_PRICE_TOO_LOW, null);
                        }
                    });
                }
            });
            bidManager.bid();

            // When the bidding timeout expires, notifyTimedOut runs under the truncate guard
            // whether or not the bid has returned.
            this.scheduleAfterDelay(this.getBiddingTimeout(), createTruncateGuard(), unused -> notifyTimedOut());
        }
    }

    @Override
    public void onLoadStarted() {
        // Handler setup and the load request are posted to the thread manager's handler, so this
        // method returns before the load begins, while the timeout below is scheduled at once.
        ThreadManager.getInstance().getHandler().post(() -> {
            String posId = getPosId();
            String[] result = posId.split("_");
            if (result.length < 2) {
                getLoadErrorCallback().onError(AdError2.INVALID_POS_ID);
                return;
            }

            Map<String, Object> properties = MBNativeHandler.getNativeProperties(result[0], result[1]);
            // One ad is requested and video is allowed, so the video branch of MtgNativeAd can be
            // reached.
            properties.put("ad_num", 1);
            properties.put("videoSupport", true);
            NativeListener.NativeAdListener listener = new NativeListener.NativeAdListener() {
                @Override
                public void onAdLoaded(List<Campaign> campaignList, int playSetting) {
                    AdLog.log("SAMTGNativeFeedAd", "success :" + campaignList.toString());
                    // adList is cleared before the guard check, whether or not the guard lets this
                    // result through.
                    adList.clear();
                    runIfAllowed(createSuccessGuard(), () -> {
                        for (Campaign campaign : campaignList) {
                            feedAd = new MtgNativeAd(campaign, mtgHandler, bidHandler, bidResponse);
                            feedAd.setActivity(getActivity());
                            // Each child starts playing if the loader is active, copies the
                            // loader's ad info and receives both handler fields, of which only one
                            // was created for this load.
                            feedAd.setPlaying(MtgNativeFeedLoader.this.isActive());
                            copyAdInfo(feedAd);
                            adList.add(feedAd);
                        }

                        // Ready is reported here only when the state is already Bidded;
                        // processBidsAsync runs either way.
                        if (getState() == AdState.Bidded) {
                            reportReady();
                        }

                        processBidsAsync();
                    });
                }

                @Override
                public void onAdLoadError(String errorMsg) {
                    AdLog.log("SAMTGNativeFeedAd", " error message:" + errorMsg);
                    runIfAllowed(createErrorGuard(), () -> {
                        AdError2 error = new AdError2(1, errorMsg);
                        // A load failure is reported only when the state is BidError; the error is
                        // dispatched in every case that passes the guard.
                        if (getState() == AdState.BidError) {
                            reportLoadFailure(error);
                        }

                        dispatchError(error, null);
                    });
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    if (null != feedAd) {
                        feedAd.onAdClicked();
                    }
                }

                @Override
                public void onAdFramesLoaded(List<Frame> campaignList) {
                    AdLog.log("SAMTGNativeFeedAd", "onAdFramesLoaded:" + campaignList);
                }

                @Override
                public void onLoggingImpression(int adsoucetype) {
                    if (null != feedAd) {
                        feedAd.onAdShown();
                    }
                }
            };
            // Bidding loads use MBBidNativeHandler.bidLoad with the stored token; non-bidding
            // loads use MBNativeHandler.load, and the other handler field is left as it was.
            if (isBidding()) {
                bidHandler = new MBBidNativeHandler(properties, getActivity());
                bidHandler.setAdListener(listener);
                bidHandler.bidLoad(bidToken);
            } else {
                // Non-bidding
                mtgHandler = new MBNativeHandler(properties, getActivity());
                mtgHandler.setAdListener(listener);
                mtgHandler.load();
            }

        });

        // Non-bidding loads are cut off once the loading timeout elapses
        if (!this.isBidding()) {
            // Bidding loads need no timer here because onBidStarted already scheduled one for the
            // bidding timeout.
            this.scheduleAfterDelay(this.getLoadingTimeout(), createTruncateGuard(), unused -> notifyTimedOut());
        }
    }

    @Override
    public List<AdItem> getChildAds() {
        return adList;
    }

    /**
     * Events and bidding end go to the loader's own base handling first, then to every child ad,
     * whose own hooks report the bid outcome through BiddingUtil.
     */
    @Override
    public void onPendingAction(AdEvent event) {
        super.onPendingAction(event);

        for (AdItem adItem : adList) {
            adItem.onPendingAction(event);
        }
    }

    @Override
    public void onBiddingEnd() {
        super.onBiddingEnd();

        for (AdItem adItem : adList) {
            adItem.onBiddingEnd();
        }
    }
}
