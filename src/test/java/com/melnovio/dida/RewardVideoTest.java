package com.melnovio.dida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melnovio.dida.fragement.FragementPersion;
import com.melnovio.dida.ui.RewardVideoActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.PreferencesUtils;
import com.seldenix.union.ad.api.SAAllianceAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.AdServer;

/** Watching a reward video for free time, from the account tab. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest extends AppTest {

    /**
     * A user without VIP time opens the ad page from the account tab and asks for a video: the SDK
     * starts against the ad server, and the load ends where the SDK's code ends (the strategy's ad
     * list is read under a hidden key), so the user sees the load error and no reward is counted.
     */
    @Test
    public void accountTabOpensVideoPageAndTheLoadErrorIsShown() throws Exception {
        new AdServer().mountOn(server);
        app.getSharedPreferences("sa_ad_sdk_kv", Context.MODE_PRIVATE).edit()
                .putString("adServer", server.baseUrl().replaceAll("/$", "")).commit();
        String token = server.tokenFor("13800000001");
        PreferencesUtils.putString(app, Constant.TOKER, token);
        CacheBean.setToken(token);
        CacheBean.setNetIp(server.baseUrl());

        System.out.println("T0 " + System.currentTimeMillis());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("T " + System.currentTimeMillis());
        home.findViewById(R.id.button_my).performClick();
        FragementPersion persion = (FragementPersion) home.getSupportFragmentManager()
                .findFragmentByTag(FragementPersion.class.toString());
        View adTime = persion.getView().findViewById(R.id.bu_adtime);
        System.out.println("T " + System.currentTimeMillis());
        waitFor(() -> adTime.getVisibility() == View.VISIBLE);
        System.out.println("T " + System.currentTimeMillis());
        adTime.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), open.getComponent().getClassName());

        System.out.println("T " + System.currentTimeMillis());
        RewardVideoActivity page = Robolectric.buildActivity(RewardVideoActivity.class, open).setup().get();
        waitFor(SAAllianceAdSdk::checkSDKInitStatus);
        System.out.println("T " + System.currentTimeMillis());
        page.findViewById(R.id.tv_ad1).performClick();
        String shown = waitFor(() -> ShadowToast.getTextOfLatestToast());
        System.out.println("TOAST " + shown + " t=" + System.currentTimeMillis());
        assertTrue(shown, shown.startsWith("加载广告失败，请重启加速器再试："));
        assertTrue(server.requests("member/updateVideo").isEmpty());
    }
}
