/*
 * Covers the launch path from SplashActivity: the terms dialog on a first start, config read from
 * the server into CacheBean, a Base64 ping list stored under "ipping", the install channel
 * reported, and then the guide or the main screen. Each test sets the server's data or the
 * FIRST_START preference before building the splash, since the splash acts on both while it is
 * created. The first test continues through the guide to the home and checks that the Speed tab is
 * the one shown.
 */
package com.melnovio.dida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melnovio.dida.dialog.ServiceDialog;
import com.melnovio.dida.fragement.FragementSpeed;
import com.melnovio.dida.ui.SplashActivity;
import com.melnovio.dida.ui.WelcomeGuideActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.PreferencesUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's start: launcher, terms, config from the server, first-run guide, main screen on the Speed tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void firstStartAgreesTermsAppliesConfigAndShowsTheSpeedTab() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ServiceDialog terms = (ServiceDialog) ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.confirm_tv).performClick();

        // Agreeing to the terms opens the guide and finishes the splash.
        Intent guide = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The server's config values as mirrored into CacheBean.
        assertEquals("100200300 localgroupkey", CacheBean.getQqJumpInfo());
        assertEquals("tel:4000000000", CacheBean.getCustomer_mobile());
        assertEquals(Arrays.asList("com.android.", "com.google."), CacheBean.getFilterPackage());
        assertFalse(CacheBean.getIsOverSea());
        assertTrue(CacheBean.isSupportAd());
        // The ping list is written after the pings finish, so the test waits for it.
        String ipping = waitFor(() -> PreferencesUtils.getString(app, "ipping"));
        String pings = new String(Base64.decode(ipping, Base64.NO_WRAP));
        assertTrue(pings, pings.contains("127.0.0.1") && pings.contains("127.0.0.2") && !pings.contains("127.0.0.3"));
        // Yields null until the channel/install request is recorded, then its "channel" parameter.
        assertEquals("5", waitFor(() -> server.requests("channel/install").isEmpty() ? null
                : server.requests("channel/install").get(0).get("channel")));

        // Installed only now, after the splash, so the Speed tab's list, loaded when the home
        // opens, finds exactly one game.
        install("android", "Android", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.starsea", "星海远征", 0);
        shadowOf(app).grantPermissions("com.android.permission.GET_INSTALLED_APPS");
        WelcomeGuideActivity guidePage = Robolectric.buildActivity(WelcomeGuideActivity.class, guide).setup().get();
        guidePage.findViewById(R.id.tv_jump).performClick();
        // Skipping the guide starts the main screen.
        Intent main = shadowOf(guidePage).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        View speed = home.getSupportFragmentManager().findFragmentByTag(FragementSpeed.class.toString()).getView();
        RecyclerView games = speed.findViewById(R.id.recyleview);
        waitFor(() -> games.getAdapter().getItemCount() == 1);
        games.measure(0, 0);
        games.layout(0, 0, 1080, 1920);

        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals(4, nav.getMenu().size());
        assertTrue(nav.getMenu().findItem(R.id.button_speed).isChecked());
        List<Fragment> tabs = home.getSupportFragmentManager().getFragments();
        assertEquals(4, tabs.size());
        for (Fragment tab : tabs) {
            // Only the Speed fragment is visible; the message names the tab that fails.
            assertEquals(tab.getClass().getSimpleName(), tab instanceof FragementSpeed, tab.isVisible());
        }
        assertEquals("我的游戏", ((TextView) speed.findViewById(R.id.titletextview)).getText().toString());
        assertEquals("星海远征", ((TextView) games.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The zone label as shown on the game's row.
        assertEquals("国服 | ▼", ((TextView) games.getChildAt(0).findViewById(R.id.tv_zone)).getText().toString());
    }

    @Test
    public void refusingTheTermsClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ServiceDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.cancel_tv).performClick();
        assertTrue(splash.isFinishing());
        // Refusing the terms starts nothing and never fetches the config.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertTrue(server.requests("config/getConfig").isEmpty());
    }

    @Test
    public void laterStartSkipsTheTermsAndTheGuide() throws Exception {
        // FIRST_START false is a later start: no terms dialog and no guide.
        PreferencesUtils.putBoolean(app, SplashActivity.FIRST_START, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, ShadowDialog.getLatestDialog());
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The install channel is reported on the first start only.
        assertTrue(server.requests("channel/install").isEmpty());
    }

    @Test
    public void overseasConfigPingsOnlyTheOverseasAreas() throws Exception {
        // The server sends is_oversea as the string "1".
        server.data().getAsJsonObject("config").addProperty("is_oversea", "1");
        PreferencesUtils.putBoolean(app, SplashActivity.FIRST_START, false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        String ipping = waitFor(() -> PreferencesUtils.getString(app, "ipping"));
        String pings = new String(Base64.decode(ipping, Base64.NO_WRAP));
        assertTrue(CacheBean.getIsOverSea());
        // Overseas config turns ads off and pings only the overseas area.
        assertFalse(CacheBean.isSupportAd());
        assertTrue(pings, pings.contains("127.0.0.3") && !pings.contains("127.0.0.1"));
    }

    @Test
    public void unreachableServerToastsAndStillOpensTheApp() throws Exception {
        // With the server stopped, the config request fails.
        server.stop();
        PreferencesUtils.putBoolean(app, SplashActivity.FIRST_START, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The app still opens the main screen and shows a network toast.
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
    }
}
