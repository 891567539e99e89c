package com.melnovio.dida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.shadowsocks.ShadowsocksVpnService;
import com.melnovio.dida.fragement.FragementSpeed;
import com.melnovio.dida.ui.speed.GameSpeedActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.PreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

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

/** Accelerating a game: from a tap on the Speed tab to the connected screen, line switch, stop. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedTest.VpnBuilder.class)
public class SpeedTest extends AppTest {
    /** Robolectric has no VPN: the interface is a file, and only installed apps may be routed. */
    @Implements(VpnService.Builder.class)
    public static class VpnBuilder {
        @RealObject
        VpnService.Builder real;

        @Implementation
        protected VpnService.Builder addAllowedApplication(String pkg) throws PackageManager.NameNotFoundException {
            RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(pkg, 0);
            return real;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            return ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

    private static final String USER = "13800000000";
    private MainActivity home;

    @Before
    public void logIn() {
        install("android", "Android", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.starsea", "星海远征", 0);
        shadowOf(app).grantPermissions("com.android.permission.GET_INSTALLED_APPS");
        CacheBean.setNetIp(server.baseUrl());
        String token = server.tokenFor(USER);
        PreferencesUtils.putString(app, Constant.TOKER, token);
        CacheBean.setToken(token);
        PreferencesUtils.putString(app, "ipping", Base64.encodeToString(
                "[{\"id\":\"1\",\"ip\":\"127.0.0.1\",\"ping\":\"23ms\"}]".getBytes(), Base64.NO_WRAP));
        ShadowsocksVpnService vpn = Robolectric.setupService(ShadowsocksVpnService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ShadowsocksVpnService.class),
                vpn.onBind(new Intent(ShadowsocksVpnService.ACTION)));
    }

    /** Opens the app's home and taps "加速" on the first of my games; returns the screen it opens. */
    private Intent tapGame() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView games = home.getSupportFragmentManager().findFragmentByTag(FragementSpeed.class.toString())
                .getView().findViewById(R.id.recyleview);
        waitFor(() -> games.getAdapter().getItemCount() == 1);
        waitFor(() -> !server.requests("member/getUserInfo").isEmpty());
        waitFor(() -> true);
        games.measure(0, 0);
        games.layout(0, 0, 1080, 1920);
        games.getChildAt(0).findViewById(R.id.button).performClick();
        Thread.sleep(2000); waitFor(() -> true); System.out.println("DBG " + server.requests("member/checkAuth") + server.requests("games/getGameInfo") + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        return waitFor(() -> shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void tapAGameAcceleratesIt() throws Exception {
        server.data().addProperty("real_name_required", false);
        server.addVip(USER, 30);
        Intent next = tapGame();
        assertEquals(GameSpeedActivity.class.getName(), next.getComponent().getClassName());
        GameSpeedActivity speed = Robolectric.buildActivity(GameSpeedActivity.class, next).setup().get();
        waitFor(() -> !server.requests("server/getNewLines").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent consent = waitFor(() -> shadowOf(speed).getNextStartedActivityForResult()).intent;
        shadowOf(speed).receiveResult(consent, Activity.RESULT_OK, null);
        waitFor(() -> !server.requests("server/start").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("本地一线", ((TextView) speed.findViewById(R.id.tv_line)).getText().toString());
    }
}
