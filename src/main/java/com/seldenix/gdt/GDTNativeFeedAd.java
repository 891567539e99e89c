/*
 * Loads several GDT native ads in one request and wraps each NativeUnifiedADData in a
 * GdtNativeFeedAd that takes the loader's activity and active state. The timeout follows the
 * bidding or loading setting, as in the other GDT loaders.
 */
package com.seldenix.gdt;

import com.seldenix.common.SdkContext;
import com.seldenix.feed.GdtNativeFeedAd;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

/**
 * Loads GDT native ads in one request; each NativeUnifiedADData becomes a GdtNativeFeedAd child.
 */
public class GDTNativeFeedAd extends GdtFeedLoader implements NativeADUnifiedListener {

    public NativeUnifiedAD nativeAd;

    @Override
    public void onLoadStarted() {
        // Built with the SDK's application context rather than the activity; the activity is given
        // to each item instead.
        nativeAd = new NativeUnifiedAD(SdkContext.getInstance().getContext(), getPosId(), this);
        nativeAd.loadData(getAdNum());
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), ignored -> notifyTimedOut());
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        addLoaded(ads, data -> {
            GdtNativeFeedAd item = new GdtNativeFeedAd(data);
            item.setActivity(getActivity());
            item.setPlaying(isActive());
            return item;
        });
    }
}
