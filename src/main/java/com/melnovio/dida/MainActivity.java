/*
 * Hosts the four bottom-navigation tabs and runs startup work once the screen is built. That work
 * starts HeartService, checks for a newer app version, shows the first promotional dialog when a
 * token is cached, and asks for phone-state permission on channel "999" when not on an emulator.
 * Tab fragments come from MyFragementManager: initFragmentManager adds them all once, and
 * changeFragment then only shows one and hides the rest. User info is refreshed from the server on
 * every resume and whenever "request_userinfo" arrives, and the results go to CacheBean and
 * preferences before "update_userinfo" is posted. The EventBus registration made in initView is
 * undone in onDestroy, which also stops the service started in initData.
 */
package com.melnovio.dida;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.melnovio.dida.bean.AdBeans;
import com.melnovio.dida.bean.PersionInfoBean;
import com.melnovio.dida.dialog.PopupDialog;
import com.melnovio.dida.dialog.addialog.ActiveDialog;
import com.melnovio.dida.dialog.addialog.SacleEnter;
import com.melnovio.dida.dialog.addialog.SacleLeave;
import com.melnovio.dida.fragement.FragmentBase;
import com.melnovio.dida.fragement.MyFragementManager;
import com.melnovio.dida.http.HttpManager;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.service.HeartService;
import com.melnovio.dida.service.UninstallReceiver;
import com.melnovio.dida.ui.BaseActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.DevicesUtils;
import com.melnovio.dida.utils.PermissionInterceptor;
import com.melnovio.dida.utils.PreferencesUtils;
import com.melnovio.dida.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity
{
    /**
     * Bottom bar whose item ids map to fragment indexes 0 to 3 in
     * mOnNavigationItemSelectedListener.
     */
    BottomNavigationView navView;
    /**
     * Image view handed to ActiveDialog together with the ad that is shown.
     */
    ImageView ivImg;
    /**
     * Ads parsed from the latest getPopAd response; cleared before each parse, so only the newest
     * response is held.
     */
    private List<AdBeans> adLists=new ArrayList<>();
    private ActiveDialog dialog;
    /**
     * Kept so onDestroy can stop the same HeartService that initData started; stays null if
     * initData never ran.
     */
    private Intent intent;


    /**
     * The layout must be inflated before the findViewById lookups, which would find nothing
     * without it; the EventBus registration here is what lets onEvent receive posts.
     */
    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_main);
        navView= findViewById(R.id.nav_view);
        ivImg= (ImageView) findViewById(R.id.iv_img);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        EventBus.getDefault().register(this);
    }

    /**
     * The ad request is skipped when no token is cached. initFragmentManager must run before
     * changeFragment(2), because changeFragment only shows or hides fragments that are already
     * added. The speed item is then checked so the bar matches the fragment shown at index 2.
     */
    @Override
    protected void initData()
    {
        intent=new Intent(this, HeartService.class);
        startService(intent);
        updateVersion();
        if(!TextUtils.isEmpty(CacheBean.getToken()))
        {
            getPopAd();
        }
        initFragmentManager();
        changeFragment(2);
        navView.getMenu().findItem(R.id.button_speed).setChecked(true);
        //初始化广播
        initInstallReceiver();
        //渠道999下请求读取手机状态权限
        if(!CacheBean.isIsEmulator() && CacheBean.getChannle().equals("999")) {
            checkPhonePermission();
        }
    }

    /**
     * A successful response of five characters or fewer is treated as empty; a longer one is
     * parsed as a JSON array of AdBeans. Only the first ad is shown, in a dialog that touching
     * outside cannot close, with scale animations for entering and leaving. Failures are ignored
     * and no dialog appears.
     */
    private void getPopAd() {
        HttpRequest.getActivieAd(this, new HttpListener() {
            @Override
            public void OnSuccess(String data, int id) {
                adLists.clear();
                if(!TextUtils.isEmpty(data) && data.length()>5) {
                    Gson gson=new Gson();
                    adLists.addAll(gson.fromJson(data, new TypeToken<List<AdBeans>>(){}.getType()));
                }
                if(adLists.size()>0) {
                    dialog = new ActiveDialog(MainActivity.this, R.style.SettingDialog, adLists.get(0), ivImg);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.showAnim(new SacleEnter());
                    dialog.dismissAnim(new SacleLeave());
                    dialog.show();
                    // Makes the window background transparent so the theme's window background
                    // does not show behind the dialog's own layout.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
            }

            @Override
            public void OnFail(String data, int id) { }
        });
    }

    /**
     * Receives every String posted on the default EventBus. Only "request_userinfo" triggers a
     * user-info refresh; other strings, including the "update_userinfo" this class posts itself,
     * are ignored.
     */
    @Subscribe
    public void onEvent(String event)
    {
        if(event.equals("request_userinfo"))
        {
            initMemberId();
        }
    }

    /**
     * Maps each bottom-bar item to a fragment index: notifications 0, game 1, speed 2, my 3.
     * Returning true lets the bar mark the item as selected; an unknown id returns false and
     * leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener()
    {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item)
        {
            if (item.getItemId() == R.id.button_notifications)
            {
                changeFragment(0);
                return true;
            }
            if (item.getItemId() == R.id.button_game)
            {
                changeFragment(1);
                return true;
            }
            if (item.getItemId() == R.id.button_speed)
            {
                changeFragment(2);
                return true;
            }
            if (item.getItemId() == R.id.button_my)
            {
                changeFragment(3);
                return true;
            }

            return false;
        }
    };

    /**
     * 初始化广播
     */
    private void initInstallReceiver()
    {
        // Registers an UninstallReceiver for package added, replaced and removed broadcasts. The
        // "package" data scheme is needed because these broadcasts carry a package URI, and a
        // filter without a matching scheme does not receive them.
        IntentFilter filter = new IntentFilter();
        UninstallReceiver mBatteryReceiver = new UninstallReceiver();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(mBatteryReceiver, filter);
    }

    /**
     * Adds every fragment from MyFragementManager to the content container in one transaction,
     * each tagged with its class string. Later calls to changeFragment then only toggle visibility
     * and never add them again.
     */
    public void initFragmentManager()
    {
        FragmentManager file = getSupportFragmentManager();
        FragmentTransaction ft = file.beginTransaction();
        for (FragmentBase fragment : MyFragementManager.instance().getAllFragment().values())
        {
            ft.add(R.id.content, fragment, fragment.getClass().toString());
        }
        ft.commit();
    }

    /**
     * 切换Fragment
     */
    private void changeFragment(int index)
    {
        // Looks fragments up by keys 0 to size-1, so the map must use consecutive keys starting at
        // 0, and an index outside that range hides every fragment. Example: with four fragments,
        // index 2 hides 0, 1 and 3 and shows 2, all in one commit.
        FragmentManager file = getSupportFragmentManager();
        FragmentTransaction ft = file.beginTransaction();
        HashMap<Integer, FragmentBase> all = MyFragementManager.instance().getAllFragment();
        for (int i = 0; i < all.size(); i++)
        {
            if (i == index)
                ft.show(all.get(i));
            else
                ft.hide(all.get(i));
        }
        ft.commit();
    }

    /**
     * Toggles a single fragment through a back-stack transaction. A fragment that is not yet added
     * is added to the content container and shown; one already added is hidden.
     */
    public void addFragment(int index)
    {
        FragmentBase fragment = (FragmentBase) MyFragementManager.instance().getfragment(index);
        FragmentManager file = getSupportFragmentManager();
        FragmentTransaction ft = file.beginTransaction();
        if (!fragment.isAdded())
            ft.addToBackStack(null).add(R.id.content, fragment, fragment.getClass().getName()).show(fragment).commit();
        else
            ft.addToBackStack(null).hide(fragment).commit();
    }

    /**
     * Back-press count, 0 or 1, and the time of the press that opened the current two-second
     * window in onKeyDown.
     */
    private int backPresses;
    private long firstBackPressTime;

    /**
     * Keys other than back return false at once. On the exiting press, finish is followed by
     * System.exit(0), which ends the whole process rather than only this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Two presses within 2000 ms exit. Example: a press at t=0 sets backPresses=1, a press
            // at t=1500 exits, and a press at t=2500 only restarts the window and toasts again.
            if (backPresses == 0)
            {
                firstBackPressTime = System.currentTimeMillis();
                backPresses = 1;
                ToastUtil.showTextToast(MainActivity.this, "再次返回将退出");
            }
            else if (backPresses == 1)
            {
                long time = System.currentTimeMillis();
                if (time - firstBackPressTime > 2000)
                {
                    firstBackPressTime = time;
                    ToastUtil.showTextToast(MainActivity.this, "再次返回将退出");
                    return true;
                }
                backPresses = 0;
                finish();
                System.exit(0);
            }

        }
        return false;
    }
    /**
     * Compares the server's version_code with the installed one from DevicesUtils. A missing
     * version_code stays 0 and never shows a dialog, and a JSON error keeps whatever fields were
     * read before it. When the server is newer, type 1 gives a dialog with only the update button,
     * which downloads file_url through HttpManager.down. Any other type adds a cancel button with
     * an empty handler. Example: installed 12 and server 13 with type 1 gives the one-button
     * dialog; server 12 shows nothing.
     */
    public void updateVersion()
    {
        HttpRequest.checkVersion(this, new HttpListener()
        {
            @Override
            public void OnSuccess(String data, int id)
            {
                int versioncode=DevicesUtils.getVersionCode(MainActivity.this);
                int versiongode=0;
                String url="";
                String content="";
                int type=0;
                try
                {
                    JSONObject jsonObject=new JSONObject(data);
                    if(jsonObject.has("version_code"))
                    {
                        versiongode=jsonObject.getInt("version_code");
                    }
                    content=jsonObject.getString("content");
                    url=jsonObject.getString("file_url");
                    type=jsonObject.getInt("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
                if(versiongode>versioncode)
                {
                    if(type==1)
                    {
                        // url is assigned more than once, so it is not effectively final and the
                        // anonymous listener cannot capture it directly; this final copy is
                        // captured instead.
                        String finalUrl = url;
                        PopupDialog popupDialog = PopupDialog.create(
                                MainActivity.this,
                                "版本更新",
                                content,
                                false,
                                "即刻更新",
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        HttpManager.down(MainActivity.this, finalUrl);
                                    }
                                });
                        popupDialog.show();
                        // Returns so the two-button dialog below is not built as well.
                        return;
                    }
                    String finalUrl = url;
                    PopupDialog popupDialog = PopupDialog.create(
                            MainActivity.this,
                            "版本更新",
                            content,
                            false,
                            "即刻更新",
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    HttpManager.down(MainActivity.this, finalUrl);
                                }
                            },
                            "取消",
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {

                                }
                            });
                    popupDialog.show();
                }
            }

            @Override
            public void OnFail(String data, int id) { }
        });
    }

    /**
     * Refreshes user info each time the screen comes back to the front, so changes made on other
     * screens appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //修改修改用户信息
        initMemberId();
    }

    /**
     * Posts "pop_notify_update" after any activity result, whatever the request or result code.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().post("pop_notify_update");
    }

    /**
     * Fetches the profile only when a token is cached and stores it in CacheBean. left_time is
     * saved as 1 if either remaining time is positive and 0 otherwise, so it works as a flag, not
     * a duration. memberid is saved as text, the same key MyApplication reads at startup. The
     * session limit is server_expire_time, replaced by 360000 when the VIP stamp is larger: expire
     * 600 with stamp 1000 gives 360000. The account id prefers email to phone and is empty if both
     * are empty. "update_userinfo" is posted last, so listeners read values already stored.
     */
    private void initMemberId() {
        //登录,获取到用户信息
        if(TextUtils.isEmpty(CacheBean.getToken()))
        {
            return;
        }
        HttpRequest.getPersionInfo(this, new HttpListener() {
            @Override
            public void OnSuccess(String data, int id) {
                PersionInfoBean info=new Gson().fromJson(data, PersionInfoBean.class);
                CacheBean.setPersionInfoBean(info);

                //判断是否需要开启广告位,开启,不显示功能
                CacheBean.setAccountSupportAd(info.accountShowAd());

                //获取会员时间
                long time=0L;
                if(info.getRemain_time()>0 || info.getVip_lefttime_stamp()>0)
                {
                    time=1L;
                }
                PreferencesUtils.putLong(getApplicationContext(), "left_time", time);
                PreferencesUtils.putString(getApplicationContext(), "memberid", info.getMember_id()+"");
                long timenum=info.getServer_expire_time();
                if(info.getVip_lefttime_stamp()>timenum)
                {
                    timenum=360000;
                }

                //获取每次剩余时间
                CacheBean.setMaxLeftTime(timenum);
                //获取账号id
                String accountid="";
                if(!TextUtils.isEmpty(info.getEmail()))
                {
                    accountid=info.getEmail();
                }
                else if(!TextUtils.isEmpty(info.getPhone()))
                {
                    accountid=info.getPhone();
                }
                PreferencesUtils.putString(getApplicationContext(), "accountid", accountid);
                EventBus.getDefault().post("update_userinfo");
            }

            @Override
            public void OnFail(String data, int id) {

            }
        });
    }

    //默认权限判断
    private void checkPhonePermission()
    {
        // Requests READ_PHONE_STATE. A partial grant requests again, and a full grant does nothing
        // more. A denial marked permanent opens the permission settings page for the denied
        // permissions.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback()
                {
                    @Override
                    public void onGranted(List<String> permissions, boolean all)
                    {
                        if (all)
                        {

                        }
                        else
                        {
                            checkPhonePermission();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never)
                    {
                        if (never)
                        {
                            XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                        }
                    }
                });
    }

    /**
     * Left empty; the only listener, for the bottom bar, is set in initView.
     */
    @Override
    protected void initlistener()
    {

    }
    /**
     * Unregisters from EventBus so the bus keeps no reference to the destroyed activity, and stops
     * HeartService only if initData created its intent.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(intent!=null)
        stopService(intent);
    }
}
