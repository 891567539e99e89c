// Stand-in for Sigmob's OnInitializationListener (outside ad SDK, not rebuilt): the init result callback.
package com.sigmob.windad;

public interface OnInitializationListener {
    void onInitializationSuccess();

    void onInitializationFail(String error);
}
