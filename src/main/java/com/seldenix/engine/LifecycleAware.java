/*
 * Start, progress and stop callbacks, with the progress value typed by T.
 */
package com.seldenix.engine;

public interface LifecycleAware<T> {
    void onStart();

    void onProgress(T t);

    void onStop();
}
