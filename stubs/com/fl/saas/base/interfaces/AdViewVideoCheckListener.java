// Stand-in for the FunLink SDK's AdViewVideoCheckListener (outside ad SDK, not rebuilt): the server-side reward check callback of YdVideo.
package com.fl.saas.base.interfaces;

public interface AdViewVideoCheckListener {
    void onVideoCheckReward(String result);
}
