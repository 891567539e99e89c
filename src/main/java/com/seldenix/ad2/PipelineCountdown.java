package com.seldenix.ad2;

/**
 * A pipeline's countdown that also gives the time each single ad may take to load.
 */
public interface PipelineCountdown extends Countdown, TimeoutPolicy {
}
