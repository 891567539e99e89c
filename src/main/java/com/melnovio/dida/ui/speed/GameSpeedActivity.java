/*
 * Runs one game's acceleration session: entering the screen fetches lines through SpeedPresenter,
 * may download an ACL, then builds an SS_SDK profile and opens the VPN on the shared VpnSocket.
 * SS_SDK state callbacks (callback) then drive the button text, the elapsed-time chronometer and
 * the heartbeat data kept in CacheBean. Switching lines first closes the VPN with isChange set,
 * and the closed-state callback reopens it with the new lineBean. lineBean, isChange and the
 * static socket tie these paths together. initlistener relies on bean, present and instance
 * already being set by initView.
 */
package com.melnovio.dida.ui.speed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.shadowsocks.utils.SS_SDK;
import com.github.shadowsocks.utils.VpnCallback;
import com.github.shadowsocks.utils.VpnSocket;
import com.google.gson.Gson;
import com.melnovio.dida.Constant;
import com.melnovio.dida.MyApplication;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.GameDetialBean;
import com.melnovio.dida.bean.HeartBean;
import com.melnovio.dida.bean.LineBean;
import com.melnovio.dida.bean.PackageInfoBean;
import com.melnovio.dida.db.DbManager;
import com.melnovio.dida.dialog.PopupDialog;
import com.melnovio.dida.http.HttpManager;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.service.PopWindowService;
import com.melnovio.dida.ui.ActivitySetting;
import com.melnovio.dida.ui.BaseActivity;
import com.melnovio.dida.ui.WebViewActivity;
import com.melnovio.dida.ui.speed.presenter.SpeedPresenter;
import com.melnovio.dida.utils.AnmiationUtils;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.EncryptUtils;
import com.melnovio.dida.utils.GlideUtils;
import com.melnovio.dida.utils.LogUtils;
import com.melnovio.dida.utils.NotificationHelper;
import com.melnovio.dida.utils.PreferencesUtils;
import com.melnovio.dida.utils.RomUtils;
import com.melnovio.dida.utils.ToastUtil;
import com.melnovio.dida.utils.TrafficUtil;
import com.melnovio.dida.utils.Utils;
import com.melnovio.dida.view.LoadingLineView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameSpeedActivity extends BaseActivity implements VpnCallback, SpeedImpl {
    /**
     * Created in initView through VpnSocket.instance(this) and also stored in CacheBean; every
     * openVpn/closeVpn call and onActivityResult use this one socket.
     */
    private static VpnSocket instance;
    @BindView(R.id.button)
    LoadingLineView button;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.iv_speed)
    ImageView ivSpeed;
    @BindView(R.id.tv_progress)
    TextView tvProgress;//进度
    @BindView(R.id.iv_speedbg)
    ImageView ivSpeedbg;
    @BindView(R.id.rl_image)
    RelativeLayout rlImage;//中间配图

    @BindView(R.id.guide)
    ImageView guide;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.ll_data)
    LinearLayout llData;

    @BindView(R.id.split)
    View split;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.tv_time)
    Chronometer tvTime;
    @BindView(R.id.tv_up)
    TextView tvUp;
    @BindView(R.id.tv_down)
    TextView tvDown;

    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.tv_pin1)
    TextView tvPin1;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.tv_pin2)
    TextView tvPin2;
    /**
     * Read from the "ipping" preference; while it is empty the start button shows a dialog instead
     * of fetching lines, otherwise it is passed to SpeedPresenter.getLine.
     */
    private String ipping;//自由选择线路的ping

    private ObjectAnimator animatiom;
    private ValueAnimator valueAnimator;
    /**
     * True from onLineChosen until the reconnect reaches state 2 or faileData runs; it makes state
     * 4 reopen instead of stop, makes state 2 skip the first-open reporting, and blocks a second
     * switch meanwhile.
     */
    private boolean isChange = false;
    private GameDetialBean bean;
    private LineBean lineBean;
    private SpeedPresenter present;
    private ValueAnimator valueAnimator1;
    /**
     * Tracks whether the activity is resumed; the delayed runnable in callback state 2 reads it so
     * the open view is only built while visible.
     */
    private boolean isShow;
    private PopWindowService.IMyBinder iMyBinder;
    private ServiceConnection serviceConnection;
    private Intent intentSPopService;
    /**
     * From the "pop_show" preference; when true the traffic texts are hidden, the profile gets the
     * flag, and openSpeed shows the floating window and a notification.
     */
    private Boolean pop;
    private NotificationManager notificationManager;
    /**
     * Combined with a server name of "国服" or "客户端", this makes initData download default_in.acl
     * and openSpeed use "default_in" as the ACL name.
     */
    private boolean isOverseas;
    /**
     * Holds "|pkg" for each installed package whose name contains the game's process prefix, e.g.
     * prefix "com.game" with com.game.a and com.game.b installed gives "|com.game.a|com.game.b",
     * ready to append to bean.getProcess().
     */
    private String process_prefix_game = "";
    /**
     * Formats elapsed milliseconds as HH:mm:ss in UTC so the local zone offset does not shift the
     * duration.
     */
    private SimpleDateFormat sdf;
    private String cachepin1 = "0ms";

    @Override
    protected void initlistener() {
        // Both the change text and the line name open the line picker; taps are ignored until a
        // line has been loaded.
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lineBean == null) {
                    return;
                }
                present.changeline(GameSpeedActivity.this, tvChange);
            }
        });
        tvLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lineBean == null) {
                    return;
                }
                present.changeline(GameSpeedActivity.this, tvChange);
            }
        });
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Elapsed time since the chronometer base is treated as a moment after the epoch,
                // so in UTC 3,725,000 ms prints 01:02:05; HH wraps back to 00 after 24 hours.
                long time = SystemClock.elapsedRealtime() - tvTime.getBase();
                Date date = new Date(time);
                // Lazily creates the formatter if a tick arrives while sdf is still null.
                if (sdf == null) {
                    sdf = new SimpleDateFormat("HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                tvTime.setText(sdf.format(date));
            }
        });
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide.setVisibility(View.GONE);
                // A register URL takes priority and opens in WebViewActivity; otherwise the
                // "|"-separated candidate packages are tried in order and the first one with a
                // launch intent is started.
                if (!TextUtils.isEmpty(bean.getRegister_url())) {
                    startActivity(new Intent(GameSpeedActivity.this, WebViewActivity.class).putExtra("url", bean.getRegister_url()));
                    return;
                }
                String[] split = (bean.getProcess() + process_prefix_game).split("\\|");
                for (int i = 0; i < split.length; i++) {
                    Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(split[i]);
                    if (launchIntentForPackage != null) {
                        startActivity(launchIntentForPackage);
                        break;
                    }
                    // Reached only when the last candidate also has no launch intent, because a
                    // success breaks out of the loop earlier.
                    if (i == split.length - 1) {
                        Toast.makeText(GameSpeedActivity.this, getString(R.string.cannot_findapp), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Same launch logic as the guide icon: register URL first, then the first launchable
        // package.
        ivSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.getRegister_url())) {
                    startActivity(new Intent(GameSpeedActivity.this, WebViewActivity.class).putExtra("url", bean.getRegister_url()));
                    return;
                }
                String[] split = (bean.getProcess() + process_prefix_game).split("\\|");
                for (int i = 0; i < split.length; i++) {
                    Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(split[i]);
                    if (launchIntentForPackage != null) {
                        startActivity(launchIntentForPackage);
                        break;
                    }
                    if (i == split.length - 1) {
                        Toast.makeText(GameSpeedActivity.this, getString(R.string.cannot_findapp), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In state 2 the click goes straight to SS_SDK.openVpn on the shared socket; only
                // other states fall through to the line-fetch path.
                int state = SS_SDK.getInstance().getVPNstate();
                // Stays disabled until callback state 2 (first open) or faileData enables it
                // again.
                button.setEnabled(false);
                if (2 == state) {
                    button.startLoading();
                    SS_SDK.getInstance().openVpn(instance);
                    return;
                }

                // Without a stored ping no line can be requested; both dialog buttons finish this
                // screen, one after opening ActivitySetting with showLog false.
                if (TextUtils.isEmpty(ipping)) {
                    PopupDialog.create(GameSpeedActivity.this, "提示", getString(R.string.wait_ping), false,
                            "前往重置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(GameSpeedActivity.this, ActivitySetting.class);
                                    intent.putExtra("showLog", false);
                                    startActivity(intent);
                                    finish();
                                }
                            }, "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            GameSpeedActivity.this.finish();
                        }
                    }).show();
                    return;
                }

                // Shows the loading image, asks the presenter for lines (answered through
                // onLinesLoaded) and starts the progress animation that state 2 or faileData later
                // cancels.
                GlideUtils.LoadImage(GameSpeedActivity.this, R.mipmap.speedloding, ivSpeed);
                present.getLine(bean, ipping, GameSpeedActivity.this);
                valueAnimator = AnmiationUtils.startAnima(tvProgress, tvProgress);
            }
        });

        // Starts acceleration automatically on entry unless the SDK already reports state 2.
        if (2 != SS_SDK.getInstance().getVPNstate()) {
            button.performClick();
        }
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_speed);
        ButterKnife.bind(this);
        // Read again in initData, there without a default value.
        ipping = PreferencesUtils.getString(this, "ipping", "");
        pop = PreferencesUtils.getBoolean(this, "pop_show", false);
        if (pop) {
            tvUp.setVisibility(View.GONE);
            tvDown.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
        }
        isOverseas = CacheBean.getIsOverSea();

        SS_SDK.getInstance().setStateCallback(this);
        EventBus.getDefault().register(this);

        present = new SpeedPresenter(this);
        // The game arrives as the serializable "game" extra and is required: its fields are read
        // immediately below.
        bean = (GameDetialBean) getIntent().getSerializableExtra("game");
        process_prefix_game = "";
        // Matching uses contains, so the prefix may occur anywhere in an installed package name.
        if (!TextUtils.isEmpty(bean.getProcess_prefix())) {
            List<PackageInfoBean> installPack = Utils.queryFilterApp(true, "", "");
            for (int i = 0; i < installPack.size(); i++) {
                if (installPack.get(i).getPackName().contains(bean.getProcess_prefix())) {
                    process_prefix_game = process_prefix_game + "|" + installPack.get(i).getPackName();
                }
            }
        }
        // The alias is shown when present, else the plain name.
        if (TextUtils.isEmpty(bean.getAlias_name())) {
            titletextview.setText(bean.getName());
        } else {
            titletextview.setText(bean.getAlias_name());
        }
        leftimageview.setVisibility(View.VISIBLE);

        tvService.setText(bean.getServer_name() + " 模式:一");
        sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        instance = VpnSocket.instance(this);
        CacheBean.setVPNSocket(instance);
    }


    @Override
    protected void initData() {
        ipping = PreferencesUtils.getString(this, "ipping");
        // For the two server names while overseas, default_in.acl is downloaded with the current
        // time appended to its URL so each request URL differs; both result callbacks are empty
        // and openSpeed does not wait for this download.
        if (bean.getServer_name().equals("国服") || bean.getServer_name().equals("客户端")) {
            if (isOverseas)
                downDefaultInAcl();
        }
    }

    private void downDefaultInAcl() {
        HttpManager.downAcl(this, "default_in.acl", Constant.DEFAULT_INACL + System.currentTimeMillis(), new HttpListener() {
            @Override
            public void OnSuccess(String str, int type) {
            }

            @Override
            public void OnFail(String data, int type) {

            }
        });
    }


    @Override
    public void callback(int state) {
        // Switches on the SDK's numeric VPN state; the heartbeat and timer work is done in states
        // 2 and 4.
        switch (state) {
            case 1:
                //开启中
                button.setText("正在连接");
                break;
            case 2:
                //已开启
                button.stopLoading();

                // The heartbeat is built from the current line and game with mode "1", netflow 0
                // and the start wall-clock time; trafficinfo later updates netflow on the copy
                // held in CacheBean.
                Gson gson = new Gson();
                HeartBean heartBean = new HeartBean();
                // lineBean must be set before state 2 arrives; onLinesLoaded or onLineChosen
                // assigns it before the VPN is opened.
                heartBean.setLine_id(lineBean.getLine_id());
                heartBean.setAccount(lineBean.getUsername());
                heartBean.setMode("1");
                CacheBean.setMode("1");
                heartBean.setDedicated_id(lineBean.getDedicated_id());
                heartBean.setEntrance_id(lineBean.getEntrance_id());
                heartBean.setExport_id(lineBean.getExport_id());
                heartBean.setGame_zone_id(bean.getGame_zone_id());
                // The numeric port is turned into a string by concatenation.
                heartBean.setLine_port(lineBean.getPort() + "");

                CacheBean.setGameid(bean.getGame_zone_id());
                CacheBean.setLineId(lineBean.getLine_id());
                heartBean.setNetflow(0);
                heartBean.setSpeedstarttime(System.currentTimeMillis());
                CacheBean.setHeartBean(heartBean);
                // After a line switch only the timer restarts; the start report, the "open_heart"
                // and "200" events and the progress finish are done on the first open only.
                if (isChange) {
                    isChange = false;
                    CacheBean.setStarttime(SystemClock.elapsedRealtime());

                    tvTime.setBase(SystemClock.elapsedRealtime());
                    tvTime.start();
                    button.setText("停止加速");
                } else {
                    present.openSpeed(bean, lineBean, this);
                    EventBus.getDefault().post("open_heart");
                    EventBus.getDefault().post("200");
                    button.setEnabled(true);
                    if (valueAnimator != null) {
                        valueAnimator.cancel();
                        // The finishing animation continues from the value the cancelled progress
                        // animation had reached.
                        AnmiationUtils.startAnimaOK(this, tvProgress, (Float) valueAnimator.getAnimatedValue());
                    }
                    // Waits 1500 ms before showing the running view and starting the timer; if
                    // paused meanwhile, nothing is done here and onResume builds the view instead.
                    MyApplication.appHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isShow) {
                                GlideUtils.LoadCircleImage(GameSpeedActivity.this, R.mipmap.icon_lanch, guide);
                                initOpenView();
                                CacheBean.setStarttime(SystemClock.elapsedRealtime());
                                tvTime.setBase(SystemClock.elapsedRealtime());
                                tvTime.start();
                            }
                        }
                    }, 1500);
                }

                break;
            case 3:
                //正在关闭
                button.setText("正在停止");
                break;
            case 4:
                //已关闭
                CacheBean.setHeartBean(null);
                // A switch closes the VPN first (onLineChosen); reaching closed with isChange set
                // reopens with the new lineBean. Otherwise this is a user stop: the session is
                // reported and the screen closes.
                if (isChange) {
                    openSpeed(false);
                } else {
                    // Reports the stop with mode "1" and the line port before clearing the cached
                    // game id.
                    present.stopSpeed(bean, "1", lineBean.getPort() + "", this);
                    if (tvTime != null) {
                        tvTime.stop();
                    }
                    CacheBean.setGameid("");
                    button.stopLoading();
                    button.setText("已停止加速");
                    finish();
                }
                break;
        }

    }

    /**
     * Switches the screen to the running layout: stop text, game image, rotating effect behind it,
     * and the current line name and ping.
     */
    private void initOpenView() {
        button.setText("停止加速");
        tvProgress.setVisibility(View.GONE);
        GlideUtils.LoadCircleImage(this, R.mipmap.loadicon, ivSpeed);
        GlideUtils.LoadCircleImage(this, bean.getBig_img(), ivSpeed);
        GlideUtils.LoadCircleImage(this, R.mipmap.icon_effect, ivSpeedbg);
        animatiom = AnmiationUtils.animatiom(ivSpeedbg);
        animatiom.start();
        if (valueAnimator1 != null && valueAnimator1.isRunning()) {
            valueAnimator1.cancel();
            valueAnimator1 = null;
        }

        // A fresh activity that finds the VPN already open has no lineBean, so the line is
        // reloaded from the database by the id cached when the VPN opened; onLinesLoaded stores
        // lines there.
        if (lineBean == null) {
            lineBean = DbManager.getInstance().getLine(CacheBean.getLineId());
        }

        AnmiationUtils.moveAnima(seekbar);
        tvLine.setText(lineBean.getName());
        tvPin2.setText(lineBean.getLine_ping() + "ms");
        guide.setVisibility(View.VISIBLE);

    }


    @Override
    public void trafficinfo(String up, String down) {
        text2.setText(up);
        text3.setText(down);
        HeartBean bean = CacheBean.getHeartBean();
        if (bean == null) {
            return;
        }
        if (down != null) {
            bean.setNetflow(TrafficUtil.INSTANCE.getTrafficFormat(down));
        } else {
            bean.setNetflow(0);
        }
        CacheBean.setHeartBean(bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever the request code, goes to the socket: anything but RESULT_OK
        // cancels the start, RESULT_OK continues with serviceLoad.
        if (resultCode != RESULT_OK) {
            instance.cancelStart();
        } else {
            instance.serviceLoad();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only stops the chronometer display; the session start stays in
        // CacheBean.getStarttime for onResume.
        isShow = false;
        if (valueAnimator1 != null) {
            valueAnimator1.cancel();
        }
        if (tvTime != null) {
            tvTime.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
        int state = SS_SDK.getInstance().getVPNstate();
        // With the VPN open, the chronometer base is restored from the cached start time so the
        // shown duration keeps counting across pauses and recreation.
        if (2 == state) {
            tvTime.setBase(CacheBean.getStarttime());
            tvTime.start();
            initOpenView();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onLinesLoaded(List<LineBean> datas, String msg) {
        if (datas != null) {
            DbManager.getInstance().insertLine(datas);
            //Acl
            String aclUrl = bean.getAcl_url();
            // The first returned line is used. If an ACL URL is set, opening waits for onAclResult.
            // Otherwise it opens directly.
            lineBean = datas.get(0);
            //如果有Acl
            if (!TextUtils.isEmpty(aclUrl)) {
                // With an ACL URL, opening waits for onAclResult; a failed download goes to
                // faileData.
                present.downAcl(this, aclUrl);
            } else {
                openSpeed(false);
            }
        } else {
            faileData(msg);
        }
    }

    @Override
    public void onAclResult(boolean ok, String msg) {
        if (ok) {
            openSpeed(true);
        } else {
            faileData(msg);
        }
    }

    @Override
    public void onLineChosen(LineBean bean) {
        LogUtils.d("hello", "getchoiceLine");
        if (isChange)
            return;
        if (bean.getLine_id().equals(CacheBean.getLineId()))
            return;
        tvLine.setText(bean.getName());
        button.startLoading();
        this.lineBean = bean;
        isChange = true;
        SS_SDK.getInstance().closeVpn(instance);

    }

    /**
     * Builds the per-app routing list and ACL name, sets the SDK profile and opens the VPN.
     * Example: process "com.a", prefix list "|com.a.x", web login on with system browsers "com.b|"
     * gives "com.a|com.a.x|com.b|".
     */
    private void openSpeed(boolean isAcl) {
        // Only "1" enables web login, which also adds the system browsers to the routed packages.
        boolean bip = bean.getIs_web_login().equals("1");
        String browser = "";
        if (bip) {
            browser = getBrowserPackageName(this);
            bip = true;
        }
        String acl_name = "";
        // The ACL is named by the MD5 hex of its URL; the overseas rule below can replace that
        // name with "default_in".
        if (!TextUtils.isEmpty(bean.getAcl_url())) {
            acl_name = EncryptUtils.md5(bean.getAcl_url());
        }


        String process = bean.getProcess();


        if (!TextUtils.isEmpty(process_prefix_game)) {
            process = process + process_prefix_game;
        }

        // A register URL replaces the whole list with this app's own package, dropping the game
        // packages.
        if (!TextUtils.isEmpty(bean.getRegister_url())) {
            process = "com.melnovio.dida";
        }


        //添加浏览器
        if (!TextUtils.isEmpty(browser)) {
            // getBrowserPackageName already ends each name with "|", so only a missing separator
            // before the first browser is added.
            if (process.endsWith("|"))
                process = process + browser;
            else
                process = process + "|" + browser;
        }
        if (bean.getServer_name().equals("国服") || bean.getServer_name().equals("客户端")) {
            if (isOverseas) {
                acl_name = "default_in";
            }

        }
        // On the ROM RomUtils detects, one more system package is appended to the routed list.
        if (RomUtils.isXiaomi()) {
            process = process + "|com.miui.securitycenter";
        }

        // Profile: entrance IP, port and username of the chosen line, fixed "origin", the package
        // list, support_google equal to "1", ACL name, web-login flag, speed limit and the pop
        // flag.
        SS_SDK.getInstance().setProfile(lineBean.getEntrance_ip(), lineBean.getPort(), lineBean.getUsername(), "origin"
                , process, "1".equals(bean.getSupport_google()), acl_name, bip, bean.getLimit_speed(), pop);

        SS_SDK.getInstance().openVpn(instance);
        // The notification manager is kept so onDestroy can cancel the notification.
        if (pop) {
            showPopWindow();
            notificationManager = NotificationHelper.showNotification(this, "Lookcn加速器", "游戏加速护航中...");
        }
    }


    /**
     * Reuses the binder once bound; otherwise starts PopWindowService and binds it, sending the
     * same call once connected. Starting and binding are both undone in onDestroy.
     */
    private void showPopWindow() {
        if (iMyBinder != null) {
            iMyBinder.invokeMethodInMyService("", "ExportID :", 0.0F);
        } else {
            intentSPopService = new Intent(this, PopWindowService.class);
            startService(intentSPopService);
            // 为了获取MyService中的IBinder对象，定义一个服务连接对象
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    iMyBinder = (PopWindowService.IMyBinder) iBinder;
                    iMyBinder.invokeMethodInMyService("", "ExportID :", 0.0F);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {

                }
            };
            //绑定服务
            bindService(intentSPopService, serviceConnection, BIND_AUTO_CREATE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onEventMainThread(String str) {
        switch (str) {

            case "STOPSSR_RESB":
                PreferencesUtils.putBoolean(this, "STOPSSR_RESB_SHOW", true);
                PopupDialog.create(this, getString(R.string.tips), getString(R.string.speedtoswitch), false,
                        getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming stores the flag, hands the socket to SS_SDK.openVpn
                                // and closes the screen; cancelling leaves everything as is.
                                PreferencesUtils.putBoolean(GameSpeedActivity.this.getApplicationContext(), "STOPSSR_RESB", true);
                                SS_SDK.getInstance().openVpn(instance);
                                finish();
                            }
                        }, getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }

                }).show();
                break;

        }
    }


    @Override
    protected void onDestroy() {
        // Releases what initView and showPopWindow set up: the cached socket and the EventBus
        // registration; the service is unbound and stopped only if it was bound, and all this
        // app's notifications are cancelled.
        super.onDestroy();

        CacheBean.setVPNSocket(null);
        EventBus.getDefault().unregister(this);
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            stopService(intentSPopService);
        }
        if (notificationManager != null)
            notificationManager.cancelAll();
    }

    private void faileData(String msg) {
        // Clearing isChange allows later line switches; the button is enabled again and the
        // progress resets to 0% before the error dialog, whose second button closes the screen.
        isChange = false;
        button.setEnabled(true);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        tvProgress.setText("0%");
        PopupDialog.create(this, "",
                "加速失败了，请联系在线客服或重启加速器" + msg, false
                , "在线客服", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Without CacheBean.getQqJumpInfo() only a toast is shown; with it the
                            // second space-separated token is appended to the fixed URL and
                            // opened.
                            if (!TextUtils.isEmpty(CacheBean.getQqJumpInfo())) {
                                String url =
                                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D";
                                // Needs at least two space-separated tokens; with fewer the array
                                // access throws and the catch below shows a toast instead.
                                url = url + CacheBean.getQqJumpInfo().split(" ")[1];
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } else {
                                ToastUtil.showTextToast(MyApplication.getContext(), "请登录官网联系客服！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CatchExceptionHandler.getInstance().handleCatchException(e);
                            ToastUtil.showTextToast(MyApplication.getContext(), "您还没有安装QQ，请先安装软件");
                        }
                    }
                }, "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }


    //  获取浏览器包名
    public static String getBrowserPackageName(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent2 = new Intent();
        intent2.setAction(Intent.ACTION_VIEW);
        intent2.addCategory(Intent.CATEGORY_BROWSABLE);
        intent2.setData(Uri.parse("http://"));
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent2, PackageManager.GET_INTENT_FILTERS);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        for (ResolveInfo resolveInfo2 : resolveInfoList) {
            // only system browsers are collected
            if ((resolveInfo2.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                sb.append(resolveInfo2.activityInfo.packageName + "|");
            }
        }
        return sb.toString();
    }
}
