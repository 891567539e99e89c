/*
 * Turns a server-signed pay-request JSON into a WeChat PayReq and sends it through the WeChat Open
 * SDK.
 */
package com.melnovio.dida.utils;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat payment of an order the server already signed: payInfo is the JSON of the pay request
 * (appid, partnerid, prepayid, package, noncestr, timestamp, sign), handed to the WeChat app.
 */
public class WXPayUtils {

    public static void toWXPayNotSign(Activity activity, String payInfo) {
        try {
            JSONObject json = new JSONObject(payInfo);
            PayReq req = new PayReq();
            // optString returns an empty string for a missing key, so an incomplete JSON still
            // sends a request with blank fields.
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            // The API object is created and registered with the app id from the same JSON before
            // sendReq, because the SDK sends only for a registered app id.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
            api.registerApp(req.appId);
            api.sendReq(req);
        } catch (JSONException e) {
            // Malformed JSON never reaches WeChat. The exception goes to the app's catch handler
            // and nothing is sent.
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }
}
