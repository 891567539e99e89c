/*
 * Callbacks for a native SSP ad being exposed and clicked.
 */
package com.seldenix.ssp.ad.api;

public interface NMNativeADEventListener {
    void onAdExposed();

    void onAdClicked();
}
