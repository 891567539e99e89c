// Stand-in for Sigmob's NativeADEventListener (outside ad SDK, not rebuilt): the event callbacks of a native ad.
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;

public interface NativeADEventListener {
    void onAdExposed();

    void onAdClicked();

    void onAdDetailShow();

    void onAdDetailDismiss();

    void onAdError(WindAdError error);
}
