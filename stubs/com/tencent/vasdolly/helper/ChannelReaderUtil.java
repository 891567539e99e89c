// Stand-in for VasDolly's ChannelReaderUtil (not on Maven Central): this build writes no channel into an APK signing block, so no channel is found and null is returned.
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {

    /** The channel written into the installed APK; null, as no channel is written here. */
    public static String getChannel(Context context) {
        return null;
    }
}
