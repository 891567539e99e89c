// Stand-in for OkGo's Progress (not on Maven Central): how far a download has come.
package com.lzy.okgo.model;

public class Progress {

    /** Bytes received over the full size, from 0 to 1; stays 0 while the size is unknown, and is 1 when done. */
    public float fraction;

    public Progress(long current, long total) {
        fraction = total > 0 ? Math.min(1f, (float) current / total) : 0f;
    }
}
