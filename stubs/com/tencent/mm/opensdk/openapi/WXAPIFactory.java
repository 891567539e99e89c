// Stand-in for the WeChat SDK's WXAPIFactory (billing service, not rebuilt): gives an IWXAPI for which no WeChat app is installed; nothing is sent and nothing comes back.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        // Both methods return false for every argument in this stub.
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
