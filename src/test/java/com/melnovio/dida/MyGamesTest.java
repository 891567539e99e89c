/*
 * Tests the Speed tab's list of installed games and the add-a-game request against the replacement
 * server. After AppTest's setup, the @Before adds a system package and 星海远征 at version 3 to
 * Robolectric's package manager. Each test then grants the installed-apps permission or goes
 * through the explainer, may log in, and calls openHome. openHome builds MainActivity and keeps
 * its game list in the fields that row() reads. Package broadcasts and popup grids are driven by
 * hand, and what the app sent is checked in the server's recorded requests.
 */
package com.melnovio.dida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.dida.bean.PackageInfoBean;
import com.melnovio.dida.fragement.FragementSpeed;
import com.melnovio.dida.ui.ActivityDetials;
import com.melnovio.dida.ui.AppAddActivity;
import com.melnovio.dida.ui.WebViewActivity;
import com.melnovio.dida.ui.speed.GameSpeedActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.PreferencesUtils;
import com.melnovio.dida.utils.Utils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My games on the Speed tab (permission, list, reload, zone choice, update hint) and asking for a game to be added. */
@RunWith(RobolectricTestRunner.class)
public class MyGamesTest extends AppTest {
    /**
     * The permission the explainer asks for and tests grant directly.
     */
    private static final String APPS = "com.android.permission.GET_INSTALLED_APPS";
    private MainActivity home;
    private RecyclerView games;

    @Before
    public void phone() {
        CacheBean.setNetIp(server.baseUrl());
        install("android", "Android", ApplicationInfo.FLAG_SYSTEM);
        app("com.example.starsea", "星海远征", 3);
    }

    /**
     * Each app gets the given version code and the same fixed signature bytes, so installed apps
     * differ only in package, label and version.
     */
    private void app(String pkg, String label, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = version;
        info.signatures = new Signature[]{new Signature("0a0b0c")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Turns off the real-name requirement in the server data and adds a VIP account for the
     * number. Its token is stored both in preferences under Constant.TOKER and in CacheBean before
     * openHome builds the activity.
     */
    private void logIn() {
        server.data().addProperty("real_name_required", false);
        server.addVip("13800000000", 30);
        String token = server.tokenFor("13800000000");
        PreferencesUtils.putString(app, Constant.TOKER, token);
        CacheBean.setToken(token);
    }

    /**
     * Building MainActivity runs its start flow, so permissions and login must be set up first.
     * The list comes from the Speed fragment found under the tag FragementSpeed.class.toString().
     */
    private void openHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        games = home.getSupportFragmentManager().findFragmentByTag(FragementSpeed.class.toString()).getView().findViewById(R.id.recyleview);
    }

    /**
     * Waits for at least i + 1 items, then measures with zero (UNSPECIFIED) specs and lays out, so
     * row i exists as a child view.
     */
    private String row(int i, int id) throws Exception {
        waitFor(() -> games.getAdapter().getItemCount() > i);
        games.measure(0, 0);
        games.layout(0, 0, 1080, 1920);
        return ((TextView) games.getChildAt(i).findViewById(id)).getText().toString();
    }

    /**
     * The data is a package: URI such as package:com.example.blockfarm, the form the system's
     * package broadcasts carry.
     */
    private void broadcast(String action, String pkg) {
        app.sendBroadcast(new Intent(action, Uri.fromParts("package", pkg, null)));
    }

    /** Agrees to the explainer and answers the system's permission dialog. */
    private void answerTheRequest(int result) throws Exception {
        // Confirming the explainer makes the activity request the permission. waitFor(() -> true)
        // idles the main looper once and returns at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_tv).performClick();
        waitFor(() -> true);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(APPS, asked.requestedPermissions[0]);
        // The shadow grant is made only for a grant, so a later permission check agrees with the
        // result. Robolectric shows no system dialog, so the result is delivered by hand.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(APPS);
        }
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
    }

