// Stand-in for Mintegral's MBMediaView (outside ad SDK, not rebuilt): an empty frame for the ad video, inflatable from a layout.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;

public class MBMediaView extends FrameLayout {
    public MBMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSoundOnOff(boolean on) {
    }

    public void setAllowLoopPlay(boolean allow) {
    }

    /**
     * The campaign is ignored and nothing plays here, unlike the SDK view, which shows the ad's
     * media.
     */
    public void setNativeAd(Campaign campaign) {
    }
}
