// Stand-in for Oneway's OnewaySdk (outside ad SDK, not rebuilt): accepts the configuration and names the stand-in as the SDK version.
package mobi.oneway.export.Ad;

import android.content.Context;

public class OnewaySdk {
    public static void configure(Context context, String publishId) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
