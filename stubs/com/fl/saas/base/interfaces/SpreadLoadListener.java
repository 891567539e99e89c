// Stand-in for the FunLink SDK's SpreadLoadListener (outside ad SDK, not rebuilt): hands over the loaded splash, which can be shown in a container.
package com.fl.saas.base.interfaces;

import android.view.ViewGroup;

public interface SpreadLoadListener {
    void onADLoaded(SpreadAd spreadAd);

    interface SpreadAd {
        void show(ViewGroup container);
    }
}
