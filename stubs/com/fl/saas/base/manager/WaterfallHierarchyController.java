// Stand-in for the FunLink SDK's WaterfallHierarchyController (outside ad SDK, not rebuilt): counts the answers of one waterfall level.
package com.fl.saas.base.manager;

import com.fl.saas.base.base.AdapterAPI;
import com.fl.saas.common.saas.bean.AdSource;

import java.util.HashMap;
import java.util.Map;

public class WaterfallHierarchyController {
    public int finishNum;
    public int failNum;
    public int adNum;
    public int hierarchy;
    public final Map<AdSource, AdapterAPI> successAds = new HashMap<>();
    private boolean reqNext;

    public void setSuccessAd(AdSource source, AdapterAPI adapter) {
        successAds.put(source, adapter);
    }

    public boolean isDone() {
        return finishNum + failNum >= adNum;
    }

    public boolean isReqNext() {
        return reqNext;
    }

    public void setReqNext(boolean reqNext) {
        this.reqNext = reqNext;
    }
}
