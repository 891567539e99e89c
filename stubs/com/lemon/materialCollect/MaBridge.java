// Stand-in for the optional material collection library (com.lemon.materialCollect), which can't be had: the SDK hands
// it the device and app data; the stand-in takes them and does nothing.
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
