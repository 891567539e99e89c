package com.melnovio.dida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

/** The app's start: launcher, terms, config from the server, first-run guide, main screen on the Speed tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void firstStartAgreesTermsAppliesConfigAndShowsTheSpeedTab() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ServiceDialog terms = (ServiceDialog) ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.confirm_tv).performClick();

        Intent guide = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("100200300 localgroupkey", CacheBean.getQqJumpInfo());
        assertEquals("tel:4000000000", CacheBean.getCustomer_mobile());
        assertEquals(Arrays.asList("com.android.", "com.google."), CacheBean.getFilterPackage());
        assertFalse(CacheBean.getIsOverSea());
        assertTrue(CacheBean.isSupportAd());
        String ipping = waitFor(() -> PreferencesUtils.getString(app, "ipping"));
        String pings = new String(Base64.decode(ipping, Base64.NO_WRAP));
        assertTrue(pings, pings.contains("127.0.0.1") && pings.contains("127.0.0.2") && !pings.contains("127.0.0.3"));
        assertEquals("5", waitFor(() -> server.requests("channel/install").isEmpty() ? null
                : server.requests("channel/install").get(0).get("channel")));

        WelcomeGuideActivity guidePage = Robolectric.buildActivity(WelcomeGuideActivity.class, guide).setup().get();
        guidePage.findViewById(R.id.tv_jump).performClick();
        Intent main = shadowOf(guidePage).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitFor(() -> !server.requests("version/check").isEmpty());

        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals(4, nav.getMenu().size());
        assertTrue(nav.getMenu().findItem(R.id.button_speed).isChecked());
        List<Fragment> tabs = home.getSupportFragmentManager().getFragments();
        assertEquals(4, tabs.size());
        for (Fragment tab : tabs) {
            assertEquals(tab.getClass().getSimpleName(), tab instanceof FragementSpeed, tab.isVisible());
        }
        assertEquals("我的游戏", ((TextView) home.findViewById(R.id.titletextview)).getText().toString());
    }

    @Test
    public void refusingTheTermsClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ServiceDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.cancel_tv).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertTrue(server.requests("config/getConfig").isEmpty());
    }
}
