/*
 * Handles the load-success and load-failure callbacks of one ad source and feeds them into the
 * AdViewManager's bookkeeping. Each callback is routed by source kind: SDK bid, API bid, bottom
 * ad, C2S bid, and otherwise a waterfall tier. Each kind updates its own counters or flags on the
 * manager and then asks it to select an ad once that group is settled. Waterfall results go
 * through processAdResults, which tallies the tier's WaterfallHierarchyController and, when the
 * tier is done, either ends the waterfall from tier 0 or requests the next tier.
 * biddingRestAdSource and setAdViewManager must be called before any callback arrives.
 */
package com.fl.saas.base.adapter;

import com.fl.saas.base.base.AdapterAPI;
import com.fl.saas.base.interfaces.AdGetWinInfo;
import com.fl.saas.base.manager.WaterfallHierarchyController;
import com.fl.saas.base.manager.loader.AdViewManager;
import com.fl.saas.base.rest.ReportHelper;
import com.fl.saas.base.widget.ErrorInfo;
import com.fl.saas.base.widget.WinAdInfo;
import com.fl.saas.common.saas.bean.AdSource;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.LogcatUtil;

public class AdViewAdapter {

    /**
     * Source whose results this adapter reports; its flags decide the routing in onSuccess and
     * onFailed, and its adHierarchy picks the tier controller.
     */
    private AdSource adSource;
    /**
     * Manager holding the counters, flags and success maps that the callbacks update.
     */
    private AdViewManager adViewManager;

    /**
     * Tallies one waterfall result on the controller for this source's tier. The lock is this
     * adapter instance, so it only orders calls made on the same adapter.
     */
    private synchronized void processAdResults(AdapterAPI adapter, boolean adSuccess) {
        // Without a controller for the tier, the result is logged and dropped and no counter
        // changes.
        WaterfallHierarchyController controller = adViewManager.adStatus.get(adSource.adHierarchy);
        if (controller == null) {
            LogcatUtil.d("YdSDK-Adapter", "未获取到对应的层级控制器");
            return;
        }
        if (adSuccess) {
            // A success is counted on the tier and stored both in the controller and in the
            // manager's successAds.
            controller.finishNum++;
            controller.setSuccessAd(adSource, adapter);
            adViewManager.successAds.put(adSource, adapter);
            LogcatUtil.d("YdSDK-Adapter", "Waterfall第" + adSource.adHierarchy + "层成功数量:" + controller.finishNum);
            LogcatUtil.d("YdSDK-Adapter", "Waterfall第" + adSource.adHierarchy + "层,请求成功,失败数量:" + controller.failNum);
            // A top source shows at once without waiting for the rest of its tier; isWaterfallDone
            // then stops this method from requesting later tiers.
            if (adSource.isTop) {//最高优先级还有广告回调，弹出展示
                adViewManager.setSuccessAds(adSource, adapter);
                adViewManager.isWaterfallDone = true;
                adViewManager.selectAdShow();
                return;
            }

            // Only a callback that finds the tier done goes on.
            if (!controller.isDone()) return;
            // When tier 0 is done, all its successes are handed to the manager and the waterfall
            // ends.
            if (controller.hierarchy == 0) {
                LogcatUtil.d("YdSDK-Adapter", "请求成功，top层请求全部完成，有填充，选择单价高的展示");
                adViewManager.successAds.putAll(controller.successAds);
                adViewManager.isWaterfallDone = true;
                adViewManager.selectAdShow();
            } else {
                // Any other tier goes to cyclicQueryController, then requests the next tier at
                // most once and never after the waterfall has ended.
                adViewManager.cyclicQueryController(controller.hierarchy);
                if (controller.isReqNext()) {
                    //已向下请求过，不再重复请求
                } else {
                    if (adViewManager.isWaterfallDone) {
                        return;
                    }
                    // reqNext is set before the request, so another callback of the same tier that
                    // also finds it done does not request the next tier again.
                    controller.setReqNext(true);
                    adViewManager.nextRequestSdkAd();
                }
            }

        } else {
            // A failure only counts; the same done check then decides what follows.
            controller.failNum++;
            LogcatUtil.d("YdSDK-Adapter", "Waterfall第" + adSource.adHierarchy + "层失败回调,失败数量:" + controller.failNum);
            LogcatUtil.d("YdSDK-Adapter", "Waterfall第" + adSource.adHierarchy + "层失败回调,成功数量:" + controller.finishNum);
            LogcatUtil.d("YdSDK-Adapter", "Waterfall第" + adSource.adHierarchy + "层需要请求个数:" + controller.adNum);
            if (!controller.isDone()) {
                //本轮相应还未结束，结束后再处理
                return;
            }
            /**
             * top层已全部返回且有成功的广告，则在此通知展示；
             * 否则向下request下层广告
             */
            if (controller.hierarchy == 0 && controller.finishNum > 0) {
                LogcatUtil.d("YdSDK-Adapter", "请求成功，top层请求全部完成，有填充，选择单价高的展示");
                adViewManager.successAds.putAll(controller.successAds);
                adViewManager.isWaterfallDone = true;
                adViewManager.selectAdShow();
            } else {
                // A tier 0 that is done with no success (for example every source failed, so
                // finishNum stays 0) takes this branch, as does any other done tier. Both fall
                // through to the next tier, guarded as on the success path.
                adViewManager.cyclicQueryController(controller.hierarchy);
                if (controller.isReqNext()) {//判断广告层级是否被请求，如果被请求进入if逻辑
                    //避免下层短时间内反复request
                    return;
                }
                if (adViewManager.isWaterfallDone) {
                    return;
                }
                controller.setReqNext(true);
                //Waterfall向下请求下一层级
                adViewManager.nextRequestSdkAd();
            }
        }
    }

