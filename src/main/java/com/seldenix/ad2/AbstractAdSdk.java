/*
 * Runs one ad network SDK's setup and tracks its state for observers. setupSDK reports a start
 * event, then hands the actual work to the subclass's doSetup. When doSetup calls back, it records
 * success or failure, reports the matching event and passes the error on to the caller. Changes to
 * initState and sdkInitialized go through will/didChangeValueForKey, so observers see both the old
 * and the new value. A static flag, shared by every instance, lets the first caller of
 * isCsjGroSDKInit claim a one-time initialization.
 */
package com.seldenix.ad2;

import com.seldenix.adapter2.AdapterRegistry;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.EventName;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractAdSdk extends ObservableBase implements AdSdk {
    /**
     * Shared across all instances; it is read and set under the lock in isCsjGroSDKInit and
     * cleared by resetCsjGroSDKInit.
     */
    public static Boolean csjGroInitialized = false;
    public InitState initState;
    public final String sdkName;
    public boolean available;
    public boolean sdkInitialized;

    public AbstractAdSdk(String sdkName) {
        this.initState = InitState.none;
        this.available = true;
        this.sdkName = sdkName;
        this.sdkInitialized = false;
    }

    public void setSdkInitialized(boolean sdkInitialized) {
        // The old value is passed before the assignment and the new value after it, so observers
        // get both; setting the field directly would skip both notifications.
        this.willChangeValueForKey("SDKInitialized", this.sdkInitialized);
        this.sdkInitialized = sdkInitialized;
        this.didChangeValueForKey("SDKInitialized", sdkInitialized);
    }

    public void setInitState(InitState state) {
        this.willChangeValueForKey("initState", this.initState);
        this.initState = state;
        this.didChangeValueForKey("initState", state);
    }

    @Override
    public InitState getInitState() {
        return this.initState;
    }

    @Override
    public void setupSDK(AdHost h, Callback2<AdError2> callback) {
        prepareSetup(h);
        // The state becomes initializing before doSetup runs, so didSetup already returns true
        // while setup is in progress.
        setInitState(InitState.initializing);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cdspid", h.getPartner().getId());
        params.put("tsdkver", this.SDKVersion());
        final AdBase result = new AdBase();

        AdSdkManager.getInstance().report(EventName.SDK_INIT_START, null, null, params);

        // The same params map is used for the start event and for the result event, so both carry
        // the partner id and the SDK version.
        doSetup(h, error -> {
            setInitState(error == null ? InitState.success : InitState.failure);

            // The result's stat params are merged into the map only now, so the start report is
            // sent without them.
            params.putAll(result.getStatParams());
            if (error != null) {
                params.put("__error__", "" + error.getCode());
                params.put("__err_msg__", error.getMessage());
                AdSdkManager.getInstance().report(EventName.SDK_INIT_FAILURE, null, null, params);
            } else {
                AdSdkManager.getInstance().report(EventName.SDK_INIT_SUCCESS, null, null, params);
            }

            // Setup details go to reportSetup only in debug mode.
            if (AdSdkManager.getInstance().isDebug()) {
                reportSetup(result, h, error == null);
            }

            AdSdkManager.getInstance().logDebug(this.sdkName + ": " + result.getStatSummary());
            callback.onResult(error);
        });

        // onSetup runs as soon as doSetup returns, which can be before the callback if doSetup
        // completes asynchronously.
        onSetup();
    }

    @Override
    public boolean didSetup() {
        // True for initializing, success and failure alike; only the state set by the constructor
        // counts as not set up.
        return this.initState != InitState.none;
    }

    @Override
    public boolean SDKAvailable() {
        // Because sdkInitialized starts false, this returns false until setSdkInitialized(true),
        // even though available starts true.
        return this.sdkInitialized && this.available;
    }

    public void setSDKAvailable(boolean available) {
        this.available = available;
    }

    public String getName() {
        return this.sdkName;
    }

    public static boolean isCsjGroSDKInit() {
        // Test-and-set under one lock: the first caller gets false and claims the flag, and every
        // later caller gets true until resetCsjGroSDKInit clears it.
        synchronized (AdapterRegistry.class) {
            boolean init = AbstractAdSdk.csjGroInitialized.booleanValue();
            if (init) {
                return true;
            } else {
                AbstractAdSdk.csjGroInitialized = true;
                return false;
            }
        }
    }

    public static void resetCsjGroSDKInit() {
        AbstractAdSdk.csjGroInitialized = false;
    }

    public void onSetup() {
    }

    public void prepareSetup(AdHost h) {
    }

    public abstract void doSetup(AdHost adHost, Callback2<AdError2> callback2);

    public void reportSetup(AdBase statKit, AdHost h, boolean success) {
    }

    @Override
    public boolean needAsyncSetup() {
        return false;
    }

    @Override
    public void timerRefresh() {
    }
}
