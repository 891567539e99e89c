// Stand-in for the FunLink SDK's AdViewSpreadListener (outside ad SDK, not rebuilt): the show callbacks of YdSpread.
package com.fl.saas.base.interfaces;

import com.fl.saas.config.exception.YdError;

public interface AdViewSpreadListener {
    void onAdDisplay();

    void onAdClose();

    void onAdClick(String url);

    void onAdFailed(YdError error);
}
