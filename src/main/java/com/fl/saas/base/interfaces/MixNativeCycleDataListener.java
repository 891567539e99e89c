/*
 * Contract for passing a native ad with an int index, and returning one.
 */
package com.fl.saas.base.interfaces;

import com.fl.saas.api.mixNative.NativeAd;

public interface MixNativeCycleDataListener {
    void setCycleNativeAd(NativeAd nativeAd, int index);

    NativeAd getCycleNativeAd();
}
