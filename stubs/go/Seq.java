// Stand-in for gomobile's go.Seq (bridge to native Go code, not on Maven Central): plain stand-in; no native library is loaded.
package go;

import android.content.Context;

public class Seq {

    /**
     * The body is empty here, whereas gomobile's Seq passes the context on to the Go runtime
     * through a native call.
     */
    public static void setContext(Context context) {
    }
}
