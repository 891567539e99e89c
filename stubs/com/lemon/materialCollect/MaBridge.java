// Stand-in for the material-collect bridge MaBridge (data-collection service of the ad SDK, not on Maven Central): plain stand-in; nothing is collected or sent.
package com.lemon.materialCollect;

import android.content.Context;

public class MaBridge {

    private static final MaBridge INSTANCE = new MaBridge();

    public static MaBridge getInstance() {
        return INSTANCE;
    }

    public void Bridge(Context context, ParamsConfig config) {
    }
}
