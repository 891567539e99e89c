/*
 * Drives the game-acceleration flow end to end under Robolectric: each test logs a user in against
 * the `server` fixture, opens the home screen, taps a game row on the Speed tab and follows the
 * screens and server requests that follow. The @Before sets the state every path needs: installed
 * packages, the server URL in CacheBean and Constant, a token, a stored ping list, a bindable VPN
 * service and a pending VPN consent. The @After resets the static SS_SDK instance field to null
 * between tests. The helpers build on each other: tap lays out the game list and clicks a row,
 * tapGame returns the intent that click starts, and connect builds the game screen, answers the
 * consent and waits until getVPNstate reports 2. The tests then check the parameters the server
 * recorded and the texts shown on screen.
 */
package com.melnovio.dida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.shadowsocks.ShadowsocksVpnService;
import com.github.shadowsocks.utils.SS_SDK;
import com.melnovio.dida.dialog.auth.AuthDialog;
import com.melnovio.dida.fragement.FragementPersion;
import com.melnovio.dida.fragement.FragementSpeed;
import com.melnovio.dida.service.HeartService;
import com.melnovio.dida.service.PopWindowService;
import com.melnovio.dida.ui.ActivitySetting;
import com.melnovio.dida.ui.LoginMainActivity;
import com.melnovio.dida.ui.RechargeActivity;
import com.melnovio.dida.ui.speed.GameSpeedActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.PreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Accelerating a game, from a tap on the Speed tab of the app's home. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedTest.VpnBuilder.class)
public class SpeedTest extends AppTest {
    /**
     * The account logIn signs in and gives VIP time through server.addVip; tests that need a user
     * without time call logInAs with another account, which gets none.
     */
    private static final String USER = "13800000000";
    /**
     * Set by openHome; tap opens the home only while this is null, so a test that opened it
     * earlier keeps the same activity.
     */
    private MainActivity home;

    /** Robolectric has no VPN: the interface is a file, and only installed apps may be routed. */
    @Implements(VpnService.Builder.class)
    public static class VpnBuilder {
        /**
         * The builder being shadowed; returning it keeps the app's builder call chain intact.
         */
        @RealObject
        VpnService.Builder real;

