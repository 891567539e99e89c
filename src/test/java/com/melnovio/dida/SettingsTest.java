/*
 * Tests the settings page, the account tab's switches and links, the first-start guide, the tab
 * bar, back handling and the permission request made for channel 999. start runs the splash as a
 * later launch, optionally logged in, waits for the area pings it stores and keeps the
 * MainActivity controller so tests can pause and resume it. tab selects a bottom item and returns
 * that fragment's view, settings opens ActivitySetting from the account tab, and resetNetwork
 * decodes the new pings into a map by area id. Preferences, CacheBean and the SS_SDK singleton
 * carry state across calls, so tests set what they need and restore what they change.
 */
package com.melnovio.dida;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.shadowsocks.utils.SS_SDK;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melnovio.dida.dialog.ServiceDialog;
import com.melnovio.dida.fragement.FragementHome;
import com.melnovio.dida.fragement.FragementNotice;
import com.melnovio.dida.fragement.FragementPersion;
import com.melnovio.dida.fragement.FragementSpeed;
import com.melnovio.dida.ui.ActivitySetting;
import com.melnovio.dida.ui.SplashActivity;
import com.melnovio.dida.ui.WebViewActivity;
import com.melnovio.dida.ui.WelcomeGuideActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.PreferencesUtils;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Settings, the account page's switches and links, the guide, tabs, back and the channel-999 permission. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {
    /**
     * Phone used for tokens; the server masks it as MASKED.
     */
    private static final String PHONE = "13800000000";
    /** The phone as member/getUserInfo sends it. */
    private static final String MASKED = "138****0000";
    /**
     * Controller of the last MainActivity start built, used for pause and resume.
     */
    private ActivityController<MainActivity> main;

    /** A later start from the launcher to MainActivity, once the start's area pings are stored. */
    private MainActivity start(boolean loggedIn) throws Exception {
        if (loggedIn) {
            // The token goes into both the preferences and the static CacheBean.
            String token = server.tokenFor(PHONE);
            PreferencesUtils.putString(app, Constant.TOKER, token);
            CacheBean.setToken(token);
        }
        PreferencesUtils.putBoolean(app, SplashActivity.FIRST_START, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        // The splash stores area pings under ipping; waiting for them keeps later reads from
        // racing the start.
        waitFor(() -> PreferencesUtils.getString(app, "ipping"));
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        return main.get();
    }

    private View tab(MainActivity home, int item, Class<?> fragment) {
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(item);
        // Idling the main looper commits the fragment transaction so the fragment and its view
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentByTag(fragment.toString()).getView();
    }

    private ActivitySetting settings(MainActivity home) {
        tab(home, R.id.button_my, FragementPersion.class).findViewById(R.id.iv_setting).performClick();
        // The settings page is built from the intent the account tab started.
        return Robolectric.buildActivity(ActivitySetting.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Taps "reset network" and waits for the new pings; returns them by area id. */
    private JsonObject resetNetwork(ActivitySetting setting) throws Exception {
        // Clears the old pings so only the ones from this reset are read.
        PreferencesUtils.putString(app, "ipping", null);
        setting.findViewById(R.id.tv_resetnet).performClick();
        // The reset shows a dialog while pinging and closes it when the pings are stored.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        String stored = PreferencesUtils.getString(app, "ipping");
        JsonObject pings = new JsonObject();
        // The stored value is Base64, without line breaks, of a JSON array of {id, ping}; for
        // example [{"id":"1","ping":"20ms"}] becomes {"1":"20ms"}.
        for (Object o : JsonParser.parseString(new String(Base64.decode(stored, Base64.NO_WRAP))).getAsJsonArray()) {
            JsonObject p = (JsonObject) o;
            pings.add(p.get("id").getAsString(), p.get("ping"));
        }
        return pings;
    }

    @Test
    public void settingsShowVersionAndOpenTheSystemAndAgreementPages() throws Exception {
        ActivitySetting setting = settings(start(false));
        // The version row shows the channel's label followed by the version name.
        assertEquals("官方1.0", ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());
        setting.findViewById(R.id.tv_system).performClick();
        Intent battery = shadowOf(setting).getNextStartedActivity();
        // The system row asks to ignore battery optimisation for this package.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:com.melnovio.dida", battery.getDataString());
        int[] links = {R.id.tv_yh, R.id.tv_ys};
        // Both agreement pages are served under the server's base url, and each link opens
        // WebViewActivity with its url.
        String[] urls = {server.baseUrl() + "agreement/service.html", server.baseUrl() + "agreement/privacy.html"};
        for (int i = 0; i < links.length; i++) {
            setting.findViewById(links[i]).performClick();
            Intent page = shadowOf(setting).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url"));
        }
    }

    /** A long press on the version row downloads the app from the server and hands it to the installer. */
    @Test
    public void longPressOnTheVersionDownloadsTheUpdateAndInstallsIt() throws Exception {
        ActivitySetting setting = settings(start(false));
        setting.findViewById(R.id.ll_version).performLongClick();
        assertEquals("正在更新...", ShadowToast.getTextOfLatestToast());
        // Waits for the download to finish and the installer intent to start.
        Intent install = waitFor(() -> shadowOf(setting).getNextStartedActivity());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("not a real package (manual update)",
                new String(Files.readAllBytes(new File(setting.getCacheDir(), "dd.apk").toPath())));
        // The settings page closes after handing over the update.
        assertTrue(setting.isFinishing());
    }

    @Test
    public void resetNetworkStoresThePingsAndAnAddressThatDoesNotAnswerGets500ms() throws Exception {
        // Adds a third area to the server's config, so the reset pings three areas.
        JsonObject silent = new JsonObject();
        silent.addProperty("area_id", "4");
        silent.addProperty("area_ip", "255.255.255.255"); // ping refuses broadcast without -b: sends nothing, no answer
        silent.addProperty("type", "0");
        server.data().getAsJsonObject("config").getAsJsonArray("area_ip").add(silent);
        ActivitySetting setting = settings(start(false));
        // The log rows stay hidden until a network reset has run.
        assertEquals(View.GONE, setting.findViewById(R.id.tv_log).getVisibility());

        JsonObject pings = resetNetwork(setting);
        assertEquals(3, pings.size());
        for (String id : new String[] {"1", "2"}) {
            String ping = pings.get(id).getAsString();
            // Areas 1 and 2 answer, so their values are plain millisecond counts other than 500ms.
            assertTrue(ping, ping.matches("\\d+ms") && !ping.equals("500ms"));
        }
        // An address that never answers is recorded as 500ms.
        assertEquals("500ms", pings.get("4").getAsString());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_log).getVisibility());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_log1).getVisibility());
    }

    @Test
    public void caughtErrorLogReachesTheServerAndNoCrashLogSaysSo() throws Exception {
        MainActivity home = start(true);
        // Waiting for accountid means the user info has been read, which the upload's file name
        // needs.
        waitFor(() -> PreferencesUtils.getString(app, "accountid"));
        // From here, starting an activity nothing can handle throws ActivityNotFoundException.
        shadowOf(app).checkActivities(true);
        tab(home, R.id.button_my, FragementPersion.class).findViewById(R.id.ll_qq).performClick();
        // The QQ link cannot be opened, so the app catches the exception, toasts that QQ is not
        // installed, and logs it.
        assertEquals("您还没有安装QQ，请先安装软件", ShadowToast.getTextOfLatestToast());

        ActivitySetting setting = settings(home);
        // A network reset makes the log rows visible.
        resetNetwork(setting);
        setting.findViewById(R.id.tv_log1).performClick();
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Map<String, String> upload = server.requests("report/errorLogUpload").get(0);
        // Upload name: "D_", today's month and day as MMdd, "PE_", the masked phone with its stars
        // removed ("1380000"), then "CE".
        String name = "D_" + new SimpleDateFormat("MMdd", Locale.getDefault()).format(new Date()) + "PE_" + MASKED.replace("*", "") + "CE";
        assertEquals(name, upload.get("save_name"));
        assertEquals(name + ".txt", upload.get("file_name"));
        // The uploaded file holds the caught-exception log and the exception's class name.
        assertTrue(upload.get("file"), upload.get("file").contains("CATCH_EXCEPTION")
                && upload.get("file").contains("android.content.ActivityNotFoundException"));

        // The crash-log row finds no log, toasts that, opens no dialog and uploads nothing more.
        setting.findViewById(R.id.tv_log).performClick();
        assertEquals("暂无日志", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, server.requests("report/errorLogUpload").size());
    }

    @Test
    public void compatibleModeRowShowsOnceFlaggedSavesTheChoiceAndLocksWhileAccelerating() throws Exception {
        MainActivity home = start(false);
        // The compatible-mode row stays hidden until its flag is set.
        assertEquals(View.GONE, settings(home).findViewById(R.id.ll_switchMode).getVisibility());

        PreferencesUtils.putBoolean(app, "STOPSSR_RESB_SHOW", true); // set by the speed screen's prompt
        ActivitySetting setting = settings(home);
        Switch mode = setting.findViewById(R.id.switchs_mode);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_switchMode).getVisibility());
        assertTrue(mode.isEnabled() && !mode.isChecked());
        // Switching on saves STOPSSR_RESB, toasts the change and relabels the row.
        mode.performClick();
        assertTrue(PreferencesUtils.getBoolean(app, "STOPSSR_RESB", false));
        assertEquals("已切换为兼容加速模式", ShadowToast.getTextOfLatestToast());
        assertEquals("切换至普通加速", ((TextView) setting.findViewById(R.id.tv_switch)).getText().toString());
        // Resuming MainActivity rereads the mode, and in compatible mode the account tab hides its
        // optimisation row.
        main.pause().resume();
        assertEquals(View.GONE, tab(home, R.id.button_my, FragementPersion.class).findViewById(R.id.ll_pop).getVisibility());

        // With SS_SDK in state 2 the switch shows checked and is disabled; the finally block sets
        // 4 back because the singleton outlives this test.
        SS_SDK.getInstance().setState(2);
        try {
            setting = settings(home);
            assertTrue(((Switch) setting.findViewById(R.id.switchs_mode)).isChecked());
            assertFalse(setting.findViewById(R.id.switchs_mode).isEnabled());
        } finally {
            SS_SDK.getInstance().setState(4);
        }
    }

    @Test
    public void optimisationSwitchAsksForOverlayAndNotificationsThenSavesPopShow() throws Exception {
        MainActivity home = start(false);
        View me = tab(home, R.id.button_my, FragementPersion.class);
        Switch speed = me.findViewById(R.id.speed_switch);
        // Without the overlay permission, tapping the row asks for it and leaves the switch off.
        me.findViewById(R.id.ll_pop).performClick();
        assertEquals("请设置Lookcn加速器的悬浮窗权限可用！", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult overlay = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertFalse(speed.isChecked());

        ShadowSettings.setCanDrawOverlays(true);
        // Delivering the overlay result stands for returning from the system page.
        shadowOf(home).receiveResult(overlay.intent, Activity.RESULT_OK, null); // posts "pop_notify_update"
        main.pause().resume();
        me.findViewById(R.id.ll_pop).performClick();
        // With the overlay allowed and notifications on, the tap turns the switch on and saves
        // pop_show.
        assertTrue(speed.isChecked());
        assertTrue(PreferencesUtils.getBoolean(app, "pop_show", false));
        assertEquals("加速优化已开启", ShadowToast.getTextOfLatestToast());

        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // On resume, disabled notifications clear pop_show and turn the switch off.
        main.pause().resume();
        assertFalse(PreferencesUtils.getBoolean(app, "pop_show", true));
        assertFalse(speed.isChecked());
        // The next tap asks for notification settings.
        me.findViewById(R.id.ll_pop).performClick();
        assertEquals("请设置Lookcn加速器的通知权限可用！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void guidePagesEndWithGoIntoTheApp() throws Exception {
        // No FIRST_START flag is set, so this first start shows the service dialog, and agreeing
        // leads to the guide.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ServiceDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirm_tv).performClick();
        Intent guide = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        WelcomeGuideActivity page = Robolectric.buildActivity(WelcomeGuideActivity.class, guide).setup().get();
        ViewPager pager = page.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // The go button is hidden on the first page.
        assertNull(shownGo(pager));
        // Jumps to the last of the five pages without animation; idling lays that page out.
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        shownGo(pager).performClick();
        // The guide opens MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** The "go" button of the guide's pages in view, if one shows. */
    private static View shownGo(ViewGroup pager) {
        View shown = null;
        // ViewPager keeps only pages near the current one as children, so only those are searched;
        // the last visible go button found is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View go = pager.getChildAt(i).findViewById(R.id.tv_goto);
            if (go.getVisibility() == View.VISIBLE) shown = go;
        }
        return shown;
    }

    @Test
    public void qqGroupAndOnlineServiceOpenTheirLinks() throws Exception {
        View me = tab(start(false), R.id.button_my, FragementPersion.class);
        // The QQ group number comes from the server's config.
        assertEquals("100200300", ((TextView) me.findViewById(R.id.tv_qq)).getText().toString());
        me.findViewById(R.id.ll_qq).performClick();
        Intent qq = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        // The QQ link opens the QQ app's url, whose encoded query ends with %26k%3Dlocalgroupkey,
        // that is "&k=localgroupkey".
        assertTrue(qq.getDataString(), qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url=")
                && qq.getDataString().endsWith("%26k%3Dlocalgroupkey"));
        me.findViewById(R.id.tv_online).performClick();
        Intent online = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("https://jq.qq.com/?_wv=1027&k=EXAMPLEKEY", online.getDataString());
    }

    @Test
    public void channel999AsksForPhoneStateAndARefusalOpensTheAppSettings() throws Exception {
        // CacheBean is static, so the channel is set before MainActivity is built.
        CacheBean.setChannle("999"); // what MyApplication.initChannel sets for the "bd_tg" channel
        MainActivity home = start(false);
        ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        // For this channel MainActivity asks only for phone state.
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, ask.requestedPermissions);
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // A denial, once the main looper has run, opens this app's details page in system
        // settings.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:com.melnovio.dida", next.getDataString());
    }

    @Test
    public void tabsSwitchTheShownPageAndTheDefaultChannelAsksNoPermission() throws Exception {
        MainActivity home = start(false);
        // Under the default channel no permission is asked for.
        assertNull(shadowOf(home).getLastRequestedPermission());
        int[] items = {R.id.button_notifications, R.id.button_game, R.id.button_my, R.id.button_speed};
        Class<?>[] pages = {FragementNotice.class, FragementHome.class, FragementPersion.class, FragementSpeed.class};
        for (int i = 0; i < items.length; i++) {
            tab(home, items[i], pages[i]);
            // After each tab is selected, only its fragment is visible.
            for (Class<?> page : pages) {
                assertEquals(page.getSimpleName(), page == pages[i],
                        home.getSupportFragmentManager().findFragmentByTag(page.toString()).isVisible());
            }
        }
    }

    @Test
    public void requestUserinfoEventRereadsTheAccount() throws Exception {
        MainActivity home = start(true);
        // The logged-in start reads the user info once.
        waitFor(() -> server.requests("member/getUserInfo").size() == 1);
        View me = tab(home, R.id.button_my, FragementPersion.class);
        assertEquals(MASKED, waitFor(() -> PreferencesUtils.getString(app, "accountid")));
        assertEquals(MASKED, ((TextView) me.findViewById(R.id.tv_title)).getText().toString());
        // The event makes the account be read again, shown by a second request.
        EventBus.getDefault().post("request_userinfo"); // as the recharge screen does after a paid order
        waitFor(() -> server.requests("member/getUserInfo").size() == 2);
    }

    @Test
    public void firstBackOnlyWarns() throws Exception {
        MainActivity home = start(false);
        // A full back press, down then up, only warns with a toast; MainActivity does not finish.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再次返回将退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}
