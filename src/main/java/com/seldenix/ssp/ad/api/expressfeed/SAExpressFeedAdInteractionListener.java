package com.seldenix.ssp.ad.api.expressfeed;

import android.view.View;

/**
 * Express feed ad events: click, show, close, render failure with code and message, and render
 * success with the view.
 */
public interface SAExpressFeedAdInteractionListener {
    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onRenderFail(int code, String message);

    void onRenderSuccess(View view);
}
