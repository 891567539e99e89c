// Stand-in for Alipay's PayTask (billing service, not rebuilt): every payment answers unpaid, resultStatus "4000" (order payment failed); only a test's own call changes the answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /** The payment's result; "resultStatus" is never "9000" (paid) unless a test said so. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // This ignores orderInfo, while Alipay's PayTask runs the payment and also returns result
        // and memo.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }

    /** For tests only: the resultStatus that later payments answer. */
    public static void answerForTest(String status) {
        resultStatus = status;
    }
}