        /**
         * Refuses packages that are not installed, the same as a device does.
         */
        @Implementation
        protected VpnService.Builder addAllowedApplication(String pkg) throws PackageManager.NameNotFoundException {
            // getApplicationInfo throws NameNotFoundException for a package the shadow package
            // manager does not know, so routing an uninstalled app fails here; the returned info
            // is not used.
            RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(pkg, 0);
            return real;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            // Hands the VPN a real read-write descriptor on a new temp file in place of a tun
            // device.
            return ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

    @Before
    public void logIn() {
        // The system package and the game from the server's catalogue; the permission lets the app
        // list installed apps.
        install("android", "Android", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.starsea", "星海远征", 0);
        shadowOf(app).grantPermissions("com.android.permission.GET_INSTALLED_APPS");
        CacheBean.setNetIp(server.baseUrl());
        Constant.setHost(server.baseUrl()); // both as the launcher sets them from pref "netIP"
        logInAs(USER);
        // One ping entry, JSON encoded as Base64 with NO_WRAP so there are no line breaks;
        // tapAGameAcceleratesIt expects this exact string back as ping_info.
        PreferencesUtils.putString(app, "ipping", Base64.encodeToString(
                "[{\"id\":\"1\",\"ip\":\"127.0.0.1\",\"ping\":\"23ms\"}]".getBytes(), Base64.NO_WRAP));
        // Robolectric does not create services on bind, so binding to ShadowsocksVpnService is
        // given the binder of a service set up here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ShadowsocksVpnService.class),
                Robolectric.setupService(ShadowsocksVpnService.class).onBind(new Intent(ShadowsocksVpnService.ACTION)));
        // A non-null prepare result makes VpnService.prepare ask for consent with this intent;
        // connect matches its action "consent" and then clears it.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        // Real-name checking is off by default; realNameIsAskedOnceBeforeTheFirstAcceleration
        // turns it on.
        server.data().addProperty("real_name_required", false);
        server.addVip(USER, 30);
    }

    @After
    public void dropVpnState() throws Exception {
        // instance is a static field, so set takes null as its target object.
        Field sdk = SS_SDK.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        sdk.set(null, null);
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock and runs every task due within it, so delayed posts
        // such as timers and heartbeats fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the app's home and its heartbeat service, as the system does with the start request. */
    private void openHome() {
        // setup takes the activity through create, start, resume and visible.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity only records the HeartService start request; here it is created from that
        // intent, and only onCreate runs, not onStartCommand.
        Robolectric.buildService(HeartService.class, shadowOf(home).getNextStartedService()).create();
    }

    /** Taps "加速" on the first of my games on the home's Speed tab; returns what it opens. */
    private Intent tapGame() throws Exception {
        tap(0);
        // The click starts its next screen asynchronously, so the wait lasts until the home
        // records a started activity.
        return waitFor(() -> shadowOf(home).getNextStartedActivity());
    }

    private void tap(int row) throws Exception {
        if (home == null) {
            openHome();
        }
        // Fragments are tagged with their class's toString, as in "class
        // com.melnovio.dida.fragement.FragementSpeed".
        RecyclerView games = home.getSupportFragmentManager().findFragmentByTag(FragementSpeed.class.toString())
                .getView().findViewById(R.id.recyleview);
        // The list fills from the server after the home opens, so the row must exist before it is
        // clicked.
        waitFor(() -> games.getAdapter().getItemCount() > row);
        // What the click does depends on whether the profile has loaded or the user is logged out
        // (empty token); loggedOutTapOpensTheLoginPage takes the second case.
        waitFor(() -> CacheBean.getPersionInfoBean() != null || CacheBean.getToken().isEmpty());
        // RecyclerView only creates child views once measured and laid out; measure(0, 0) passes
        // UNSPECIFIED specs, and 1080x1920 is room for the rows used here.
        games.measure(0, 0);
        games.layout(0, 0, 1080, 1920);
        // Nothing has scrolled, so child index equals adapter position.
        games.getChildAt(row).findViewById(R.id.button).performClick();
    }

    private void logInAs(String account) {
        String token = server.tokenFor(account);
        // The token goes to both the preferences and the in-memory cache, so either one the app
        // reads finds it.
        PreferencesUtils.putString(app, Constant.TOKER, token);
        CacheBean.setToken(token);
    }

    /** Taps the game, agrees to the VPN and waits for the connected screen. */
    private GameSpeedActivity connect() throws Exception {
        Intent next = tapGame();
        assertEquals(GameSpeedActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent so its extras reach the game screen.
        GameSpeedActivity speed = Robolectric.buildActivity(GameSpeedActivity.class, next).setup().get();
        // every start is listed for results too, the game screen's own first: wait for the VPN's
        Intent consent = waitFor(() -> {
            // Each poll idles one second so the screen's posted work, including the VPN prepare,
            // can run.
            idle(1);
            ShadowActivity.IntentForResult started = shadowOf(speed).peekNextStartedActivityForResult();
            // Only the consent request counts; anything else yields null so the wait polls again.
            return started != null && "consent".equals(started.intent.getAction()) ? started.intent : null;
        });
        // With no prepare result left, a later prepare returns null and the VPN starts without
        // asking again.
        ShadowVpnService.setPrepareResult(null);
        // Delivers RESULT_OK to the game screen as if the user agreed.
        shadowOf(speed).receiveResult(consent, Activity.RESULT_OK, null);
        waitFor(() -> SS_SDK.getInstance().getVPNstate() == 2);
        // Two more seconds let the screen updates posted after connecting run.
        idle(2);
        return speed;
    }

    @Test
    public void tapAGameAcceleratesIt() throws Exception {
        GameSpeedActivity speed = connect();
        // The preference "1" holds the zone "101", the same value later sent as game_zone_id.
        assertEquals("101", PreferencesUtils.getString(app, "1"));
        Map<String, String> lines = server.requests("server/getNewLines").get(0);
        // The stored Base64 ping list is sent unchanged.
        assertEquals(PreferencesUtils.getString(app, "ipping"), lines.get("ping_info"));
        assertEquals("1", lines.get("server_id"));
        Map<String, String> start = server.requests("server/start").get(0);
        assertEquals("11", start.get("line_id"));
        assertEquals("18388", start.get("port"));
        assertEquals("127.0.0.1", SS_SDK.getInstance().currentProfile().host);
        // The route file is downloaded into dataDir under the MD5 of its full URL plus ".acl".
        assertTrue(new File(app.getApplicationInfo().dataDir, com.melnovio.dida.utils.EncryptUtils.md5(
                server.baseUrl() + "files/starsea.acl") + ".acl").exists());
        assertEquals("星海远征", text(speed, R.id.titletextview));
        assertEquals("本地一线", text(speed, R.id.tv_line));
        assertEquals("停止加速", text(speed, R.id.button));
        // The traffic counter starts at zero.
        assertEquals("0.00 B", text(speed, R.id.text3));
    }

    @Test
    public void switchingLineReopensOnTheChosenLine() throws Exception {
        GameSpeedActivity speed = connect();
        speed.findViewById(R.id.tv_change).performClick();
        // The line chooser opens as a popup; the shadow application records the latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recyleview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Two lines are offered; the second one is clicked.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        waitFor(() -> {
            idle(1);
            // The switch is complete once the profile's host is the second line's address and the
            // VPN is back at state 2.
            return "127.0.0.2".equals(SS_SDK.getInstance().currentProfile().host) && SS_SDK.getInstance().getVPNstate() == 2;
        });
        assertEquals("本地二线", text(speed, R.id.tv_line));
        assertEquals("12", CacheBean.getLineId());
        // Switching reconnects only locally: no second server/start request and no server/endUp.
        assertEquals(1, server.requests("server/start").size());
        assertTrue(server.requests("server/endUp").isEmpty());
        assertFalse(speed.isFinishing());
    }

    /** An overseas user on a domestic zone: the default route file is fetched and routes the VPN. */
    @Test
    public void stoppingEndsTheSessionAndClosesTheScreen() throws Exception {
        // Must be set before connect so the route is chosen for an overseas user.
        CacheBean.setIsOverSea(true);
        GameSpeedActivity speed = connect();
        assertEquals("default_in", SS_SDK.getInstance().currentProfile().route);
        // The route file's exact content written to dataDir as default_in.acl.
        assertEquals("[proxy_all]\n[bypass_list]\n127.0.0.0/8\n",
                new String(Files.readAllBytes(new File(app.getApplicationInfo().dataDir, "default_in.acl").toPath())));
        speed.findViewById(R.id.button).performClick();
        waitFor(() -> {
            idle(1);
            // The stop is complete once the screen is finishing and server/endUp has been
            // recorded.
            return speed.isFinishing() && !server.requests("server/endUp").isEmpty();
        });
        Map<String, String> end = server.requests("server/endUp").get(0);
        assertEquals("11", end.get("line_id"));
        assertEquals("101", end.get("game_zone_id"));
        // State 4 is reached after stopping; heartbeatOverlayAndNotificationWhileConnected expects
        // the same after the account expires.
        assertEquals(4, SS_SDK.getInstance().getVPNstate());
    }

    @Test
    public void heartbeatOverlayAndNotificationWhileConnected() throws Exception {
        // Overlay permission is granted so PopWindowService can add its floating window.
        ShadowSettings.setCanDrawOverlays(true);
        PopWindowService pop = Robolectric.setupService(PopWindowService.class);
        // Binds the intent for PopWindowService to the instance set up above, so its window
        // manager can be inspected later.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PopWindowService.class),
                new ComponentName(app, PopWindowService.class), pop.onBind(null));
        openHome();
        View mine = home.getSupportFragmentManager().findFragmentByTag(FragementPersion.class.toString()).getView();
        // The switch on the personal tab turns the overlay on and confirms with a toast.
        mine.findViewById(R.id.ll_pop).performClick();
        assertEquals("加速优化已开启", ShadowToast.getTextOfLatestToast());
        GameSpeedActivity speed = connect();
        // With the overlay on, the traffic counter on the game screen is hidden.
        assertEquals(View.GONE, speed.findViewById(R.id.text3).getVisibility());
        assertEquals("游戏加速护航中...", shadowOf(app.getSystemService(android.app.NotificationManager.class))
                .getAllNotifications().get(0).extras.getString("android.text"));
        boolean floating = false;
        // The shadow window manager keeps every view the service added; one of them must show the
        // floating number.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(pop.getSystemService(android.content.Context.WINDOW_SERVICE))).getViews()) {
            TextView number = v.findViewById(R.id.tv_number);
            // |= keeps floating true once any view matches.
            floating |= number != null && "ExportID :0.0".equals(number.getText().toString());
        }
        assertTrue(floating);
        CacheBean.setPingTime(5);
        waitFor(() -> {
            // Each poll idles 65 seconds of looper time until a member/pingLink heartbeat is
            // recorded.
            idle(65);
            return !server.requests("member/pingLink").isEmpty();
        });
        Map<String, String> beat = server.requests("member/pingLink").get(0);
        assertEquals("11", beat.get("line_id"));
        assertEquals("user-11", beat.get("account"));
        assertEquals("101", beat.get("game_zone_id"));
        // Expiring the account makes later heartbeats end the session; the screen finishes and the
        // VPN reaches state 4.
        server.expire(USER);
        waitFor(() -> {
            idle(5);
            return speed.isFinishing();
        });
        assertEquals(4, SS_SDK.getInstance().getVPNstate());
    }

