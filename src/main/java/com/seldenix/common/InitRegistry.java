/*
 * Singleton registry of SdkInitListener objects. register keeps at most one listener per non-empty
 * tag and always adds untagged listeners. notifyInitialized calls sdkInitialized on the first
 * listener whose tag matches.
 */
package com.seldenix.common;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 对不同初始化逻辑的抽象，屏蔽在工具类中
 */
public enum InitRegistry {

    INSTANCE;

    public final ArrayList<SdkInitListener> items = new ArrayList<>();
    public final Set<String> tags = new HashSet<>();

    public void register(SdkInitListener listener) {
        String tag = listener.getTagName();
        if (tag == null || "".equals(tag)) {
            items.add(listener);
            return;
        }
        // The first listener registered for a tag wins, and later ones with the same tag are
        // silently ignored.
        if (tags.contains(tag)) {
            return;
        }
        items.add(listener);
        tags.add(tag);
    }

    public void notifyInitialized(String targetTag) {
        synchronized (InitRegistry.INSTANCE) {
            // A null or empty target returns at once, so untagged listeners are never notified.
            if (targetTag == null || "".equals(targetTag)) {
                return;
            }
            for (SdkInitListener it : items) {
                String tag = it.getTagName();
                if (targetTag.equals(tag)) {
                    it.sdkInitialized();
                    break;
                }
            }
        }
    }
}
