/*
 * Log helpers for bidding outcomes with Kuaishou, plus a builder for the loss reason handed to the
 * Kuaishou SDK when another bid wins.
 */
package com.seldenix.kuaishou;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdPlatform;
import com.seldenix.common.AdLog;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class BiddingUtil {
    private static final String TAG = "SAKSBiddingUtil";

    /**
     * 记录竞胜日志
     */
    public static void reportBidWin(long myBidPrice, long nextPrice) {
        AdLog.log(TAG, "bidWin: " + myBidPrice + ", " + nextPrice);
    }

    /**
     * 构建竞败原因并记录日志
     */
    public static AdExposureFailedReason buildBidLossReason(AdEvent failedEvent) {
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        // The winning price is scaled by 100 and truncated, so 3.456 gives 345.
        adExposureFailedReason.winEcpm = (int) (failedEvent.getPrice() * 100);

        //adnType：1 代表快手，2 代表其他平台
        if (failedEvent.getPlatform() == AdPlatform.KS) {
            // adnName is left unset when Kuaishou won and is set to "other" only for other
            // platforms.
            adExposureFailedReason.adnType = 1;
        } else {
            adExposureFailedReason.adnType = 2;
            adExposureFailedReason.adnName = "other";
        }
        AdLog.log(TAG, "bidLoss winEcpm: " + adExposureFailedReason.winEcpm + ", adnType: " + adExposureFailedReason.adnType + ", adnName: " + adExposureFailedReason.adnName);
        return adExposureFailedReason;
    }

    /**
     * 记录超时竞败日志
     */
    public static void reportBidLossWithTimeout() {
        AdLog.log(TAG, "bidLossWithTimeout");
    }
}
