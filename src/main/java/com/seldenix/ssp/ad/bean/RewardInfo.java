/*
 * Immutable result of a reward check, set once at construction.
 */
package com.seldenix.ssp.ad.bean;

/**
 * Whether a watched reward video earned its reward.
 */
public class RewardInfo {
    public final boolean valid;

    public RewardInfo(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}
