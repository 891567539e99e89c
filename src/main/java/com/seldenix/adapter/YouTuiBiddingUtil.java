/*
 * Translates bid outcomes into SAAllianceAd notifications priced in CNY. Win and loss take the ADN
 * type from the given AdEvent: YT_BIDDING or YT_NON_BIDDING when its platform is YouTui, and
 * OTHER_ADN otherwise. Both send that event's price multiplied by 100. The timeout path reports a
 * loss with price 0, type OTHER and reason NO_SHOWING.
 */
package com.seldenix.adapter;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdPlatform;
import com.seldenix.common.AdLog;
import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.event.AdnTypeEnum;
import com.seldenix.ssp.ad.event.CurrencyEnum;
import com.seldenix.ssp.ad.event.LoseReasonEnum;

public class YouTuiBiddingUtil {
	public static void notifyBiddingWin(SAAllianceAd allianceAd, AdEvent pendingAction) {
		AdnTypeEnum adnType = AdnTypeEnum.OTHER_ADN;

		if (pendingAction.getPlatform() == AdPlatform.YouTui) {
			if (pendingAction.isBidding()) {
				adnType = AdnTypeEnum.YT_BIDDING;
			} else {
				adnType = AdnTypeEnum.YT_NON_BIDDING;
			}
		}

		// A price of 85.0 is sent as 8500.0, the same scale as the eCPM strings the adapters
		// divide by 100 in getBiddingPrice.
		allianceAd.notifyBiddingWin(pendingAction.getPrice() * 100.0F, CurrencyEnum.CNY, adnType, null);
		AdLog.log("SAYouTuiBiddingUtil", "bid win lowerEcpm: " + pendingAction.getPrice() * 100.0F + ", adnType: " + adnType);
	}

	public static void notifyBiddingLoss(SAAllianceAd allianceAd, AdEvent highestItem) {
		AdnTypeEnum adnType = AdnTypeEnum.OTHER_ADN;
		if (highestItem.getPlatform() == AdPlatform.YouTui) {
			if (highestItem.isBidding()) {
				adnType = AdnTypeEnum.YT_BIDDING;
			} else {
				adnType = AdnTypeEnum.YT_NON_BIDDING;
			}
		}

		// The reason is always PRICE_LOW, and the price sent is the winner's, not this ad's.
		allianceAd.notifyBiddingLose(highestItem.getPrice() * 100.0F, CurrencyEnum.CNY, adnType, LoseReasonEnum.PRICE_LOW, null);
		AdLog.log("SAYouTuiBiddingUtil", "bid loss higherEcpm: " + highestItem.getPrice() * 100.0F + ", adnType: " + adnType);
	}

	public static void notifyBiddingTimeout(SAAllianceAd allianceAd) {
		allianceAd.notifyBiddingLose(0, CurrencyEnum.CNY, AdnTypeEnum.OTHER, LoseReasonEnum.NO_SHOWING, null);
		AdLog.log("SAYouTuiBiddingUtil", "bid loss timeout");
	}
}
