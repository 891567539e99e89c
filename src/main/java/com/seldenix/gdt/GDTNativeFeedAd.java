package com.seldenix.gdt;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdState;
import com.seldenix.ad3.ExpressAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.SdkContext;
import com.seldenix.feed.GdtNativeFeedAd;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads GDT native ads in one request; each NativeUnifiedADData becomes a GdtNativeFeedAd child.
 */
public class GDTNativeFeedAd extends ExpressAd implements NativeADUnifiedListener {

    public NativeUnifiedAD nativeAd;
    public List<AdItem> feedAds = new ArrayList<>();

    @Override
    public void init() {
        super.init();
        reportLoadStart();
    }

    @Override
    public void onBidStarted() {
        onLoadStarted();
    }

    @Override
    public void onLoadStarted() {
        nativeAd = new NativeUnifiedAD(SdkContext.getInstance().getContext(), getPosId(), this);
        nativeAd.loadData(getAdNum());
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), ignored -> notifyPlayReady());
    }

    @Override
    public List<AdItem> getChildAds() {
        return feedAds;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        runIfAllowed(createSuccessGuard(), () -> {
            for (NativeUnifiedADData data : ads) {
                GdtNativeFeedAd item = new GdtNativeFeedAd(data);
                item.setActivity(getActivity());
                item.setPlaying(isActive());
                copyAdInfo(item);
                feedAds.add(item);
            }
            if (getState() == AdState.Bidded) {
                reportStats();
            }
            processBidsAsync();
        });
    }

    @Override
    public void onNoAD(AdError adError) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(adError.getErrorCode(), adError.getErrorMsg());
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
    }

    @Override
    public void notifyBidFail(AdEvent event) {
        super.notifyBidFail(event);
        for (AdItem ad : feedAds) {
            ad.notifyBidFail(event);
        }
    }

    @Override
    public void release() {
        super.release();
        for (AdItem ad : feedAds) {
            ad.release();
        }
    }
}
