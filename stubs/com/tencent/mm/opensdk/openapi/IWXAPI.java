// Stand-in for the WeChat SDK's IWXAPI (billing service, not rebuilt): the link to the WeChat app, which is never there, so nothing is paid.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands the request to the WeChat app; false when it could not. */
    boolean sendReq(BaseReq req);
}
