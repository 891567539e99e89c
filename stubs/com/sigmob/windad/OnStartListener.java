// Stand-in for Sigmob's OnStartListener (outside ad SDK, not rebuilt): the start result callback.
package com.sigmob.windad;

public interface OnStartListener {
    void onStartSuccess();

    void onStartFail(String error);
}
