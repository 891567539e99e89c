// Stand-in for the FunLink SDK's ReportHelper (outside ad SDK, not rebuilt): reports go nowhere, as no ad server is reached.
package com.fl.saas.base.rest;

import com.fl.saas.common.saas.bean.AdSource;

public class ReportHelper {
    private static final ReportHelper INSTANCE = new ReportHelper();

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    public void reportC2SBiddingAd(AdSource adSource) {
    }
}