    @Test
    public void launchingTheGameNeedsItInstalled() throws Exception {
        GameSpeedActivity speed = connect();
        // The game is installed but has no launcher activity yet, so launching it only toasts.
        speed.findViewById(R.id.iv_speed).performClick();
        assertEquals(app.getString(R.string.cannot_findapp), ShadowToast.getTextOfLatestToast());
        ComponentName game = new ComponentName("com.example.starsea", "com.example.starsea.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a MAIN/LAUNCHER activity so the package now has something to launch.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
        speed.findViewById(R.id.guide).performClick();
        // The guide button starts the game's launcher activity.
        assertEquals(game, shadowOf(speed).getNextStartedActivity().getComponent());
    }

    @Test
    public void compatibleModePromptSwitchesAndCloses() throws Exception {
        GameSpeedActivity speed = connect();
        // Posts the same string event the app uses to ask for compatible mode, on the default
        // EventBus.
        EventBus.getDefault().post("STOPSSR_RESB");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.speedtoswitch),
                ((TextView) prompt.findViewById(R.id.common_dialog_message_tv)).getText().toString());
        prompt.findViewById(R.id.common_dialog_confirm_tv).performClick();
        // Confirming stores the choice under the event's own key and closes the screen.
        assertTrue(PreferencesUtils.getBoolean(app, "STOPSSR_RESB", false));
        assertTrue(speed.isFinishing());
    }

    @Test
    public void realNameIsAskedOnceBeforeTheFirstAcceleration() throws Exception {
        server.data().addProperty("real_name_required", true);
        // tap is used, not tapGame, because the auth dialog comes before any activity starts.
        tap(0);
        Dialog auth = waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthDialog ? ShadowDialog.getLatestDialog() : null);
        ((EditText) auth.findViewById(R.id.etname)).setText("张三");
        ((EditText) auth.findViewById(R.id.etcardid)).setText("123");
        // The first attempt uses a malformed ID number: one request, the server's error toast, and
        // the dialog stays open.
        auth.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> server.requests("member/realNameAuth").size() == 1);
        waitFor(() -> "身份信息不正确错误码100101".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(auth.isShowing());
        ((EditText) auth.findViewById(R.id.etcardid)).setText("11010119900307001X");
        // The second attempt with a full ID number opens the game screen and dismisses the dialog.
        auth.findViewById(R.id.tv_confirm).performClick();
        Intent next = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(GameSpeedActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(auth.isShowing());
        // Two member/checkAuth requests are expected over the whole test.
        assertEquals(2, server.requests("member/checkAuth").size());
    }

    @Test
    public void loggedOutTapOpensTheLoginPage() throws Exception {
        // Both token copies are cleared, so the app sees a logged-out user whichever it reads.
        CacheBean.setToken("");
        PreferencesUtils.putString(app, Constant.TOKER, "");
        assertEquals(LoginMainActivity.class.getName(), tapGame().getComponent().getClassName());
        assertEquals(app.getString(R.string.token_error), ShadowToast.getTextOfLatestToast());
        // A logged-out tap never reaches the auth check.
        assertTrue(server.requests("member/checkAuth").isEmpty());
    }

    @Test
    public void withoutTimeOnlyAZoneInItsFreeWindowOpens() throws Exception {
        // A second game supplies row 1 for the free-window zone.
        install("com.example.blockfarm", "方块农场", 0);
        // This account was never given VIP time in logIn.
        logInAs("13900000000");
        assertEquals(RechargeActivity.class.getName(), tapGame().getComponent().getClassName());
        assertEquals("您还不是vip会员，请充值", ShadowToast.getTextOfLatestToast());
        // Row 1 opens the game screen even without time.
        tap(1);
        Intent free = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(GameSpeedActivity.class.getName(), free.getComponent().getClassName());
    }

    @Test
    public void lineRequestRefusedWithoutTimeShowsTheFailure() throws Exception {
        logInAs("13900000000");
        openHome();
        // The profile must be loaded before the stored left_time takes effect on the tap.
        waitFor(() -> CacheBean.getPersionInfoBean() != null);
        PreferencesUtils.putLong(app, "left_time", 1);
        GameSpeedActivity speed = Robolectric.buildActivity(GameSpeedActivity.class, tapGame()).setup().get();
        // The failure dialog is the first shown dialog that has a common message view; other
        // dialogs may also be shown.
        Dialog failed = waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.common_dialog_message_tv) != null).findFirst().orElse(null));
        // The message joins a fixed prefix, the server's refusal text and its code.
        assertEquals("加速失败了，请联系在线客服或重启加速器您的加速时长已用完，请充值3",
                ((TextView) failed.findViewById(R.id.common_dialog_message_tv)).getText().toString());
        // After the refusal no session is started.
        assertEquals(0, server.requests("server/start").size());
        failed.findViewById(R.id.common_dialog_cancel_tv).performClick();
        assertTrue(speed.isFinishing());
    }

    @Test
    public void withoutPingListTheScreenSendsToNetworkReset() throws Exception {
        // An empty ping list must stop the game screen before any line request.
        PreferencesUtils.putString(app, "ipping", "");
        GameSpeedActivity speed = Robolectric.buildActivity(GameSpeedActivity.class, tapGame()).setup().get();
        Dialog reset = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.wait_ping),
                ((TextView) reset.findViewById(R.id.common_dialog_message_tv)).getText().toString());
        reset.findViewById(R.id.common_dialog_confirm_tv).performClick();
        // Confirming sends the user to ActivitySetting and closes the game screen.
        assertEquals(ActivitySetting.class.getName(), shadowOf(speed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(speed.isFinishing());
        assertTrue(server.requests("server/getNewLines").isEmpty());
    }
}
