// Stand-in for GDT's NativeADEventListener (outside ad SDK, not rebuilt): the event callbacks of a native ad.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
