/*
 * Drives the recharge flow end to end against the test server: openRecharge writes the server's
 * config, starts the app as a logged-in returning user, and walks from the account tab to
 * RechargeActivity with the agreement ticked. confirm then taps buy, accepts the dialog and
 * returns the payment popup, and each test inspects the requests the server recorded. The small
 * static helpers read text from plan cells, the price row and the latest dialog. CacheBean and the
 * PayTask answer are process-wide, so resetConfig restores them after every test.
 */
package com.melnovio.dida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.melnovio.dida.dialog.PopupDialog;
import com.melnovio.dida.fragement.FragementPersion;
import com.melnovio.dida.ui.RechargeActivity;
import com.melnovio.dida.ui.SplashActivity;
import com.melnovio.dida.ui.WebViewActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.DateUtil;
import com.melnovio.dida.utils.PreferencesUtils;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge: from the account tab to the plans, the order, the payment and the server's word on the order. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends AppTest {
    /**
     * Phone number of the account used in every test; server.tokenFor and server.lastOrder are
     * both keyed by it.
     */
    private static final String USER = "13800000000";
    /**
     * Set by openRecharge; persion() reads the account fragment from it.
     */
    private MainActivity home;

    @After
    public void resetConfig() {
        // CacheBean is static and outlives a test, so the flags and token the start copied from
        // the config are cleared here, and the SDK's answer goes back to 4000 for tests that do
        // not set their own.
        CacheBean.setIsOverSea(false);
        CacheBean.setPaymentModel(false);
        CacheBean.setToken("");
        PayTask.answerForTest("4000");
    }

    @Test
    public void unpaidAlipayOrderEndsInFailure() throws Exception {
        // With is_oversea "0" the screen shows two tabs, and the first plan of the first tab is
        // preselected, so its price fills the buy row.
        RechargeActivity recharge = openRecharge("0");
        TabLayout tabs = recharge.findViewById(R.id.tabLayout);
        assertEquals("移动端VIP", tabs.getTabAt(0).getText().toString());
        assertEquals("通用VIP", tabs.getTabAt(1).getText().toString());
        assertEquals("移动端月卡", plan(recharge, 0, 0, R.id.tv_name));
        assertEquals("畅玩30天", plan(recharge, 0, 0, R.id.tv_desc));
        assertEquals("￥30", price(recharge));

        tabs.getTabAt(1).select();
        // The second tab's fragment and grid exist only after the tab is selected, so the grid is
        // polled.
        GridView grid = waitFor(() -> grid(recharge, 1));
        assertEquals("暂停时长100小时", plan(recharge, 1, 1, R.id.tv_name));
        // Selecting position 1 of the second tab moves the buy row's price from 30 to 25.
        grid.performItemClick(null, 1, 0);
        assertEquals("￥25", price(recharge));

        View sheet = confirm(recharge);
        assertEquals("￥25", text(sheet, R.id.tv_money2));
        // For a domestic account the payment sheet preselects the Alipay option.
        assertTrue(((RadioButton) sheet.findViewById(R.id.rb_ali)).isChecked());
        sheet.findViewById(R.id.tv_pay).performClick();
        // PayTask answers 4000 here, and the app reports the failure as a toast.
        waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The recorded order/pay request carries the chosen plan's id, its price without the
        // currency sign, and the pay type.
        Map<String, String> order = server.requests("order/pay").get(0);
        assertEquals("4", order.get("product_id"));
        assertEquals("25", order.get("money"));
        assertEquals("5", order.get("pay_type"));
        // After this answer the app never asks the server about the order.
        assertTrue(server.requests("order/queryOrder").isEmpty());
    }

    @Test
    public void paypalOrderMarkedPaidRefreshesTheVipTime() throws Exception {
        // With is_oversea "1" there is a single overseas tab, the price is in dollars, and PayPal
        // is preselected.
        RechargeActivity recharge = openRecharge("1");
        assertEquals("海外VIP会员", ((TabLayout) recharge.findViewById(R.id.tabLayout)).getTabAt(0).getText().toString());
        View sheet = confirm(recharge);
        assertEquals("$30", text(sheet, R.id.tv_money2));
        assertTrue(((RadioButton) sheet.findViewById(R.id.rb_paypal)).isChecked());
        sheet.findViewById(R.id.tv_pay).performClick();

        // Paying overseas opens a page whose url ends with the server's new order number.
        Intent page = waitFor(() -> shadowOf(recharge).getNextStartedActivity());
        String order = server.lastOrder(USER);
        assertTrue(page.getStringExtra("url").endsWith("trade_order_no=" + order));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The order is marked paid on the server before the web page closes, so the query that
        // follows the result finds it paid.
        server.markPaid(order);
        web.finish();
        // Hands the web page's result code back to the recharge screen, as returning from it
        // would.
        shadowOf(recharge).receiveResult(page, shadowOf(web).getResultCode(), null);

        waitFor(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // Expected expiry in seconds: now plus 30 days × 86400 s = 2,592,000 s, then converted to
        // milliseconds for formatTimesDate.
        long until = System.currentTimeMillis() / 1000 + 30 * 86400L;
        String expected = "移动端VIP到期时间:" + DateUtil.formatTimesDate(until * 1000);
        // Waits until the account tab shows the VIP expiry row and returns its text; null keeps
        // the wait going.
        String shown = waitFor(() -> persion().findViewById(R.id.tv_time1).isShown() ? text(persion(), R.id.tv_time1) : null);
        // The last six characters of both strings are dropped, so the time computed here need not
        // match the server's stamp in its final digits.
        assertEquals(expected.substring(0, expected.length() - 6), shown.substring(0, shown.length() - 6));
        assertEquals(order, server.requests("order/queryOrder").get(0).get("trade_order_no"));
    }

    @Test
    public void paymentAppSuccessCountsOnlyWhenTheServerSaysPaid() throws Exception {
        // The SDK now answers 9000, yet the server never marks the order paid.
        PayTask.answerForTest("9000");
        RechargeActivity recharge = openRecharge("0");
        confirm(recharge).findViewById(R.id.tv_pay).performClick();
        // The app asks order/queryOrder about the order it just made, and the unpaid answer gives
        // a failure toast while the account still shows no VIP.
        waitFor(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(server.lastOrder(USER), server.requests("order/queryOrder").get(0).get("trade_order_no"));
        assertEquals("您还不是vip会员，请充值", text(persion(), R.id.tv_desc));
    }

    @Test
    public void agreementUnticked_orderRefused_orderPending() throws Exception {
        RechargeActivity recharge = openRecharge("0");
        CheckBox agree = recharge.findViewById(R.id.cb_agree);
        // openRecharge left the box ticked, so this click unticks it.
        agree.performClick();
        recharge.findViewById(R.id.bu_button).performClick();
        assertEquals("请阅读并同意会员用户协议！", ShadowToast.getTextOfLatestToast());
        // With the agreement unticked, buying only toasts and opens no confirmation dialog.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof PopupDialog));

        // type 3: a plan off sale; the server's message and customer service
        agree.performClick();
        // Ticks the box again and picks plan 1 on the first page, which the server answers as off
        // sale.
        waitFor(() -> grid(recharge, 0)).performItemClick(null, 1, 0);
        confirm(recharge).findViewById(R.id.tv_pay).performClick();
        waitFor(() -> server.requests("order/pay").size() == 1);
        waitFor(() -> dialogText(R.id.common_dialog_message_tv).equals("该套餐已下架"));
        assertEquals("在线客服", dialogText(R.id.common_dialog_cancel_tv));
        // Confirming closes the off-sale dialog, leaving the recharge screen ready for the next
        // order.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_tv).performClick();

        // one order at a time; then type 4: an unpaid order is pending, "前往充值" orders again without the check
        waitFor(() -> grid(recharge, 0)).performItemClick(null, 0, 0);
        View pay = confirm(recharge).findViewById(R.id.tv_pay);
        // Kept before paying so the test can watch this popup close once the order has an answer.
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        pay.performClick();
        // The second tap arrives while the first order is still pending and is refused with a
        // toast, so it sends no request.
        pay.performClick();
        assertEquals("上个订单处理中...", ShadowToast.getTextOfLatestToast());
        String first = waitFor(() -> server.lastOrder(USER));
        waitFor(() -> !sheet.isShowing()); // the app has the answer too: paying has ended
        // A new order now hits the unpaid first one and gets the pending dialog.
        confirm(recharge).findViewById(R.id.tv_pay).performClick();
        waitFor(() -> dialogText(R.id.common_dialog_message_tv).equals("您有未完成支付的订单，是否继续充值？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_cancel_tv).performClick();
        waitFor(() -> !first.equals(server.lastOrder(USER)));
        // Four order/pay requests: the off-sale one, the single one from the double tap, the one
        // refused as pending, and the repeat sent from the dialog.
        assertEquals(4, server.requests("order/pay").size());
        // The repeat is sent with is_check "0", skipping the pending-order check.
        assertEquals("0", server.requests("order/pay").get(3).get("is_check"));
    }

    /** A later start through the launcher, logged in; the account tab's recharge button opens the plans. */
    private RechargeActivity openRecharge(String oversea) throws Exception {
        // The config is changed before the splash starts so that the start reads payment_model and
        // is_oversea from it.
        JsonObject config = server.data().getAsJsonObject("config");
        config.addProperty("payment_model", "1");
        config.addProperty("is_oversea", oversea);
        // Marking the first start done skips the service dialog and guide, so the splash goes
        // straight to MainActivity.
        PreferencesUtils.putBoolean(app, SplashActivity.FIRST_START, false);
        PreferencesUtils.putString(app, Constant.TOKER, server.tokenFor(USER));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.button_my);
        View button = persion().findViewById(R.id.bu_recharge);
        // The recharge button shows only after the account has been read from the server.
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, next).setup().get();
        // An empty price means the plans have not loaded yet.
        waitFor(() -> price(recharge).length() > 0);
        ((CheckBox) recharge.findViewById(R.id.cb_agree)).setChecked(true);
        return recharge;
    }

    /** Confirms the recharge and returns the payment sheet. */
    private View confirm(RechargeActivity recharge) {
        // Buy, then accept the confirmation dialog; the payment sheet is a PopupWindow, so its
        // content view comes from the app's latest popup.
        recharge.findViewById(R.id.bu_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_tv).performClick();
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** The price beside the buy button (the plans' cells have a tv_price of their own). */
    private static String price(RechargeActivity recharge) {
        // Searching from the button's parent finds the buy row's tv_price and not one inside a
        // plan cell.
        return text((View) recharge.findViewById(R.id.bu_button).getParent(), R.id.tv_price);
    }

    private static GridView grid(RechargeActivity recharge, int page) {
        List<Fragment> pages = recharge.getSupportFragmentManager().getFragments();
        // Null while the fragment for that page or its view does not exist yet; callers pass this
        // to waitFor.
        return pages.size() > page && pages.get(page).getView() != null ? pages.get(page).getView().findViewById(R.id.gridview) : null;
    }

    private static String plan(RechargeActivity recharge, int page, int pos, int id) throws Exception {
        GridView grid = waitFor(() -> grid(recharge, page));
        // Asking the adapter for a fresh cell reads any plan, whether or not its cell is laid out
        // on screen.
        return text(grid.getAdapter().getView(pos, null, grid), id);
    }

    private View persion() {
        // MainActivity tags each fragment with its class's toString, so the tag is rebuilt the
        // same way here.
        return home.getSupportFragmentManager().findFragmentByTag(FragementPersion.class.toString()).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
