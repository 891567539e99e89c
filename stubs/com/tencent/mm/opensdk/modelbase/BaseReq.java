// Stand-in for the WeChat SDK's BaseReq (billing service, not rebuilt): a request sent to the WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