    /**
     * 广告加载成功回调
     */
    public void onSuccess(AdapterAPI adapter) {
        // If the manager has already called back a loaded ad, the new adapter is destroyed, but
        // the result is still counted below.
        if (adViewManager.hasCallBackLoadAd && adapter != null) {
            adapter.destroy();//非展示广告 销毁广告源
        }

        LogcatUtil.d("YdSDK-Adapter", "广告加载成功:" + adSource);

        if (adSource.isApiBidAd) {
            LogcatUtil.d("YdSDK-Adapter", "isApiBidAd");
        }
        if (adSource.isSDKBidAd) {
            LogcatUtil.d("YdSDK-Adapter", "isS2SBidAd:");
        }
        if (adSource.isC2SBidAd) {
            LogcatUtil.d("YdSDK-Adapter", "isC2SBidAd:");
        }
        if (adViewManager == null) {
            return;
        }
        // The response is recorded with the manager before it is routed by kind.
        adViewManager.setResponseInfo(adSource);


        // For SDK and API bids only the first result acts: it sets sdkBidRetrun or apiBidRetrun,
        // stores the adapter and runs selection. Later results are ignored.
        if (adSource.isSDKBidAd) {
            //此广告为sdk内部竞价
            if (!adViewManager.sdkBidRetrun) {
                //sdk竞价未回调
                adViewManager.removeMessages(6);

                adViewManager.sdkBidRetrun = true;
                adViewManager.setSuccessAds(adSource, adapter);
                adViewManager.selectAdShow();
            }
            return;
        }
        if (adSource.isApiBidAd) {
            //API渠道竞价
            if (!adViewManager.apiBidRetrun) {
                adViewManager.apiBidRetrun = true;
                adViewManager.setSuccessAds(adSource, adapter);
                adViewManager.selectAdShow();
            }
            return;
        }
        // Bottom ads are counted and stored, then retrunBottomResult runs on the updated counts.
        if (adSource.isBottomAd) {
            //此广告为兜底广告
            adViewManager.bottomFinishNum++;
            adViewManager.setBottomSuccessAds(adSource, adapter);
            adViewManager.retrunBottomResult();
            return;
        }
        // C2S results are reported and counted, and selection runs when successes plus failures
        // equal c2sSumNum. For example, with c2sSumNum 3, two successes and a later failure reach
        // 2 + 1 = 3 on that failure.
        if (adSource.isC2SBidAd) {
            LogcatUtil.d("YdSDK-Adapter", "c2s bid return");
            ReportHelper.getInstance().reportC2SBiddingAd(adSource);
            adViewManager.c2sBidFinishNum++;
            adViewManager.setS2SSuccessAds(adSource, adapter);
            LogcatUtil.d("YdSDK-Adapter", "c2s成功数量:" + adViewManager.c2sBidFinishNum);
            LogcatUtil.d("YdSDK-Adapter", "c2s失败数量:" + adViewManager.c2sBidFailNum);
            LogcatUtil.d("YdSDK-Adapter", "adSource.c2sSumNum:" + adSource.c2sSumNum);
            if (adViewManager.c2sBidFailNum + adViewManager.c2sBidFinishNum == adSource.c2sSumNum) {
                //本次请求全部完成
                LogcatUtil.d("YdSDK-Adapter", "本次请成功，C2S请求全部完成");
                adViewManager.isC2SAdDone = true;
                adViewManager.selectAdShow();
            }
            return;
        }

        // Every other source is a member of a waterfall tier.
        processAdResults(adapter, true);
    }

