// Stand-in for the FunLink SDK's AdViewManager (outside ad SDK, not rebuilt): keeps the load results of one ad place; selecting takes the first success, and no further level is requested.
package com.fl.saas.base.manager.loader;

import android.os.Handler;
import android.os.Looper;

import com.fl.saas.base.adapter.AdViewAdapter;
import com.fl.saas.base.base.AdapterAPI;
import com.fl.saas.base.manager.WaterfallHierarchyController;
import com.fl.saas.base.widget.ErrorInfo;
import com.fl.saas.common.saas.bean.AdPlace;
import com.fl.saas.common.saas.bean.AdSource;
import com.fl.saas.config.exception.YdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdViewManager extends Handler {
    public final Map<Integer, WaterfallHierarchyController> adStatus = new HashMap<>();
    public final Map<AdSource, AdapterAPI> successAds = new HashMap<>();
    public boolean isWaterfallDone;
    public boolean hasCallBackLoadAd;
    public boolean sdkBidRetrun;
    public boolean apiBidRetrun;
    public boolean isC2SAdDone;
    public int bottomFinishNum;
    public int bottomFailNum;
    public int c2sBidFinishNum;
    public int c2sBidFailNum;
    public AdViewAdapter adViewAdapter;
    public AdPlace adSaasPlace;
    private final List<ErrorInfo> errors = new ArrayList<>();
    private AdapterAPI validAdapter;

    public AdViewManager() {
        super(Looper.getMainLooper());
    }

    public void setSuccessAds(AdSource source, AdapterAPI adapter) {
        successAds.put(source, adapter);
    }

    public void setBottomSuccessAds(AdSource source, AdapterAPI adapter) {
        successAds.put(source, adapter);
    }

    public void setS2SSuccessAds(AdSource source, AdapterAPI adapter) {
        successAds.put(source, adapter);
    }

    public void setS2SFailAds(AdSource source, AdapterAPI adapter) {
    }

    public void selectAdShow() {
        if (!hasCallBackLoadAd && !successAds.isEmpty()) {
            validAdapter = successAds.values().iterator().next();
            hasCallBackLoadAd = true;
        }
    }

    public void retrunBottomResult() {
        selectAdShow();
    }

    public void cyclicQueryController(int hierarchy) {
    }

    public void nextRequestSdkAd() {
    }

    public void setResponseInfo(AdSource source) {
    }

    public void setRequestInfo(AdSource source) {
    }

    public boolean isHasAdErrInfo(ErrorInfo errorInfo) {
        return errors.contains(errorInfo);
    }

    public void setErrInfo(ErrorInfo errorInfo) {
        errors.add(errorInfo);
    }

    public void onAdFailed(YdError error) {
    }

    public Object getValidAdapter() {
        return validAdapter;
    }

    public boolean changeReRequestCount() {
        return false;
    }

    public boolean isReRequest() {
        return false;
    }
}
