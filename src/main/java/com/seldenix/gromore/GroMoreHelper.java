/*
 * Two setup hooks that each write a fixed tag and step name to the SDK log and do nothing else: no
 * state is touched and nothing is returned.
 */
package com.seldenix.gromore;

import com.seldenix.common.AdLog;

/**
 * The GroMore host's setup steps around the shared CSJ SDK: prepare before each setup, refresh
 * once the SDK is up and on each timer tick. Neither step carries data from the SDK core, so both
 * are written to the SDK log only.
 */
public class GroMoreHelper {

    public static void prepare() {
        AdLog.log("GroMoreHelper", "prepare");
    }

    public static void refresh() {
        AdLog.log("GroMoreHelper", "refresh");
    }
}
