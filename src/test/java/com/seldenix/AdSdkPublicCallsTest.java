package com.seldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldenix.ad2.AdStrategy;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.api.AdLoader;
import com.seldenix.api.BannerAd;
import com.seldenix.api.TempVersion;
import com.seldenix.common.AdError2;
import com.seldenix.splash.SplashAdapter;
import com.seldenix.splash2.AbstractSplashAd;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SAAllianceAdInitCallback;
import com.seldenix.union.ad.api.SAAllianceAdInitParams;
import com.seldenix.union.ad.api.SAAllianceAdSdk;
import com.seldenix.union.ad.api.SABaseAd;
import com.seldenix.union.ad.api.custom.SACustomADNBiddingInterface;
import com.seldenix.union.ad.api.custom.SACustomADNConfig;
import com.seldenix.union.ad.api.custom.SACustomADNInitAdaptor;
import com.seldenix.union.ad.api.custom.SACustomADNSplashAdAdaptor;
import com.seldenix.union.ad.api.custom.SACustomAdSlot;
import com.seldenix.union.ad.api.feed.SAFeedAd;
import com.seldenix.union.ad.api.feed.SAFeedAdManager;
import com.seldenix.union.ad.api.interstitial.SAInterstitialAd;
import com.seldenix.union.ad.api.reward.SARewardVideoAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.AdServer;

