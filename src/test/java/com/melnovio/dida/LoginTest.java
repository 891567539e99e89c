/*
 * Drives the login flows end to end under Robolectric. Each test starts MainActivity on its
 * account tab with a session prepared in CacheBean and preferences, then opens the login,
 * set-password or settings screens from there. The helpers share state: v always points at the
 * window of the screen opened last by next, so type, click and toastOnClick act on that screen.
 * Results are read from toasts, from the requests the test server records per endpoint, and from
 * the saved token and account.
 */
package com.melnovio.dida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melnovio.dida.fragement.FragementPersion;
import com.melnovio.dida.ui.ActivitySetPassWord;
import com.melnovio.dida.ui.ActivitySetting;
import com.melnovio.dida.ui.LoginMainActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.PreferencesUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in with a code or a password, set a password, log out, close the account; the account page. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
    /**
     * Kept as a controller so a test can pause and resume MainActivity to make the account tab
     * reload.
     */
    private ActivityController<MainActivity> main;
    /** The account tab, and the screen opened last. */
    private View me, v;

    /** MainActivity on its account tab, as logged in as the app's own login leaves it (account null: logged out). */
    private String startMain(String account, boolean byCode) throws Exception {
        CacheBean.setNetIp(server.baseUrl());
        String token = account == null ? "" : server.tokenFor(account);
        CacheBean.setToken(token);
        PreferencesUtils.putString(app, Constant.PHONENUMBER, account);
        PreferencesUtils.putBoolean(app, "is_code_login", byCode);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.button_my);
        // The tab is looked up by the tag that Class.toString() gives, so this finds it only if it
        // was added under that same tag.
        Fragment tab = main.get().getSupportFragmentManager().findFragmentByTag(FragementPersion.class.toString());
        me = tab.getView();
        // A logged-out start only needs the tab to be visible. A logged-in start also waits until
        // the title no longer holds the login prompt, so the account's own data has replaced it.
        waitFor(() -> tab.isVisible() && (account == null || !text(me, R.id.tv_title).contains("登录")));
        return token;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) v.findViewById(id)).setText(text);
    }

    private void click(int id) {
        v.findViewById(id).performClick();
    }

    /** Opens the activity that the given one started. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Builds the new activity from the very intent that was started, so its extras arrive, and
        // repoints v at its window so the later helpers act on it.
        Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        v = next.getWindow().getDecorView();
        return next;
    }

    /** The toast that the step leads to. */
    private static String toastAfter(Callable<?> step) throws Exception {
        // Counting toasts before the step keeps an older toast with the same text from being taken
        // as this step's result.
        int before = ShadowToast.shownToastCount();
        step.call();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    private String toastOnClick(int id) throws Exception {
        return toastAfter(() -> v.findViewById(id).performClick());
    }

    /** The account tab's title (logged out) opens the password login, its "验证码登录" link the code login. */
    private LoginMainActivity openLogin(boolean byCode) throws Exception {
        me.findViewById(R.id.tv_title).performClick();
        LoginMainActivity login = next(main.get(), LoginMainActivity.class);
        if (!byCode) return login;
        // The tv_mima link finishes this LoginMainActivity and starts a fresh one in code mode,
        // which the second next call picks up.
        click(R.id.tv_mima);
        assertTrue(login.isFinishing());
        return next(login, LoginMainActivity.class);
    }

    /** What the captcha page hands to window.jsBridge.getData (the WebView runs no JS here). */
    private Object captcha(int ret, String ticket) throws Exception {
        WebView page = v.findViewById(R.id.wb_tencentver);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("file:///android_asset/tencent_sms.html", shadowOf(page).getLastLoadedUrl());
        Object bridge = shadowOf(page).getJavascriptInterface("jsBridge");
        Method getData = bridge.getClass().getMethod("getData", String.class);
        // getMethod finds only public methods; setAccessible still lets the call through when the
        // bridge's class itself is not public.
        getData.setAccessible(true);
        // For ret 0 and ticket t-1 this sends
        // {"ret":0,"errorCode":0,"ticket":"t-1","randstr":"@x1"}. The tests treat ret 0 as a
        // passed captcha and ret 2 as a failed one.
        return getData.invoke(bridge, "{\"ret\":" + ret + ",\"errorCode\":0,\"ticket\":\"" + ticket + "\",\"randstr\":\"@x1\"}");
    }

    /** Waits out the countdown of the last send, then gets a code. */
    private String sendCode(String ticket) throws Exception {
        // Advances the main looper's clock by 60 seconds, the length of the resend countdown
        // measured in the phone test, so a countdown left by an earlier send has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(v.findViewById(R.id.get_verify_code).isEnabled());
        click(R.id.get_verify_code);
        return toastAfter(() -> captcha(0, ticket));
    }

    @Test
    public void codeLoginByPhoneSavesTheTokenAndAsksForAPassword() throws Exception {
        startMain(null, false);
        LoginMainActivity login = openLogin(true);
        type(R.id.et_phonenumber, "13800000001");
        // A passed captcha reaches the server twice: its ticket goes to member/checkCaptcha and
        // the code request to member/sendCode, with areacode 86 when no area was picked.
        assertEquals("验证码已发送,请注意查收", sendCode("t-1"));
        assertEquals("t-1", server.requests("member/checkCaptcha").get(0).get("ticket"));
        assertEquals("86", server.requests("member/sendCode").get(0).get("areacode"));
        // With 58 of the 60 seconds gone, the button is disabled and shows 2秒, or 1秒 if a tick
        // lands at the edge; two more seconds restore its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertTrue(text(v, R.id.get_verify_code).matches("[12]秒") && !v.findViewById(R.id.get_verify_code).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("获取验证码", text(v, R.id.get_verify_code));

        type(R.id.et_verify_code, server.codeFor("13800000001"));
        // btn_check is the agreement box that login requires before it sends anything.
        click(R.id.btn_check);
        click(R.id.bu_login);
        next(login, ActivitySetPassWord.class);
        assertTrue(login.isFinishing());
        // Type 11 marks a code login by phone. Such a login goes on to ActivitySetPassWord and
        // finishes the login screen.
        assertEquals("11", server.requests("member/login").get(0).get("type"));
        assertEquals(PreferencesUtils.getString(app, Constant.TOKER), CacheBean.getToken());
        assertEquals("13800000001", PreferencesUtils.getString(app, Constant.PHONENUMBER));
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_mima).getVisibility());
        // A pause and resume makes the account tab show the new login, with the phone masked to
        // its first three and last four digits: 13800000001 becomes 138****0001.
        main.pause().resume();
        assertEquals("138****0001", waitFor(() -> text(me, R.id.tv_title).startsWith("138") ? text(me, R.id.tv_title) : null));
    }

    @Test
    public void codeLoginByEmailWithTheAreaListAndTheDailyLimit() throws Exception {
        startMain(null, false);
        LoginMainActivity login = openLogin(true);
        click(R.id.tv_areacode);
        // The area list sits in a popup that gets no layout pass here, so it is measured and laid
        // out by hand before its rows can be read.
        RecyclerView areas = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recyleview);
        areas.measure(0, 0);
        areas.layout(0, 0, 1080, 1920);
        assertEquals("中国香港 +852", text(areas.getChildAt(1), R.id.label));
        areas.getChildAt(1).performClick();
        assertEquals("+ 852", text(v, R.id.tv_areacode));
        type(R.id.et_phonenumber, "61234567");
        sendCode("t-2");
        assertEquals("852", server.requests("member/sendCode").get(0).get("areacode"));

        click(R.id.tv_email);
        type(R.id.et_email, "player@example.com");
        // Four email sends follow the phone send, five in all. Request 4 is the fifth and carries
        // type 12. The sixth attempt ends in msg_none, while the server still holds five sendCode
        // requests.
        for (int i = 3; i <= 6; i++) sendCode("t-" + i);
        assertEquals("12", server.requests("member/sendCode").get(4).get("type"));
        assertEquals(login.getString(R.string.msg_none), sendCode("t-7"));
        assertEquals(5, server.requests("member/sendCode").size());

        type(R.id.et_verify_code, server.codeFor("player@example.com"));
        click(R.id.btn_check);
        assertEquals("登录成功", toastOnClick(R.id.bu_login));
        assertTrue(login.isFinishing());
        assertEquals("12", server.requests("member/login").get(0).get("type"));
        // Unlike a phone code login, an email code login toasts success and finishes without
        // opening the set-password page.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void passwordLoginByEmail() throws Exception {
        startMain(null, false);
        LoginMainActivity login = openLogin(false);
        click(R.id.tv_email);
        type(R.id.et_email, "player@example.com");
        type(R.id.et_verify_code, "mailpass88");
        click(R.id.tv_agree);
        assertEquals("登录成功", toastOnClick(R.id.bu_login));
        assertTrue(login.isFinishing());
        // Type 4 marks a password login by email. The password is sent as typed, and is_code_login
        // is stored as false.
        assertEquals("4", server.requests("member/login").get(0).get("type"));
        assertEquals("mailpass88", server.requests("member/login").get(0).get("password"));
        assertEquals(PreferencesUtils.getString(app, Constant.TOKER), CacheBean.getToken());
        assertFalse(PreferencesUtils.getBoolean(app, "is_code_login", true));
    }

    @Test
    public void theAccountPageShowsVipTimePauseHoursAndTheMaskedEmail() throws Exception {
        startMain("player@example.com", false);
        assertEquals("pla***example.com", text(me, R.id.tv_title));
        // The expected date is today plus 30 × 86,400,000 ms, formatted as yyyy-MM-dd. startsWith
        // ignores anything after the date, and the assertion's message shows the actual text.
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400_000L));
        assertTrue(text(me, R.id.tv_time1), text(me, R.id.tv_time1).startsWith("通用VIP到期时间:" + expiry));
        assertEquals("可暂停时长剩余:5小时", text(me, R.id.tv_time2));
        // A password login leaves the set-password link hidden, while the code logins in the other
        // tests show it.
        assertEquals(View.GONE, me.findViewById(R.id.tv_mima).getVisibility());
    }

    @Test
    public void setPasswordFromTheAccountPage() throws Exception {
        String token = startMain("13800000003", true);
        me.findViewById(R.id.tv_mima).performClick();
        ActivitySetPassWord page = next(main.get(), ActivitySetPassWord.class);
        // On this page, et_phonenumber holds the new password and et_verify_code its repeat.
        type(R.id.et_phonenumber, "newpass123");
        type(R.id.et_verify_code, "newpass123");
        assertEquals("密码设置成功", toastOnClick(R.id.bu_login));
        assertTrue(page.isFinishing());
        assertEquals("newpass123", server.requests("member/setPassword").get(0).get("password"));
        assertEquals(token, server.requests("member/setPassword").get(0).get("token"));
    }

    @Test
    public void logOutClearsTheSessionHereOnly() throws Exception {
        startMain("player@example.com", false);
        me.findViewById(R.id.iv_setting).performClick();
        ActivitySetting settings = next(main.get(), ActivitySetting.class);
        click(R.id.bu_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_tv).performClick();
        next(settings, LoginMainActivity.class);
        assertEquals("", PreferencesUtils.getString(app, Constant.TOKER));
        assertEquals("登录Lookcn", text(me, R.id.tv_title));
        // Log-out stays on the device: the token is cleared and the title reset, but no
        // member/logout request is made.
        assertTrue(server.requests("member/logout").isEmpty());
    }

    @Test
    public void closingTheAccountAsksTheServer() throws Exception {
        String token = startMain("13800000004", true);
        me.findViewById(R.id.iv_setting).performClick();
        ActivitySetting settings = next(main.get(), ActivitySetting.class);
        click(R.id.tv_zhuxiao);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Closing the account is what sends member/logout with the session token, and it also
        // clears the token locally.
        assertEquals("注销成功", toastAfter(() -> ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
        next(settings, LoginMainActivity.class);
        assertEquals(token, server.requests("member/logout").get(0).get("token"));
        assertEquals("", PreferencesUtils.getString(app, Constant.TOKER));
        assertEquals("登录Lookcn", text(me, R.id.tv_title));
    }

    @Test
    public void codeLoginChecksTheNumberTheCaptchaTheBoxAndTheCode() throws Exception {
        startMain(null, false);
        LoginMainActivity login = openLogin(true);
        type(R.id.et_phonenumber, "1380000000");
        // A ten-digit phone number is refused locally and the captcha page stays hidden; a failed
        // captcha below sends no checkCaptcha request.
        assertEquals(login.getString(R.string.incorrect_phone), toastOnClick(R.id.get_verify_code));
        assertEquals(View.GONE, v.findViewById(R.id.wb_tencentver).getVisibility());
        type(R.id.et_phonenumber, "13800000005");
        click(R.id.get_verify_code);
        assertEquals(login.getString(R.string.text_getcode_failed), toastAfter(() -> captcha(2, "")));
        assertTrue(server.requests("member/checkCaptcha").isEmpty());
        sendCode("t-8");

        // Login checks come in this order: the agreement box, then an empty code, then a wrong
        // code. A wrong code leaves no token and keeps the screen open.
        assertEquals(login.getString(R.string.sure_btncheck), toastOnClick(R.id.bu_login));
        click(R.id.btn_check);
        assertEquals("请输入您的验证码", toastOnClick(R.id.bu_login));
        type(R.id.et_verify_code, "0");
        assertEquals("验证码错误", toastOnClick(R.id.bu_login));
        assertEquals("", CacheBean.getToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordLoginChecksTheAccountAndThePassword() throws Exception {
        startMain(null, false);
        LoginMainActivity login = openLogin(false);
        click(R.id.btn_check);
        type(R.id.et_phonenumber, "13900000002");
        // With the box ticked, an empty password is refused locally. The wrong password reaches
        // the server as type 2, a password login by phone, and fails there.
        assertEquals("请输入您的密码", toastOnClick(R.id.bu_login));
        type(R.id.et_verify_code, "phonepass89");
        assertEquals("账号或密码错误", toastOnClick(R.id.bu_login));
        assertEquals("2", server.requests("member/login").get(0).get("type"));
        click(R.id.tv_email);
        type(R.id.et_email, "player.example.com");
        // An email without an at sign is refused before any request, so member/login still holds
        // only the one phone attempt.
        assertEquals(login.getString(R.string.incorrect_email), toastOnClick(R.id.bu_login));
        assertEquals(1, server.requests("member/login").size());
        assertEquals("", CacheBean.getToken());
    }

    @Test
    public void setPasswordChecksEmptyPhoneRepeatAndLength() throws Exception {
        startMain("13800000006", true);
        me.findViewById(R.id.tv_mima).performClick();
        ActivitySetPassWord page = next(main.get(), ActivitySetPassWord.class);
        // Each row is password, repeat and expected toast: empty input, a password equal to the
        // account's phone, two different entries, and seven characters where at least eight are
        // needed.
        String[][] cases = {{"", "", "请输入您的密码"}, {"13800000006", "13800000006", "密码不能和手机号相同！"},
                {"newpass123", "newpass124", "请确认您输入的密码是否相同"}, {"short12", "short12", "密码必须至少8个字符"}};
        for (String[] c : cases) {
            type(R.id.et_phonenumber, c[0]);
            type(R.id.et_verify_code, c[1]);
            assertEquals(c[2], toastOnClick(R.id.bu_login));
        }
        assertTrue(server.requests("member/setPassword").isEmpty());
        assertFalse(page.isFinishing());
    }
}
