/*
 * Immutable error with a code and message; toString gives e.g. "AdError{code=3, msg=no fill}".
 */
package com.seldenix.union.ad.adinfo;

/**
 * Error handed to the app: a code and a message.
 */
public class AdError {
    public final int adErrorCode;
    public final String adErrorMsg;

    public AdError(int adErrorCode, String adErrorMsg) {
        this.adErrorCode = adErrorCode;
        this.adErrorMsg = adErrorMsg;
    }

    public int getAdErrorCode() {
        return adErrorCode;
    }

    public String getAdErrorMsg() {
        return adErrorMsg;
    }

    @Override
    public String toString() {
        return "AdError{code=" + adErrorCode + ", msg=" + adErrorMsg + "}";
    }
}
