/*
 * Exercises the reward video page: a logged-in user with the ad server mounted on the test server
 * opens the page from the account tab, and taps that load a video show the SDK's load error. A
 * second test calls the page's reward callbacks directly and checks that each effective reward is
 * sent as member/updateVideo, that the server's count fills the progress bars, and that the sixth
 * completes task two. A third checks the two refusals made before any load: overseas users, and an
 * SDK that has not started. setUp copies the login and server address into both preferences and
 * the static CacheBean, since static flags survive between tests.
 */
package com.melnovio.dida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnovio.dida.fragement.FragementPersion;
import com.melnovio.dida.ui.RewardVideoActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.PreferencesUtils;
import com.seldenix.union.ad.api.SAAllianceAdSdk;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.AdServer;

/** Watching a reward video for free time, from the account tab. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest extends AppTest {

    @Before
    public void logInWithTheAdServer() {
        // Mounts the ad routes on the shared test server before the SDK reads its address.
        new AdServer().mountOn(server);
        // The SDK reads its server from its own preferences; the trailing slash is removed, so a
        // base url ending in "/" is stored without it.
        app.getSharedPreferences("sa_ad_sdk_kv", Context.MODE_PRIVATE).edit()
                .putString("adServer", server.baseUrl().replaceAll("/$", "")).commit();
        String token = server.tokenFor("13800000001");
        PreferencesUtils.putString(app, Constant.TOKER, token);
        CacheBean.setToken(token);
        CacheBean.setNetIp(server.baseUrl());
        // what the start takes from the server's config (a test before may have left others)
        CacheBean.setIsOverSea(false);
        CacheBean.setSupportAd(true);
        CacheBean.setPaymentModel(false);
    }

    /**
     * A user without VIP time opens the ad page from the account tab and asks for a video: the SDK
     * starts against the ad server, and the load ends where the SDK's code ends (the strategy's ad
     * list is read under a hidden key), so the user sees the load error at each tap and no reward is
     * counted.
     */
    @Test
    public void accountTabOpensVideoPageAndTheLoadErrorIsShown() throws Exception {
        // MainActivity is built directly, without the splash, relying on the login prepared in
        // setUp.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.button_my).performClick();
        FragementPersion persion = (FragementPersion) home.getSupportFragmentManager()
                .findFragmentByTag(FragementPersion.class.toString());
        View adTime = persion.getView().findViewById(R.id.bu_adtime);
        // The ad-time button shows only once the account has been read.
        waitFor(() -> adTime.getVisibility() == View.VISIBLE);
        adTime.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), open.getComponent().getClassName());

        RewardVideoActivity page = Robolectric.buildActivity(RewardVideoActivity.class, open).setup().get();
        // The SDK has to finish starting against the ad server before a tap tries to load.
        waitFor(SAAllianceAdSdk::checkSDKInitStatus);
        for (int tap = 1; tap <= 2; tap++) {
            // Clearing the toasts makes each tap's assertion wait for that tap's own toast rather
            // than the previous one.
            ShadowToast.reset();
            page.findViewById(R.id.tv_ad1).performClick();
            assertEquals("加载广告失败，请重启加速器再试：no ad", waitFor(ShadowToast::getTextOfLatestToast));
        }
        // No reward was earned, so nothing was reported.
        assertTrue(server.requests("member/updateVideo").isEmpty());
    }

    /**
     * The reward callbacks as the SDK gives them after a video of task two: an ineffective reward
     * sends nothing; each effective one is counted by the server, whose count fills the bars, and
     * the sixth completes the task.
     */
    @Test
    public void effectiveRewardsAreCountedAndFillTheTaskBars() throws Exception {
        RewardVideoActivity page = Robolectric.buildActivity(RewardVideoActivity.class).setup().get();
        // Tapping the second task's button makes the callbacks that follow count for task two.
        page.findViewById(R.id.tv_ad2).performClick();
        // An ineffective reward followed by a close sends no update.
        page.sa_rewardVideoDidRewardEffective(false);
        page.sa_rewardVideoDidClose();
        for (int i = 1; i <= 6; i++) {
            page.sa_rewardVideoDidRewardEffective(true);
            int count = i;
            // The page stores the server's returned count under VIDEOTWO, so waiting for count i
            // shows the i-th report went through.
            waitFor(() -> PreferencesUtils.getInt(app, Constant.VIDEOTWO, 0) == count);
            page.sa_rewardVideoDidClose();
        }
        // Lets delayed work on the main thread run, such as updating the bars and the completion
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(6, server.requests("member/updateVideo").size());
        assertEquals("2", server.requests("member/updateVideo").get(5).get("task_type"));
        for (int id : new int[]{R.id.tv_two_1, R.id.tv_two_2, R.id.tv_two_3, R.id.tv_two_4, R.id.tv_two_5, R.id.tv_two_6}) {
            assertEquals(100, ((ProgressBar) page.findViewById(id)).getProgress());
        }
        // Task one's bar stays empty because every reward was counted for task two.
        assertEquals(0, ((ProgressBar) page.findViewById(R.id.tv_one_1)).getProgress());
        // Task two's label turns white once all six bars are full.
        assertEquals(Color.WHITE, ((TextView) page.findViewById(R.id.tv_two1)).getCurrentTextColor());
        assertEquals("恭喜您已获得两天的移动端加速时长！", ShadowToast.getTextOfLatestToast());
    }

    /** No video is loaded for an overseas user, nor before the SDK has started. */
    @Test
    public void videoIsRefusedOverseasAndBeforeTheSdkHasStarted() throws Exception {
        // With the SDK pointed at another address it has not started here, so the second tap meets
        // the not-started check.
        app.getSharedPreferences("sa_ad_sdk_kv", Context.MODE_PRIVATE).edit().putString("adServer", "http://127.0.0.1:9").commit();
        RewardVideoActivity page = Robolectric.buildActivity(RewardVideoActivity.class).setup().get();
        // The overseas check runs before the SDK check, so it refuses the first tap whatever the
        // SDK's state.
        CacheBean.setIsOverSea(true);
        page.findViewById(R.id.tv_ad1).performClick();
        assertEquals("海外用户只能充值使用！", ShadowToast.getTextOfLatestToast());
        CacheBean.setIsOverSea(false);
        page.findViewById(R.id.tv_ad2).performClick();
        assertEquals("广告初始化中，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }
}