/**
 * The SDK's public calls as a host app makes them, against the replacement ad server. The host
 * hands in one custom network (its init adaptor named in the strategy's config), the only kind of
 * network whose name is not hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkPublicCallsTest {
    private final AdServer server;
    private final List<String> heard = new ArrayList<>();

    public AdSdkPublicCallsTest() throws Exception {
        server = new AdServer().start();
    }

    /**
     * The host's custom network, named in the strategy: its SDK starts with the config the SDK
     * passes on, and its splash loads at once and, shown, shows and ends.
     */
    public static class ExampleNetwork extends SACustomADNSplashAdAdaptor implements SACustomADNInitAdaptor {
        static SACustomADNConfig started;
        static SACustomAdSlot requested;

        public String SDKVersion() {
            return "1.0";
        }

        public void init(Context context, SACustomADNConfig config, InitListener listener) {
            started = config;
            listener.initSuccess();
        }

        public void loadAd(SACustomAdSlot slot, long timeoutMillis) {
            requested = slot;
            loadListener.onAdLoaded();
        }

        public boolean isReady() {
            return requested != null;
        }

        public void show(ViewGroup container) {
            container.addView(new View(container.getContext()));
            interactionListener.onAdDidShow();
            interactionListener.onAdDidClose();
        }

        public void destroy() {
        }
    }

    /** The example network as a bidder, with the eCPM it reports. */
    public static class BiddingNetwork extends ExampleNetwork implements SACustomADNBiddingInterface {
        final String ecpm;

        BiddingNetwork(String ecpm) {
            this.ecpm = ecpm;
        }

        public String getECPM() {
            return ecpm;
        }
    }

    @After
    public void stop() {
        server.stop();
        SdkReset.reset();
    }

    /**
     * The SDK starts, sets the custom network up, and each load ends where the code ends: the
     * slots' ad lists sit under a hidden key, so a slot the strategy has gives "no ad" (however
     * often it is loaded), one it does not have the SDK's position error; the template loader
     * holds no templates.
     */
    @Test
    public void customNetworkStartsAndEachLoadReachesItsListener() throws Exception {
        startWithTheExampleNetwork();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SARewardVideoAd(activity, "60000099", listener("reward")).loadAd();
        new SARewardVideoAd(activity, "60000099", listener("reward")).loadAd();
        new SARewardVideoAd(activity, "69999999", listener("unknown reward")).loadAd();
        new SAInterstitialAd(activity, "50000001", listener("interstitial")).loadAd();
        SAFeedAdManager feed = new SAFeedAdManager("30000001");
        feed.setActivity(activity);
        feed.setLoadListener(new SAFeedAdManager.LoadListener() {
            public void onFeedAdLoad(List<SAFeedAd> ads) { heard.add("feed " + ads.size()); }
            public void onError(AdError error) { heard.add("feed " + error.getAdErrorMsg()); }
        });
        feed.loadFeedAd();
        TempVersion.createLoader().loadBanner(null, new AdLoader.BannerLoadListener() {
            public void onLoaded(BannerAd view) { heard.add("template"); }
            public void onError(int code, String message) { heard.add("template " + message); }
        });
        waitFor(() -> heard.size() == 6);
        assertEquals(Arrays.asList("template template is null", "reward no ad", "reward no ad", "unknown reward invalid position id",
                "interstitial no ad", "feed no ad"), heard);
    }

    /** The SDK's start, with the example network named in the strategy's config. */
    private void startWithTheExampleNetwork() throws Exception {
        ExampleNetwork.started = null;
        ExampleNetwork.requested = null;
        JsonObject strategy = server.data().getAsJsonObject("strategy");
        strategy.getAsJsonArray("platform_app_info").add(JsonParser.parseString("{'platformId': '20001', 'platformName': 'Example',"
                + "'config': {'adaptorClassName': '" + ExampleNetwork.class.getName() + "', 'extra': 'example-extra'}}"));
        for (String slot : new String[]{"60000099", "50000001", "30000001"}) {
            strategy.getAsJsonArray("origin_info").add(JsonParser.parseString("{'sposid': '" + slot + "', 'type': 0, 'requestNum': 1,"
                    + "'ads': [{'platformId': '20001', 'posId': '" + slot + "', 'codeId': 'example-" + slot + "'}]}"));
        }
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("sa_ad_sdk_kv", Context.MODE_PRIVATE).edit().putString("adServer", server.baseUrl()).commit();
        SAAllianceAdSdk.init("601440", app, new SAAllianceAdInitParams.Builder().setInitCallback(new SAAllianceAdInitCallback() {
            public void onSuccess() { heard.add("init"); }
            public void onFail(int code, String message) { heard.add("init " + message); }
        }).build());
        waitFor(() -> ExampleNetwork.started != null && heard.contains("init"));
        heard.clear();
        assertTrue(SAAllianceAdSdk.checkSDKInitStatus());
        assertEquals("example-extra", ExampleNetwork.started.extra);
    }

    /**
     * The internal splash path with the example network, its slot built as the strategy's hidden
     * ad list would hold it: the host's adaptor loads, and the SDK's splash shows it in the
     * container and tells its listener of the show, exposure and end.
     */
    @Test
    public void customSplashLoadsAndShowsThroughTheHostsAdaptor() throws Exception {
        startWithTheExampleNetwork();
        AdStrategyItem item = new AdStrategy().buildAdItem((JsonObject) JsonParser.parseString(
                "{'platformId': '20001', 'posId': '10000001', 'codeId': 'example-splash'}"), 0);
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", "request-1");
        params.put("sa_ad_root_activity", new WeakReference<>(Robolectric.buildActivity(Activity.class).setup().get()));
        BiddingAd[] loaded = {null};
        item.getSlot().getLoader().load(item, null, params, 3000, ad -> loaded[0] = ad, ad -> { }, error -> heard.add("error"));
        waitFor(() -> loaded[0] != null);
        assertEquals("example-splash", ExampleNetwork.requested.codeId);

        AbstractSplashAd splash = (AbstractSplashAd) loaded[0];
        splash.setListener(new AbstractSplashAd.SplashListener() {
            public void sa_splashDidShow() { heard.add("show"); }
            public void sa_splashDidClick() { heard.add("click"); }
            public void sa_splashDidSkip() { heard.add("skip"); }
            public void sa_splashDidTimeOver() { heard.add("end"); }
            public void sa_splashLifeTime(long milliseconds) { }
            public void sa_splashShowFail(AdError2 error) { heard.add("fail"); }
            public void sa_splashDidExposure() { heard.add("exposure"); }
        });
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        splash.playSplash(container);
        waitFor(() -> heard.contains("end"));
        assertEquals(Arrays.asList("show", "exposure", "end"), heard);
        assertEquals(1, container.getChildCount());
    }

    /** A custom splash bid is priced from the adaptor's eCPM in whole cents; other text gives no price. */
    @Test
    public void customSplashBidPricesWholeCentsOnly() {
        SplashAdapter splash = new SplashAdapter();
        splash.adaptor = new BiddingNetwork("1250");
        assertEquals(12.5f, splash.getBiddingPrice().getYuanPrice(), 0);
        splash.adaptor = new BiddingNetwork("12.5");
        assertNull(splash.getBiddingPrice());
    }

    private SABaseAd.LoadListener listener(String name) {
        return new SABaseAd.LoadListener() {
            public void onLoaded() { heard.add(name); }
            public void onError(AdError error) { heard.add(name + " " + error.getAdErrorMsg()); }
        };
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
