/*
 * Checks how AdapterRegistry maps platform ids and slot types to delegates, first on a bare
 * registry and then through a full reward-video load and show. The first test registers every
 * platform in AdPlatform.platformIds plus one custom config. It expects a host delegate and slot
 * mappings exactly where the name tables hold a non-empty name. The second test points the SDK at
 * AdServer, rewrites the strategy to platform 10008 named Baidu, and registers that platform by
 * hand. It then waits for the platform's host to be set up, builds the slot, and follows the ad to
 * its listener.
 */
package com.seldenix.adapter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.seldenix.SdkReset;
import com.seldenix.ad2.AdPlatform;
import com.seldenix.ad2.AdSlotType;
import com.seldenix.ad2.AdStrategy;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.AdapterConfig;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.KeyValueStore;
import com.seldenix.common.PrefsMigrator;
import com.seldenix.core.AdSdkManager;
import com.seldenix.init.AllianceSdk;
import com.seldenix.rewardbase.RewardVideoAd2;
import com.seldenix.union.ad.ad.baidu.SABaiduRewardVideoSlotDelegate;
import com.seldenix.union.ad.api.SAAllianceAdInitParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import replacement.AdServer;

/**
 * The network adapters as the SDK reaches them: by class name through AdapterRegistry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterRegistryTest {

    /**
     * No network registers at start, since the class names its availability checks look for are
     * hidden; a platform that registers gets its host delegate and one delegate per named slot.
     */
    @Test
    public void registeredPlatformGetsEveryNamedDelegate() {
        // A new registry rather than the singleton, so the result does not depend on anything an
        // earlier test registered.
        AdapterRegistry registry = new AdapterRegistry();
        assertTrue(registry.adapters.isEmpty());

        for (Map.Entry<String, AdPlatform> entry : AdPlatform.platformIds.entrySet()) {
            registry.registerAdapterType(false, entry.getKey(), entry.getValue().getPlatformTag());
        }
        // A custom config is keyed by its own name, custom-1, rather than by a platform id; the
        // map below files that key under AdPlatform.Custom.
        registry.registerConfig(new AdapterConfig("custom-1", "arg"));
        Map<String, AdPlatform> keys = new HashMap<>(AdPlatform.platformIds);
        keys.put("custom-1", AdPlatform.Custom);
        for (Map.Entry<String, AdPlatform> entry : keys.entrySet()) {
            // The expectation follows the name tables: a non-empty host delegate name must yield
            // an adapter, and an empty one must yield null. The platform's name labels any failing
            // assertion.
            boolean hostNamed = !AdPlatform.hostDelegateNames.get(entry.getValue()).isEmpty();
            assertEquals(entry.getValue().name(), hostNamed, registry.getAdapter(entry.getKey()) != null);
            for (Map.Entry<AdSlotType, String> slot : AdPlatform.slotDelegateNames.get(entry.getValue()).entrySet()) {
                String what = entry.getValue() + " " + slot.getKey();
                // The same rule for each slot type: a mapping exists exactly where the slot
                // delegate name is non-empty.
                assertEquals(what, !slot.getValue().isEmpty(), registry.getMapping(entry.getKey(), slot.getKey()) != null);
            }
        }
    }

    /**
     * A reward video served by Baidu: the SDK gets its hosts from the ad server and sets Baidu up,
     * the slot's delegate comes from the registry, the ad loads and shows through the Baidu
     * stand-in, and the SDK's listener hears show, exposure, finish, reward and close. (The ad
     * lists of the server's strategies sit under a hidden key, so the slot is built here.)
     */
    @Test
    public void rewardVideoLoadsAndShowsThroughBaidu() throws Exception {
        AdServer server = new AdServer().start();
        try {
            JsonObject strategy = server.data().getAsJsonObject("strategy");
            // Moves the first slot's first ad to platform 10008.
            strategy.getAsJsonArray("origin_info").get(0).getAsJsonObject().getAsJsonArray("ads").get(0).getAsJsonObject()
                    .addProperty("platformId", "10008");
            // The first host entry becomes 10008, named Baidu, so that loading the strategy sets
            // up a Baidu host.
            JsonObject host = strategy.getAsJsonArray("platform_app_info").get(0).getAsJsonObject();
            host.addProperty("platformId", "10008");
            host.addProperty("platformName", "Baidu");
            Application app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences("sa_ad_sdk_kv", Context.MODE_PRIVATE).edit().putString("adServer", server.baseUrl()).commit();
            AllianceSdk.getInstance().prepareSdk(app, new SAAllianceAdInitParams.Builder().build());
            ((KeyValueStore) PrefsMigrator.getInstance().getStore()).putString("adServer", server.baseUrl());
            // startSdk runs only when no strategy fetcher exists yet, so an SDK that is already
            // started is not started a second time.
            if (AdSdkManager.getInstance().strategyFetcher == null) {
                AdSdkManager.getInstance().startSdk();
            }
            // Registered as at start when Baidu's availability check finds its SDK class.
            AdapterRegistry.getInstance().registerAdapterType(false, "10008", AdPlatform.Baidu.getPlatformTag());
            // The error callback is ignored; a failed strategy load shows up as the wait below
            // running out.
            AdSdkManager.getInstance().loadStrategies(5000, null, error -> { });
            // Waits until the host for 10008 exists and reports its SDK available, so the load
            // below reaches a network that has been set up.
            waitFor(() -> AdSdkManager.getInstance().platformHosts.containsKey("10008")
                    && AdSdkManager.getInstance().platformHosts.get("10008").getSdk().SDKAvailable());

            JsonObject slot = new JsonObject();
            slot.addProperty("platformId", "10008");
            slot.addProperty("posId", "61000001");
            slot.addProperty("codeId", "baidu-reward");
            AdStrategyItem item = new AdStrategy().buildAdItem(slot, 0);
            // This holds only because 10008 was registered above; the registry's mapping decides
            // the loader class.
            assertTrue(item.getSlot().getLoader() instanceof SABaiduRewardVideoSlotDelegate);
            Map<String, Object> params = new HashMap<>();
            params.put("uuid", "request-1");
            // Passed as false, so the load asks for sound on.
            params.put("sa_ad_video_muted", false);
            BiddingAd[] loaded = {null};
            item.getSlot().getLoader().load(item, null, params, 3000, ad -> loaded[0] = ad, ad -> { }, error -> { });
            waitFor(() -> loaded[0] != null);

            List<String> heard = new ArrayList<>();
            RewardVideoAd2 ad = (RewardVideoAd2) loaded[0];
            ad.setListener(new RewardVideoAd2.RewardVideoListener() {
                public void sa_rewardVideoDidRewardEffective(boolean rewardSuccess) { heard.add("reward " + rewardSuccess); }
                public void sa_rewardVideoDidClose() { heard.add("close"); }
                public void sa_rewardVideoDidShow() { heard.add("show"); }
                public void sa_rewardVideoShowFail(AdError2 error) { heard.add("fail"); }
                public void sa_rewardVideoDidPlayFinish() { heard.add("finish"); }
                public void sa_rewardVideoDidExposure() { heard.add("exposure"); }
                public void sa_rewardVideoDidClick() { heard.add("click"); }
                public void sa_rewardVideoDidSkip() { heard.add("skip"); }
            });
            ad.show(Robolectric.buildActivity(Activity.class).setup().get());
            waitFor(() -> heard.contains("close"));
            // The exact order is checked, including "reward true" between finish and close.
            assertEquals(Arrays.asList("show", "exposure", "finish", "reward true", "close"), heard);
        } finally {
            server.stop();
            SdkReset.reset();
        }
    }

    /**
     * Runs the main looper until the condition holds; results also come from the SDK's executor.
     */
    private static void waitFor(BooleanSupplier condition) {
        // Turns an InterruptedException into an AssertionError, so callers need not declare it.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
