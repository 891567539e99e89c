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
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in with a code or a password, set a password, log out, close the account, and the account page. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
    private ActivityController<MainActivity> main;
    private View me;

    @Before
    public void openTheAccountTab() {
        CacheBean.setNetIp(server.baseUrl());
    }

    private void startMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.button_my);
        Fragment tab = main.get().getSupportFragmentManager().findFragmentByTag(FragementPersion.class.toString());
        me = tab.getView();
        waitFor(() -> tab.isVisible());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static View view(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Opens the activity the given one started; fails when it started none. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    interface Step {
        void run() throws Exception;
    }

    /** The toast that the step leads to. */
    private static String toastAfter(Step step) throws Exception {
        int before = ShadowToast.shownToastCount();
        step.run();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The account tab's title (logged out: "登录Lookcn") opens the password login; its "验证码登录" link the code login. */
    private LoginMainActivity openCodeLogin() throws Exception {
        click(me, R.id.tv_title);
        LoginMainActivity byPassword = next(main.get(), LoginMainActivity.class);
        click(view(byPassword), R.id.tv_mima);
        assertTrue(byPassword.isFinishing());
        return next(byPassword, LoginMainActivity.class);
    }

    /** What the captcha page hands to window.jsBridge.getData once the user passes it (the WebView runs no JS here). */
    private static void passCaptcha(LoginMainActivity login, String ticket) throws Exception {
        WebView captcha = login.findViewById(R.id.wb_tencentver);
        assertEquals(View.VISIBLE, captcha.getVisibility());
        assertEquals("file:///android_asset/tencent_sms.html", shadowOf(captcha).getLastLoadedUrl());
        Object bridge = shadowOf(captcha).getJavascriptInterface("jsBridge");
        Method getData = bridge.getClass().getMethod("getData", String.class);
        getData.setAccessible(true);
        getData.invoke(bridge, "{\"ret\":0,\"errorCode\":0,\"ticket\":\"" + ticket + "\",\"randstr\":\"@x1\"}");
    }

    private String sendCode(LoginMainActivity login, String ticket) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(view(login).findViewById(R.id.get_verify_code).isEnabled());
        return toastAfter(() -> {
            click(view(login), R.id.get_verify_code);
            passCaptcha(login, ticket);
        });
    }

    @Test
    public void codeLoginByPhoneSavesTheTokenAndAsksForAPassword() throws Exception {
        startMain();
        LoginMainActivity login = openCodeLogin();
        type(view(login), R.id.et_phonenumber, "13800000001");
        assertEquals("验证码已发送,请注意查收", sendCode(login, "t-1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", text(view(login), R.id.get_verify_code));
        assertFalse(view(login).findViewById(R.id.get_verify_code).isEnabled());
        assertEquals("86", server.requests("member/sendCode").get(0).get("areacode"));
        assertEquals("t-1", server.requests("member/checkCaptcha").get(0).get("ticket"));

        type(view(login), R.id.et_verify_code, server.codeFor("13800000001"));
        click(view(login), R.id.btn_check);
        click(view(login), R.id.bu_login);
        next(login, ActivitySetPassWord.class);
        Map<String, String> sent = server.requests("member/login").get(0);
        assertEquals("11", sent.get("type"));
        assertTrue(login.isFinishing());
        String token = PreferencesUtils.getString(app, Constant.TOKER);
        assertEquals(token, CacheBean.getToken());
        assertEquals("13800000001", PreferencesUtils.getString(app, Constant.PHONENUMBER));
        assertTrue(PreferencesUtils.getBoolean(app, "is_code_login", false));
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_mima).getVisibility());

        main.pause().resume();
        assertEquals("138****0001", waitFor(() -> text(me, R.id.tv_title).startsWith("138") ? text(me, R.id.tv_title) : null));
    }

    @Test
    public void codeLoginByEmailWithTheAreaListAndTheDailyLimit() throws Exception {
        startMain();
        LoginMainActivity login = openCodeLogin();
        // The area list from code.json: picking Hong Kong lets an 8-digit number through.
        click(view(login), R.id.tv_areacode);
        RecyclerView areas = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recyleview);
        areas.measure(0, 0);
        areas.layout(0, 0, 1080, 1920);
        assertEquals("中国香港 +852", text(areas.getChildAt(1), R.id.label));
        areas.getChildAt(1).performClick();
        assertEquals("+ 852", text(view(login), R.id.tv_areacode));
        type(view(login), R.id.et_phonenumber, "61234567");
        sendCode(login, "t-2");
        assertEquals("852", server.requests("member/sendCode").get(0).get("areacode"));

        click(view(login), R.id.tv_email);
        type(view(login), R.id.et_email, "player@example.com");
        for (int i = 3; i <= 6; i++) sendCode(login, "t-" + i);
        assertEquals("12", server.requests("member/sendCode").get(4).get("type"));
        click(view(login), R.id.get_verify_code);
        assertEquals(login.getString(R.string.msg_none), toastAfter(() -> passCaptcha(login, "t-7")));
        assertEquals(5, server.requests("member/sendCode").size());

        type(view(login), R.id.et_verify_code, server.codeFor("player@example.com"));
        click(view(login), R.id.btn_check);
        assertEquals("登录成功", toastAfter(() -> click(view(login), R.id.bu_login)));
        assertTrue(login.isFinishing());
        assertEquals("12", server.requests("member/login").get(0).get("type"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Logged in as the app's own login leaves it. */
    private String logIn(String account, boolean byCode) {
        String token = server.tokenFor(account);
        CacheBean.setToken(token);
        PreferencesUtils.putString(app, Constant.PHONENUMBER, account);
        PreferencesUtils.putBoolean(app, "is_code_login", byCode);
        return token;
    }

    @Test
    public void passwordLoginByEmail() throws Exception {
        startMain();
        click(me, R.id.tv_title);
        LoginMainActivity login = next(main.get(), LoginMainActivity.class);
        click(view(login), R.id.tv_email);
        type(view(login), R.id.et_email, "player@example.com");
        type(view(login), R.id.et_verify_code, "mailpass88");
        click(view(login), R.id.tv_agree);
        assertEquals("登录成功", toastAfter(() -> click(view(login), R.id.bu_login)));
        assertTrue(login.isFinishing());
        Map<String, String> sent = server.requests("member/login").get(0);
        assertEquals("4", sent.get("type"));
        assertEquals("mailpass88", sent.get("password"));
        assertEquals(CacheBean.getToken(), PreferencesUtils.getString(app, Constant.TOKER));
        assertFalse(PreferencesUtils.getBoolean(app, "is_code_login", true));
        assertEquals(View.GONE, me.findViewById(R.id.tv_mima).getVisibility());
    }

    @Test
    public void theAccountPageShowsVipTimePauseHoursAndTheMaskedEmail() throws Exception {
        logIn("player@example.com", false);
        startMain();
        waitFor(() -> !text(me, R.id.tv_title).contains("登录"));
        assertEquals("pla***example.com", text(me, R.id.tv_title));
        String expiry = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 30 * 86400_000L));
        assertTrue(text(me, R.id.tv_time1), text(me, R.id.tv_time1).startsWith("通用VIP到期时间:" + expiry));
        assertEquals("可暂停时长剩余:5小时", text(me, R.id.tv_time2));
        assertEquals(View.GONE, me.findViewById(R.id.tv_desc).getVisibility());
    }

    @Test
    public void setPasswordFromTheAccountPage() throws Exception {
        String token = logIn("13800000003", true);
        startMain();
        click(me, R.id.tv_mima);
        ActivitySetPassWord page = next(main.get(), ActivitySetPassWord.class);
        type(view(page), R.id.et_phonenumber, "newpass123");
        type(view(page), R.id.et_verify_code, "newpass123");
        assertEquals("密码设置成功", toastAfter(() -> click(view(page), R.id.bu_login)));
        assertTrue(page.isFinishing());
        Map<String, String> sent = server.requests("member/setPassword").get(0);
        assertEquals("newpass123", sent.get("password"));
        assertEquals(token, sent.get("token"));
    }

    @Test
    public void logOutClearsTheSessionHereOnly() throws Exception {
        logIn("player@example.com", false);
        startMain();
        waitFor(() -> !text(me, R.id.tv_title).contains("登录"));
        click(me, R.id.iv_setting);
        ActivitySetting settings = next(main.get(), ActivitySetting.class);
        click(view(settings), R.id.bu_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_tv).performClick();
        next(settings, LoginMainActivity.class);
        assertEquals("", CacheBean.getToken());
        assertEquals("", PreferencesUtils.getString(app, Constant.TOKER));
        assertEquals("登录Lookcn", text(me, R.id.tv_title));
        assertTrue(server.requests("member/logout").isEmpty());
    }

    @Test
    public void closingTheAccountAsksTheServer() throws Exception {
        String token = logIn("13800000004", true);
        startMain();
        click(me, R.id.iv_setting);
        ActivitySetting settings = next(main.get(), ActivitySetting.class);
        click(view(settings), R.id.tv_zhuxiao);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("注销成功", toastAfter(() -> ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
        next(settings, LoginMainActivity.class);
        assertEquals(token, server.requests("member/logout").get(0).get("token"));
        assertEquals("", CacheBean.getToken());
        assertEquals("登录Lookcn", text(me, R.id.tv_title));
    }
}
