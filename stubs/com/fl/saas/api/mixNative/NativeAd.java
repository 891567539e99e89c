// Stand-in for the FunLink SDK's mixNative NativeAd (outside ad SDK, not rebuilt): a cycled native ad, only named as a type.
package com.fl.saas.api.mixNative;

public class NativeAd {
}