    private GridView popupGrid() {
        // The zone choices open in a PopupWindow, the newest one the shadow application has seen.
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gridview);
    }

    private static String text(GridView grid, int i) {
        return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void theExplainerAsksForTheAppListAndAGrantListsTheGames() throws Exception {
        // Granting through the explainer leads to the game list with 星海远征 in the first row.
        openHome();
        answerTheRequest(PackageManager.PERMISSION_GRANTED);
        assertEquals("星海远征", row(0, R.id.tv_name));
    }

    @Test
    public void cancellingTheExplainerSendsNothing() throws Exception {
        openHome();
        // Cancelling the explainer shows a toast, and no owned-games request is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_cancel_tv).performClick();
        assertEquals("您禁止获取应用列表，可能会导致部分功能不可用！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("games/ownerGameList").isEmpty());
    }

    @Test
    public void aRefusalAtTheSystemDialogOpensTheAppSettings() throws Exception {
        openHome();
        // Denying at the system step opens the app's details settings instead of asking for the
        // list.
        answerTheRequest(PackageManager.PERMISSION_DENIED);
        Intent settings = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertTrue(server.requests("games/ownerGameList").isEmpty());
    }

    @Test
    public void installingOrRemovingAnAppReloadsTheList() throws Exception {
        shadowOf(app).grantPermissions(APPS);
        openHome();
        assertEquals("星海远征", row(0, R.id.tv_name));

        // A broadcast follows each package change so the app reloads. The new row's name is
        // checked as 农场.
        app("com.example.blockfarm", "方块农场", 2);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.blockfarm");
        assertEquals("农场", row(1, R.id.tv_name));

        // After 星海远征 is removed the list drops to one row, whose tv_text1 link is hidden.
        shadowOf(app.getPackageManager()).deletePackage("com.example.starsea");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.starsea");
        waitFor(() -> games.getAdapter().getItemCount() == 1);
        assertEquals("农场", row(0, R.id.tv_name));
        assertEquals(View.GONE, games.getChildAt(0).findViewById(R.id.tv_text1).getVisibility());
    }

    @Test
    public void aSingleZoneGameBeingAcceleratedSaysSo() throws Exception {
        // Only 方块农场 stays installed, so the single row is its own.
        shadowOf(app.getPackageManager()).deletePackage("com.example.starsea");
        app("com.example.blockfarm", "方块农场", 2);
        shadowOf(app).grantPermissions(APPS);
        CacheBean.setGameid("201"); // its only zone, as the speed screen sets it once connected
        openHome();
        assertEquals("加速中", row(0, R.id.button));
    }

    @Test
    public void withoutSystemAppsTheListIsNotAskedFor() throws Exception {
        // With the system package removed, the app shows its notice although the permission is
        // granted, and asks for no list.
        shadowOf(app.getPackageManager()).deletePackage("android");
        shadowOf(app).grantPermissions(APPS);
        openHome();
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_message_tv);
        assertTrue(notice.getText().toString().startsWith("系统检测到您未授权"));
        assertTrue(server.requests("games/ownerGameList").isEmpty());
    }

    @Test
    public void aRowSpeedsUpTheChosenZoneOffersTheUpdateAndOpensItsLinks() throws Exception {
        // Logged in, the row shows the default zone 国服 and its website link tv_text1, which opens
        // starsea.html in the app.
        logIn();
        shadowOf(app).grantPermissions(APPS);
        openHome();
        assertEquals("国服 | ▼", row(0, R.id.tv_zone));
        assertEquals("官网", row(0, R.id.tv_text1));
        games.getChildAt(0).findViewById(R.id.tv_text1).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/starsea.html", link.getStringExtra("url"));
        View update = games.getChildAt(0).findViewById(R.id.tv_updata);
        assertEquals(View.VISIBLE, update.getVisibility());

        // Choosing zone 1, 亚服, relabels the row and starts GameSpeedActivity with game_zone_id
        // 102. It also stores 102 under preference key 1.
        games.getChildAt(0).findViewById(R.id.tv_zone).performClick();
        GridView zones = popupGrid();
        assertEquals("亚服", text(zones, 1));
        zones.performItemClick(null, 1, 1);
        assertEquals("亚服 | ▼", row(0, R.id.tv_zone));
        Intent speed = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(GameSpeedActivity.class.getName(), speed.getComponent().getClassName());
        assertEquals("102", server.requests("games/getGameInfo").get(0).get("game_zone_id"));
        assertEquals("102", PreferencesUtils.getString(app, "1", ""));

        // The row's button then reuses the chosen zone, so the second game-info request also sends
        // 102.
        games.getChildAt(0).findViewById(R.id.button).performClick();
        speed = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(GameSpeedActivity.class.getName(), speed.getComponent().getClassName());
        assertEquals("102", server.requests("games/getGameInfo").get(1).get("game_zone_id"));

        // The update hint taken earlier opens the details page, again for zone 102 in the third
        // request.
        update.performClick();
        Intent details = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(ActivityDetials.class.getName(), details.getComponent().getClassName());
        assertEquals("102", server.requests("games/getGameInfo").get(2).get("game_zone_id"));
    }

    /** The update hint looks a zone's app up by its package, also before the app list was first read. */
    @Test
    public void aPackageLookupFindsOnlyThatApp() throws Exception {
        // Setting the static to null puts Utils back to the state before any app list was read. Of
        // the two installed apps, only the one with the given package comes back, with version
        // code 2.
        app("com.example.blockfarm", "方块农场", 2);
        Field cache = Utils.class.getDeclaredField("cachePackageBeanData");
        cache.setAccessible(true);
        cache.set(null, null);
        List<PackageInfoBean> found = Utils.queryFilterApp(true, "", "com.example.blockfarm");
        assertEquals(1, found.size());
        assertEquals(2, found.get(0).getCode());
    }

    @Test
    public void anAddRequestSendsTheAppAndTheChosenZone() throws Exception {
        logIn();
        shadowOf(app).grantPermissions(APPS);
        openHome();
        // The add screen lists installed apps, and its first row is 星海远征.
        home.findViewById(R.id.tv_getupload).performClick();
        Intent add = shadowOf(home).getNextStartedActivity();
        AppAddActivity page = Robolectric.buildActivity(AppAddActivity.class, add).setup().get();
        RecyclerView apps = page.findViewById(R.id.recyleview);
        apps.measure(0, 0);
        apps.layout(0, 0, 1080, 1920);
        View starsea = apps.getChildAt(0);
        assertEquals("星海远征", ((TextView) starsea.findViewById(R.id.tv_name)).getText().toString());

        // Applying without a zone only shows a toast. tv_desc opens a popup of 13 zones, and index
        // 1, 港服, is chosen before applying and confirming.
        starsea.findViewById(R.id.button).performClick();
        assertEquals("请选择一个区服进行申请！", ShadowToast.getTextOfLatestToast());
        starsea.findViewById(R.id.tv_desc).performClick();
        GridView zones = popupGrid();
        assertEquals(13, zones.getCount());
        assertEquals("港服", text(zones, 1));
        zones.performItemClick(null, 1, 1);
        starsea.findViewById(R.id.button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_tv).performClick();

        waitFor(() -> "信息提交成功，我们正在快马加鞭审核中...".equals(ShadowToast.getTextOfLatestToast()));
        // The report carries the game name, the zone name, the package, version code 3 as text,
        // and a process_md5 that must match exactly.
        Map<String, String> sent = server.requests("report/addGameReport").get(0);
        assertEquals("星海远征", sent.get("game_name"));
        assertEquals("港服", sent.get("server_name"));
        assertEquals("com.example.starsea", sent.get("process"));
        assertEquals("3", sent.get("version"));
        assertEquals("94263e4d553bcec128704e354b659526", sent.get("process_md5"));
    }
}
