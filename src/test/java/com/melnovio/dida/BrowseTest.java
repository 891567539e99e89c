/*
 * Drives the app's browsing screens against the replacement server that AppTest starts. Each test
 * builds MainActivity or another screen and lays its views out at 1080×1920 so lists bind rows. It
 * polls with waitFor while answers arrive and reads the screens a tap started from the shadow
 * activity. CacheBean statics (server address, overseas flag, token, banner hiding) are set before
 * an activity is built, because its start reads them. Tests that change server.data() do so before
 * main() or the page helpers, so the first requests already see the change.
 */
package com.melnovio.dida;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.melnovio.dida.dialog.PopupDialog;
import com.melnovio.dida.dialog.addialog.ActiveDialog;
import com.melnovio.dida.fragement.FragementHome;
import com.melnovio.dida.fragement.FragementNotice;
import com.melnovio.dida.fragement.FragementPersion;
import com.melnovio.dida.fragement.FragementSpeed;
import com.melnovio.dida.ui.ActivityDetials;
import com.melnovio.dida.ui.ActivityGameMore;
import com.melnovio.dida.ui.LoginMainActivity;
import com.melnovio.dida.ui.NoticeListActivity;
import com.melnovio.dida.ui.RechargeActivity;
import com.melnovio.dida.ui.SearchActivity;
import com.melnovio.dida.ui.WebViewActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.PreferencesUtils;
import com.youth.banner.Banner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Browsing: the game library tab, its "more" lists, search, news, tutorials, banners, the pop-up, details and updates. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTest {

    /**
     * Prepares what the start reads: the server address, the overseas flag off, the installed-apps
     * permission and a system package. Without that package the app shows its notice instead of
     * asking for the game list. A null account leaves the token as AppTest restored it, so the app
     * runs logged out. setup() takes the activity through create, start and resume.
     */
    private MainActivity main(String account) {
        CacheBean.setNetIp(server.baseUrl());
        CacheBean.setIsOverSea(false); // the server's config, as the start sets it
        shadowOf(app).grantPermissions("com.android.permission.GET_INSTALLED_APPS");
        install("android", "Android", ApplicationInfo.FLAG_SYSTEM);
        if (account != null) {
            CacheBean.setToken(server.tokenFor(account));
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Selecting the bottom navigation item shows the tab's fragment, found here under the tag
     * fragment.toString(). The page is then laid out, because Robolectric runs no layout pass of
     * its own.
     */
    private View tab(MainActivity home, int navId, Class<?> fragment) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(navId);
        View page = home.getSupportFragmentManager().findFragmentByTag(fragment.toString()).getView();
        layout(page);
        return page;
    }

    /**
     * Asserts the intent's target first, so a tap that started the wrong screen fails here instead
     * of building another activity.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        layout(screen.getWindow().getDecorView());
        return screen;
    }

    /**
     * Without a measure and layout pass a RecyclerView has no child views, and getChildAt returns
     * null however many items its adapter holds.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits until the list shows n rows, each laid out. */
    private static RecyclerView rows(View root, RecyclerView list, int n) throws Exception {
        waitFor(() -> {
            layout(root);
            return list.getAdapter().getItemCount() == n && list.getChildCount() == n;
        });
        return list;
    }

    /** A finger drag on a pull-to-refresh layout: down (dy > 0) refreshes, up loads more. */
    private static void pull(View layout, float dy) {
        // All events share one timestamp. With dy = -150 the four moves reach y = 900 - 600 = 300,
        // the upward drag that makes the layout load the next page.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 900, 0));
        for (int i = 1; i <= 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500, 900 + dy * i, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500, 900 + dy * 4, 0));
    }

    /** The newest dialog of a type that the app has shown. */
    private static <T> T shown(Class<T> type) {
        // reduce keeps the last match, which is the newest. The result is null when none is shown,
        // which waitFor treats as "not yet".
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).map(type::cast).reduce((a, b) -> b).orElse(null);
    }

    /** Taps every page of a banner; the screens each one opens. */
    private static List<Intent> tapBanner(Activity screen, Banner banner) throws Exception {
        // The banner's first child is its ViewPager. The wait ends when every page is a child
        // view, so each one can be clicked.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0 && pages.getChildCount() == pages.getAdapter().getCount());
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            // getNextStartedActivity takes one intent from the queue, or null when the tap started
            // nothing, so each list entry belongs to one page.
            opened.add(shadowOf(screen).getNextStartedActivity());
        }
        return opened;
    }

    @Test
    public void gameTabShowsMenusAndSectionsAndMorePagesTheType() throws Exception {
        // Logged in, the game tab shows its four menu tabs once the menu answer has arrived.
        MainActivity home = main("u@example.com");
        View page = tab(home, R.id.button_game, FragementHome.class);
        TabLayout tabs = page.findViewById(R.id.tablayout);
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("热门", text(tabs.getTabAt(1).getCustomView(), R.id.tv_text));
        // The inner waitFor returns the section list once the pager has created its first page.
        // The outer rows call then waits for all four sections.
        RecyclerView sections = rows(page, waitFor(() -> page.findViewById(R.id.viewPager).findViewById(R.id.recyleview)), 4);
        View hot = sections.getChildAt(0);
        assertEquals("热门游戏", text(hot, R.id.tv_title));
        GridView hotGames = hot.findViewById(R.id.gridview);
        waitFor(() -> hotGames.getAdapter().getCount() > 1); // the row is there before its games answer
        assertEquals("方块农场", text(hotGames.getAdapter().getView(1, null, hotGames), R.id.tv_title));
        rows(page, sections, 4); // a later section's answer may have rebound the list
        assertEquals("新游上架", text(sections.getChildAt(1), R.id.tv_title));
        assertEquals("加速器使用教程", text(sections.getChildAt(2), R.id.tv_title));
        tabs.getTabAt(3).select();
        // The fourth menu's page is a child fragment under FragmentPagerAdapter's
        // android:switcher:<pager id>:<position> tag. Its view exists only after selecting the tab
        // has made the pager create it.
        View abroad = waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(FragementHome.class.toString()).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":3").getView());
        assertEquals("Rally Abroad", text(rows(page, abroad.findViewById(R.id.recyleview), 1).getChildAt(0), R.id.tv_name));

        // The hot section's more button opens the full list under the section's title.
        hot.findViewById(R.id.iv_more).performClick();
        ActivityGameMore more = open(ActivityGameMore.class, shadowOf(home).getNextStartedActivity());
        assertEquals("热门游戏", text(more.getWindow().getDecorView(), R.id.titletextview));
        RecyclerView list = rows(more.getWindow().getDecorView(), more.findViewById(R.id.recyleview), 2);
        assertEquals("星海远征", text(list.getChildAt(0), R.id.tv_name));
        // Loading more adds no games: either the toast or extra rows ends the wait, and the list
        // must then still hold its two rows.
        pull(more.findViewById(R.id.refreshLayout), -150);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || list.getAdapter().getItemCount() > 2);
        rows(more.getWindow().getDecorView(), list, 2);
        assertEquals("未请求游戏列表信息！", ShadowToast.getTextOfLatestToast());

        list.getChildAt(1).performClick(); // on to the acceleration (GameSpeedManager), which keeps the game's zone
        // The tapped game's zone id 201 is stored under preference key 2.
        assertEquals("201", PreferencesUtils.getString(app, "2"));
    }

    @Test
    public void searchShowsHotGamesThenMatchesThenTheEmptyPanel() throws Exception {
        // Logged out, the search screen first shows two hot games, then narrows to matches as the
        // text changes.
        MainActivity home = main(null);
        tab(home, R.id.button_game, FragementHome.class).findViewById(R.id.et_search).performClick();
        SearchActivity search = open(SearchActivity.class, shadowOf(home).getNextStartedActivity());
        GridView games = search.findViewById(R.id.gridview);
        waitFor(() -> games.getAdapter().getCount() == 2);
        ((EditText) search.findViewById(R.id.et_search)).setText("农场");
        // Each setText sends a new search; the keyword 农场 matches one game.
        waitFor(() -> games.getAdapter().getCount() == 1);
        assertEquals("方块农场", text(games.getAdapter().getView(0, null, games), R.id.tv_title));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_content).getVisibility());
        ((EditText) search.findViewById(R.id.et_search)).setText("没有这个游戏");
        // A keyword with no match shows the empty panel and hides the content panel.
        waitFor(() -> search.findViewById(R.id.ll_none).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.ll_content).getVisibility());
        // The request at index 1 is the one sent for the last keyword.
        assertEquals("没有这个游戏", server.requests("games/searchGameList").get(1).get("keywords"));
    }

    @Test
    public void newsTabPagesArticlesCountsAReadAndOpensIt() throws Exception {
        // The news tab lists three articles, the first showing a read count of 12.
        MainActivity home = main(null);
        View page = tab(home, R.id.button_notifications, FragementNotice.class);
        RecyclerView list = rows(page, page.findViewById(R.id.recyleview), 3);
        assertEquals("星海远征新版本说明", text(list.getChildAt(0), R.id.tv_desc));
        assertEquals("12", text(list.getChildAt(0), R.id.tv_hot));
        // Opening an article starts WebViewActivity on its file URL and reports the read with
        // is_out 1. The server's count then rises from 12 to 13.
        list.getChildAt(0).performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/a1.html", article.getStringExtra("url"));
        waitFor(() -> server.data().getAsJsonArray("articles").get(0).getAsJsonObject().get("reading_volume").getAsInt() == 13);
        assertEquals("1", server.requests("article/addReadingVolume").get(0).get("is_out"));
        // Pulling up asks for page 2, and the list still shows three rows afterwards.
        pull(page.findViewById(R.id.refreshLayout), -150);
        waitFor(() -> server.requests("article/getOutMessage").size() == 2);
        assertEquals("2", server.requests("article/getOutMessage").get(1).get("page"));
        rows(page, list, 3);
    }

    @Test
    public void homeTutorialsOpenTheArticleAndTheTutorialList() throws Exception {
        // Section 3 of the game tab opens its article directly, while section 1's ll_notice opens
        // the full tutorial list.
        MainActivity home = main(null);
        View page = tab(home, R.id.button_game, FragementHome.class);
        RecyclerView sections = rows(page, waitFor(() -> page.findViewById(R.id.viewPager).findViewById(R.id.recyleview)), 4);
        sections.getChildAt(3).performClick();
        assertEquals(server.baseUrl() + "files/a3.html", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        sections.getChildAt(1).findViewById(R.id.ll_notice).performClick();
        NoticeListActivity tutorials = open(NoticeListActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("游戏教程", text(tutorials.getWindow().getDecorView(), R.id.titletextview));
        RecyclerView list = rows(tutorials.getWindow().getDecorView(), tutorials.findViewById(R.id.recyleview), 2);
        // Counting before the pull lets the wait see the new request. It also waits for the last
        // dialog to close, so the answer has been handled before a row is tapped.
        int asked = server.requests("games/gameArticle").size();
        pull(tutorials.findViewById(R.id.refreshLayout), -150); // page 2 is empty; both rows stay
        waitFor(() -> server.requests("games/gameArticle").size() > asked && !ShadowDialog.getLatestDialog().isShowing());
        list.getChildAt(1).performClick();
        assertEquals(server.baseUrl() + "files/a3.html", shadowOf(tutorials).getNextStartedActivity().getStringExtra("url"));
        // The first reading-volume request came from the section tap, so index 1 belongs to this
        // tap and names article 3.
        waitFor(() -> server.requests("article/addReadingVolume").size() == 2);
        assertEquals("3", server.requests("article/addReadingVolume").get(1).get("article_id"));
    }

    @Test
    public void bannerTapOpensTheLinkInTheAppOrOutside() throws Exception {
        // The game tab's banner has two pages. The first opens a1.html inside the app; the second
        // hands the apk link to the system with ACTION_VIEW.
        MainActivity home = main("u@example.com");
        View page = tab(home, R.id.button_game, FragementHome.class);
        Banner banner = waitFor(() -> page.findViewById(R.id.viewPager).findViewById(R.id.banner));
        List<Intent> opened = tapBanner(home, banner);
        assertEquals(WebViewActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/a1.html", opened.get(0).getStringExtra("url"));
        assertEquals(Intent.ACTION_VIEW, opened.get(1).getAction());
        assertEquals(server.baseUrl() + "files/starsea.apk", opened.get(1).getDataString());
        // On the news tab the same a1.html goes outside the app, carried in the intent data rather
        // than the url extra.
        opened = tapBanner(home, tab(home, R.id.button_notifications, FragementNotice.class).findViewById(R.id.banner));
        assertEquals(server.baseUrl() + "files/a1.html", opened.get(0).getDataString());
        // The Speed and My tabs, and then the recharge screen, each open a2.html in the app from
        // their first banner page.
        for (Class<?> other : new Class<?>[] {FragementSpeed.class, FragementPersion.class}) {
            View tab = tab(home, other == FragementSpeed.class ? R.id.button_speed : R.id.button_my, other);
            assertEquals(server.baseUrl() + "files/a2.html", tapBanner(home, tab.findViewById(R.id.banner)).get(0).getStringExtra("url"));
        }
        RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        assertEquals(server.baseUrl() + "files/a2.html", tapBanner(pay, pay.findViewById(R.id.banner)).get(0).getStringExtra("url"));
    }

    @Test
    public void hiddenDownloadBannersAreLeftOut() throws Exception {
        // Hiding is switched on before the start reads it. The finally turns it off even when the
        // taps fail.
        CacheBean.setHideBanner(true); // the channel's setting, kept for the process
        MainActivity home = main(null);
        View page = tab(home, R.id.button_game, FragementHome.class);
        List<Intent> opened;
        try {
            opened = tapBanner(home, waitFor(() -> page.findViewById(R.id.viewPager).findViewById(R.id.banner)));
        } finally {
            CacheBean.setHideBanner(false);
        }
        // Only the in-app page remains; the download banner's page is left out.
        assertEquals(1, opened.size());
        assertEquals(server.baseUrl() + "files/a1.html", opened.get(0).getStringExtra("url"));
    }

    @Test
    public void popUpPromoOpensItsPageForAUserAndLoginForNone() throws Exception {
        // The pop-up promo appears on start for a logged-in user.
        MainActivity home = main("u@example.com");
        ActiveDialog promo = waitFor(() -> shown(ActiveDialog.class));
        String token = CacheBean.getToken();
        // With an empty token the tap leads to login and the promo stays on screen. With the token
        // back, the tap opens its page.
        CacheBean.setToken("");
        promo.findViewById(R.id.iv_img).performClick();
        assertEquals(LoginMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(promo.isShowing());
        CacheBean.setToken(token);
        promo.findViewById(R.id.iv_img).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/a1.html", page.getStringExtra("url"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_img).getVisibility());
    }

    @Test
    public void closingThePromoTellsTheServerAndItDoesNotComeBack() throws Exception {
        // Closing the promo reports ad id 1 to ad/ignore.
        main("u@example.com");
        ActiveDialog promo = waitFor(() -> shown(ActiveDialog.class));
        promo.findViewById(R.id.iv_delect).performClick();
        waitFor(() -> server.requests("ad/ignore").size() == 1);
        assertEquals("1", server.requests("ad/ignore").get(0).get("ad_id"));
        // ShadowDialog.reset forgets the dialogs shown so far, so shown() can only find one from
        // the second start.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> server.requests("ad/getPopAd").size() == 2);
        // waitFor returns as soon as the second pop-ad request is recorded. Idling lets its answer
        // be handled before checking that no promo shows.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shown(ActiveDialog.class));
    }

    @Test
    public void newerVersionIsOfferedAndItsDownloadGoesToTheInstaller() throws Exception {
        // Set before the start, so the first version check already sees version code 2.
        server.data().getAsJsonObject("version").addProperty("version_code", 2);
        MainActivity home = main(null);
        Dialog offer = waitFor(() -> shown(PopupDialog.class));
        assertEquals("1. Fixes", text(offer.findViewById(android.R.id.content), R.id.common_dialog_message_tv));
        // Confirming downloads the package into the cache folder as dd.apk and starts the
        // installer with the package-archive type. The home screen then finishes.
        offer.findViewById(R.id.common_dialog_confirm_tv).performClick();
        Intent install = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("not a real package", new String(Files.readAllBytes(new File(home.getCacheDir(), "dd.apk").toPath())));
        assertTrue(home.isFinishing());
    }

    @Test
    public void forcedUpdateHasNoCancelAndTheSameVersionNoOffer() throws Exception {
        // With the server's default version no offer appears. The idle lets the check's answer run
        // after its request is recorded.
        main(null);
        waitFor(() -> server.requests("version/check").size() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shown(PopupDialog.class));
        // Version code 2 with type 1 is a forced update: the second start's offer hides the
        // confirm button and relabels the cancel button.
        server.data().getAsJsonObject("version").addProperty("version_code", 2);
        server.data().getAsJsonObject("version").addProperty("type", 1);
        main(null);
        Dialog offer = waitFor(() -> shown(PopupDialog.class));
        assertEquals(View.GONE, offer.findViewById(R.id.common_dialog_confirm_tv).getVisibility());
        assertEquals("即刻更新", ((TextView) offer.findViewById(R.id.common_dialog_cancel_tv)).getText().toString());
    }

    /** The Speed tab with an older 星海远征 installed: its update hint opens the game's page. */
    private ActivityDetials outdatedGamePage() throws Exception {
        // An installed version code of 3 makes the Speed tab row show the update hint for this
        // game.
        PackageInfo old = new PackageInfo();
        old.packageName = "com.example.starsea";
        old.versionCode = 3;
        old.applicationInfo = new ApplicationInfo();
        old.applicationInfo.packageName = old.packageName;
        old.applicationInfo.nonLocalizedLabel = "星海远征";
        shadowOf(app.getPackageManager()).installPackage(old);
        ShadowEnvironment.setExternalStorageDirectory(new File(Constant.FNAPP).getParentFile().toPath()); // where the app found it
        // main also grants the permission, so the Speed tab reads installed apps and lists just
        // this one game.
        MainActivity home = main("u@example.com");
        View page = tab(home, R.id.button_speed, FragementSpeed.class);
        RecyclerView games = rows(page, page.findViewById(R.id.recyleview), 1);
        View update = games.getChildAt(0).findViewById(R.id.tv_updata);
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        return open(ActivityDetials.class, waitFor(() -> shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void outdatedGameOpensItsPageAndDownloadsForTheInstaller() throws Exception {
        // The details page shows the game's one news item in the first notice slot and hides the
        // second. Its more link opens a list with that item.
        ActivityDetials details = outdatedGamePage();
        assertEquals("星海远征", text(details.getWindow().getDecorView(), R.id.tv_title));
        waitFor(() -> details.findViewById(R.id.ll_notice).getVisibility() == View.VISIBLE);
        assertEquals("星海远征新版本说明", text(details.getWindow().getDecorView(), R.id.tv_title1));
        assertEquals(View.GONE, details.findViewById(R.id.ll_notic2).getVisibility());
        details.findViewById(R.id.tv_noticemore).performClick();
        NoticeListActivity news = open(NoticeListActivity.class, shadowOf(details).getNextStartedActivity());
        assertEquals("星海远征新版本说明", text(rows(news.getWindow().getDecorView(), news.findViewById(R.id.recyleview), 1).getChildAt(0), R.id.tv_desc));
        // The download button saves the apk under Constant.FNAPP by game name and starts the
        // installer.
        details.findViewById(R.id.button).performClick();
        Intent install = waitFor(() -> shadowOf(details).getNextStartedActivity());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("not a real package", new String(Files.readAllBytes(new File(Constant.FNAPP, "星海远征.apk").toPath())));
    }

    /** A packed game of the given entries: a name, then its content. */
    private static byte[] packedGame(String... entries) throws Exception {
        // Entries come in name, content pairs; an odd count fails at entries[i + 1]. Contents are
        // encoded with the platform charset.
        ByteArrayOutputStream xapk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(xapk)) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes());
            }
        }
        return xapk.toByteArray();
    }

    /** The outdated game's page, its download being the packed game. */
    private ActivityDetials packedGamePage(byte[] xapk) throws Exception {
        // The server serves the bytes as a base64 file. The first game's download URL points at it
        // before the page is built, so the row and the page both see it.
        server.data().getAsJsonObject("files").addProperty("starsea.xapk", "base64," + Base64.getEncoder().encodeToString(xapk));
        server.data().getAsJsonArray("games").get(0).getAsJsonObject().addProperty("download_url", "{base}files/starsea.xapk");
        return outdatedGamePage();
    }

    @Test
    public void packedGameIsUnpackedAndItsApkGoesToTheInstaller() throws Exception {
        // A one-entry archive holding base.apk.
        ActivityDetials details = packedGamePage(packedGame("base.apk", "packed game"));
        details.findViewById(R.id.button).performClick();
        Intent install = waitFor(() -> shadowOf(details).getNextStartedActivity());
        // The data URI percent-encodes the Chinese folder name, so it is decoded before the path
        // check. The installer gets the unpacked base.apk.
        assertTrue(install.getDataString(), Uri.decode(install.getDataString()).endsWith("/xapk_星海远征/base.apk"));
        assertEquals("packed game", new String(Files.readAllBytes(new File(Constant.FNAPP, "xapk_星海远征/base.apk").toPath())));
        // The archive is deleted after unpacking, possibly after the installer has started, hence
        // the wait.
        assertTrue(waitFor(() -> !new File(Constant.FNAPP, "星海远征.xapk").exists()));
    }

    /** Hears the events the download posts. */
    public static class DownloadEvents {
        /**
         * CopyOnWriteArrayList lets the test thread read the list while posts may arrive from the
         * download's thread.
         */
        final List<String> posted = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(String event) {
            posted.add(event);
        }
    }

    @Test
    public void aPackedGameThatBreaksOffWhileUnpackingInstallsNothing() throws Exception {
        byte[] xapk = packedGame("base.apk", "packed game", "split.apk", "packed split");
        // ISO-8859-1 maps each byte to one char, so indexOf gives a byte offset. The first
        // split.apk is the name in the entry's local header, and the byte right after that name is
        // overwritten.
        xapk[new String(xapk, ISO_8859_1).indexOf("split.apk") + "split.apk".length()] = (byte) 0xFF; // its data no longer inflates
        ActivityDetials details = packedGamePage(xapk);
        DownloadEvents events = new DownloadEvents();
        // Registered before the tap, so the 502 event posted when unpacking fails is heard.
        EventBus.getDefault().register(events);
        details.findViewById(R.id.button).performClick();
        waitFor(() -> events.posted.contains("502"));
        // No installer is started, and unZip3's failure path has removed the partly unpacked
        // folder.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertFalse(new File(Constant.FNAPP, "xapk_星海远征").exists());
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        // The server has no file at this download URL. The page then toasts the failure and starts
        // nothing.
        server.data().getAsJsonArray("games").get(0).getAsJsonObject().addProperty("download_url", "{base}files/gone.apk");
        ActivityDetials details = outdatedGamePage();
        details.findViewById(R.id.button).performClick();
        assertEquals("下载失败，请重试", waitFor(() -> ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
