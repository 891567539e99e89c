// Stand-in for CSJ's TTAdLoadType (outside ad SDK, not rebuilt): the load type named by the adapters.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