    /**
     * 广告加载失败回调
     */
    public void onFailed(AdapterAPI adapter, ErrorInfo errorInfo) {
        if (adViewManager == null) {
            return;
        }
        // An error accepted by isHasAdErrInfo ends the callback before the adapter is destroyed or
        // anything is counted.
        if (adViewManager.isHasAdErrInfo(errorInfo)) {
            return;
        }
        if (adapter != null) {
            adapter.destroy();
        }

        LogcatUtil.d("YdSDK-Adapter", adSource + "广告加载失败:" + errorInfo.code + "___" + errorInfo.msg);

        if (adSource.isApiBidAd) {
            LogcatUtil.d("YdSDK-Adapter", "isApiBidAd");
        }
        if (adSource.isSDKBidAd) {
            LogcatUtil.d("YdSDK-Adapter", "isS2SBidAd");
        }
        if (adSource.isC2SBidAd) {
            LogcatUtil.d("YdSDK-Adapter", "isC2SBidAd");
        }
        // When this adapter is the manager's current adViewAdapter, compared by hashCode, the
        // failure goes straight to onAdFailed as a YdError instead of into the bid or tier counts.
        if (adViewManager.adViewAdapter != null && this.hashCode() == adViewManager.adViewAdapter.hashCode()) { //当前正在展示的广告
            YdError error = new YdError(errorInfo.code, errorInfo.errorType, errorInfo.msg);
            adViewManager.onAdFailed(error);
            return;
        }
        // Other failures are recorded with the manager, then routed by kind as in onSuccess.
        adViewManager.setErrInfo(errorInfo);

        // A failed SDK or API bid settles that bid once with no ad stored, but only when the
        // manager has an adSaasPlace.
        if (adSource.isSDKBidAd) {
            //此广告为sdk内部竞价
            LogcatUtil.d("YdSDK-Adapter", "sdk bid失败");
            if (adViewManager != null && adViewManager.adSaasPlace != null) {
                if (adViewManager.sdkBidRetrun == false) {
                    adViewManager.removeMessages(6);
                    adViewManager.sdkBidRetrun = true;
                    adViewManager.selectAdShow();
                }
            }
            return;
        } else if (adSource.isApiBidAd) {
            //API渠道竞价请求失败
            LogcatUtil.d("YdSDK-Adapter", "api bid失败");
            if (adViewManager != null && adViewManager.adSaasPlace != null) {
                if (adViewManager.apiBidRetrun == false) {
                    adViewManager.apiBidRetrun = true;
                    adViewManager.selectAdShow();
                }
            }
            return;
        } else if (adSource.isBottomAd) {
            //此广告为兜底广告
            adViewManager.bottomFailNum++;
            adViewManager.retrunBottomResult();
            return;
        }
        // C2S failures go into the same successes-plus-failures total as in onSuccess.
        if (adSource.isC2SBidAd) {
            LogcatUtil.d("YdSDK-Adapter", "c2s bid失败");
            adViewManager.c2sBidFailNum++;
            adViewManager.setS2SFailAds(adSource, adapter);
            LogcatUtil.d("YdSDK-Adapter", "c2s成功数量:" + adViewManager.c2sBidFinishNum + "///c2s失败数量:" + adViewManager.c2sBidFailNum);
            if (adViewManager.c2sBidFailNum + adViewManager.c2sBidFinishNum == adSource.c2sSumNum) {
                //本次请求全部完成
                LogcatUtil.d("YdSDK-Adapter", "本次请失败，C2S请求全部完成");
                adViewManager.isC2SAdDone = true;
                adViewManager.selectAdShow();
            }
            return;
        }

        // Every other source counts as a failure of its waterfall tier.
        processAdResults(adapter, false);
    }

    /**
     * Returns the win info of the manager's valid adapter when that adapter implements
     * AdGetWinInfo; otherwise, or without a manager, returns null.
     */
    public WinAdInfo getWinInfo() {
        if (adViewManager != null && adViewManager.getValidAdapter() instanceof AdGetWinInfo) {
            return ((AdGetWinInfo) adViewManager.getValidAdapter()).getWinAdInfo();
        }
        return null;
    }

    /**
     * Hands this source to the manager as request info; does nothing without a manager.
     */
    public void sendRequestMsg() {
        if (null != adViewManager) {
            adViewManager.setRequestInfo(this.adSource);
        }
    }

    /**
     * 判断是否还存在重复请求机会
     */
    public boolean changeReRequestCount() {

        // Without a manager there is no re-request chance, so this returns false.
        if (null != adViewManager) {
            return adViewManager.changeReRequestCount();
        }

        return false;
    }

    public boolean isReRequest() {

        // Forwards to the manager; returns false without one.
        if (null != adViewManager) {
            return adViewManager.isReRequest();
        }
        return false;
    }

    public void biddingRestAdSource(AdSource adSource) {
        // Replacing the source changes how later callbacks are routed and which tier they count
        // toward.
        this.adSource = adSource;
    }

    public void setAdViewManager(AdViewManager adViewManager) {
        this.adViewManager = adViewManager;
    }

}
