/*
 * Describes the contract each network adapter implements: a setup call that reports through a
 * callback, and queries for setup state, availability, version and priority.
 */
package com.seldenix.ad2;

import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;

/**
 * An ad network SDK as the SDK core sees it: set up once per host, then available or not.
 */
public interface AdSdk {

    /**
     * Setup moves from none through initializing to success or failure.
     */
    enum InitState {none, initializing, success, failure}

    InitState getInitState();

    void setupSDK(AdHost host, Callback2<AdError2> callback);

    boolean didSetup();

    boolean SDKAvailable();

    boolean needAsyncSetup();

    void timerRefresh();

    String SDKVersion();

    /**
     * Hosts with a higher priority are set up first.
     */
    int initPriority();
}
