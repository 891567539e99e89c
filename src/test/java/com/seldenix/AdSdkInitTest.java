/*
 * Starts the ad SDK the way the app does, against an AdServer on a loopback port, and checks
 * strategy loading, strategy errors and batched event reporting. Before each test the server's URL
 * goes into the SDK's "sa_ad_sdk_kv" preferences and into its store when the store already has
 * prefs; after each test the server stops and SdkReset.reset() runs. startCore brings up just the
 * SDK core, loadStrategies turns the callback into a returned AdError2, and await polls a
 * condition for up to about ten seconds.
 */
package com.seldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seldenix.ad2.AdSlotType;
import com.seldenix.common.AdError2;
import com.seldenix.common.KeyValueStore;
import com.seldenix.common.PrefsMigrator;
import com.seldenix.common.SdkContext;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.EventName;
import com.seldenix.core.LogManager;
import com.seldenix.core.LogReporter;
import com.seldenix.union.ad.api.SAAllianceAdInitParams;
import com.seldenix.union.ad.api.SAAllianceAdSdk;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.AdServer;

/** The ad SDK's start as the app makes it, against the replacement ad server on a loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkInitTest {
    private AdServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // start returns the running server, so one line both creates and starts it.
        server = new AdServer().start();
        app = RuntimeEnvironment.getApplication();
        // The SDK's setting that points it at the ad server (kept in its store once it has one).
        app.getSharedPreferences("sa_ad_sdk_kv", Context.MODE_PRIVATE).edit().putString("adServer", server.baseUrl()).commit();
        // The prefs file is written either way; the store is updated as well when it already holds
        // prefs, so a store from an earlier test gets this server's URL.
        KeyValueStore store = (KeyValueStore) PrefsMigrator.getInstance().getStore();
        if (store.prefs != null) store.putString("adServer", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Runs after stop, so each test begins with a new server and a reset SDK.
        SdkReset.reset();
    }

    /** RewardVideoActivity.initTb: the strategy comes from the server and is applied; the events go back in batches. */
    @Test
    public void initLoadsTheStrategyAndReportsEvents() throws Exception {
        List<String> presetStrategies = new ArrayList<>();
        // Preset strategies are read whole from the test assets; a missing asset gives null.
        presetStrategies.add(asset("10000224.json"));
        presetStrategies.add(asset("60000099.json"));
        SAAllianceAdInitParams params = new SAAllianceAdInitParams.Builder()
                .setPresetStrategies(presetStrategies)
                .setCSJPresetStrategy(asset("site_config_5689340"))
                .build();
        // The same init call and app id the app uses.
        SAAllianceAdSdk.init("601440", app, params);

        await(SAAllianceAdSdk::checkSDKInitStatus);
        // The preset or fetched strategy must have registered slot 60000099 as a reward video and
        // platform 10002.
        assertEquals(AdSlotType.RewardVideo, AdSdkManager.getInstance().getAdSpot("60000099").getSlotType());
        assertTrue(AdSdkManager.getInstance().platformIds.containsKey("10002"));
        await(() -> !server.batches().isEmpty());
        JsonObject entry = server.batches().get(0).get(0).getAsJsonObject();
        // Each reported entry is encrypted, carrying cipher and encryptParams.
        assertTrue(entry.has("cipher") && entry.has("encryptParams"));
    }

    /** A strategy the server does not have fails the load with the server's code; no server gives the network error. */
    @Test
    public void strategyErrorsReachTheInitResult() throws Exception {
        startCore();
        // With the strategy removed, the load fails with the server's code 4004.
        server.data().remove("strategy");
        assertEquals(4004, loadStrategies().getCode());
        server.stop();
        // With the server stopped, the load fails with 1001.
        assertEquals(1001, loadStrategies().getCode());
        // A new server is started so the @After has a running server to stop.
        server = new AdServer().start();
    }

    /** Queued events go out in batches of at most ten, one batch after another. */
    @Test
    public void eventsGoOutInBatchesOfTen() throws Exception {
        startCore();
        // 23 events must go out as at least three batches, for example 10, 10 and 3.
        for (int i = 0; i < 23; i++) {
            LogManager.getInstance().addLog(new LogReporter.LogEntry(EventName.CLICK, "request" + i, null, null));
        }
        // The flush is triggered here instead of waiting for its schedule.
        LogManager.getInstance().scheduleFlush();
        // Waits until all 23 events have arrived, however they were split.
        await(() -> server.batches().stream().mapToInt(JsonArray::size).sum() >= 23);
        for (JsonArray batch : server.batches()) {
            assertTrue(batch.size() <= 10);
        }
        assertTrue(server.batches().size() >= 3);
    }

    private void startCore() {
        // The preferences must be migrated before the store below is cast and written to.
        PrefsMigrator.getInstance().migrate(app);
        SdkContext.getInstance().init(app);
        ((KeyValueStore) PrefsMigrator.getInstance().getStore()).putString("adServer", server.baseUrl());
        // startSdk runs only while strategyFetcher is null, so calling startCore twice does not
        // start the SDK twice.
        if (AdSdkManager.getInstance().strategyFetcher == null) AdSdkManager.getInstance().startSdk();
    }

    private AdError2 loadStrategies() throws InterruptedException {
        AtomicReference<AdError2> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // A 5000 ms load timeout; the callback hands over its AdError2 and releases the latch.
        AdSdkManager.getInstance().loadStrategies(5000, null, error -> {
            result.set(error);
            done.countDown();
        });
        // The latch waits 10 seconds, twice the load timeout, so a callback that never comes fails
        // here.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    private String asset(String name) {
        try (InputStream in = app.getAssets().open(name)) {
            // The \A delimiter makes the whole stream a single token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            return null;
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 polls 50 ms apart, about ten seconds in all.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        // The final check turns a timeout into an assertion failure.
        assertTrue(condition.getAsBoolean());
    }
}
