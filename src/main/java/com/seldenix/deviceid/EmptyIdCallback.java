package com.seldenix.deviceid;

/**
 * An {@link IdCallback} whose methods do nothing.
 */
public final class EmptyIdCallback implements IdCallback {

    @Override
    public void onSuccess(String oaid) {}

    @Override
    public void onError(Exception error) {}
}
