/*
 * Sets up app-wide state once, in the app's main process only: system services in static fields,
 * the cached token and member id, emulator detection, the HTTP clients, channel flags and
 * exception handlers. Channel flags go to CacheBean, which other screens read, such as the "999"
 * check in MainActivity. getping and checkPing measure latency to line IPs on worker threads. When
 * the last measurement finishes, all results are saved as Base64-encoded JSON under "ipping" in
 * preferences, and a settings screen, if one was passed, is updated.
 */
package com.melnovio.dida;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.github.shadowsocks.utils.SS_SDK;
import com.github.shadowsocks.utils.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.melnovio.dida.bean.AreaIpBean;
import com.melnovio.dida.bean.LinePingBean;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.ui.ActivitySetting;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.CrashExceptionHandler;
import com.melnovio.dida.utils.DateUtil;
import com.melnovio.dida.utils.PreferencesUtils;
import com.melnovio.dida.utils.Utils;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.umeng.commonsdk.UMConfigure;

import go.Seq;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MyApplication extends Application
{
    /**
     * Set first in onCreate, before the process check, so getContext returns it in any of the
     * app's processes.
     */
    private static Context context;
    /**
     * Lines of the current area type; filled by getping, after which each entry's ping is
     * overwritten by its own measurement task.
     */
    private List<LinePingBean> linePingBeanArrayList = new ArrayList<>();
    private boolean stopAddList = false;
    /**
     * Counts finished measurements; checkPing replaces it with a fresh counter so each round
     * starts at 0.
     */
    private static AtomicInteger pingCount = new AtomicInteger(0);
    public static PackageManager packageManager;
    public static Activity currentActivity;
    public static NotificationManager notification;
    public static ConnectivityManager connectivity;
    public static PowerManager powerManager;
    public static WifiManager wifiManager;

    /**
     * onCreate runs in every process of the app. A process whose name differs from the package
     * name, or whose name cannot be found, stops right after storing the context, so the SDKs and
     * handlers below are set up only in the main process.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        MyApplication.context = this;
        //防止初始化两次
        if(TextUtils.isEmpty(getCurProcessName(this)) || !getCurProcessName(context).equals(context.getPackageName()))
            return;

        initForSingBoxManager();
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "Lookcn加速器Android");
        //初始化token和memberid
        CacheBean.setToken(PreferencesUtils.getString(getContext(), Constant.TOKER));
        // Reads the member id from "memberid", which MainActivity writes after each profile fetch.
        CacheBean.setMember_id(PreferencesUtils.getString(getContext(), "memberid"));
        //判断是否是模拟器
        CacheBean.setIsEmulator(EmulatorDetectUtil.isEmulatorFromAll(context));
        initOkGo();
        initOkGoDown();
        //获取渠道信息
        initChannel();
        //初始化CRASH异常捕获
        CrashExceptionHandler.getInstance().init(this);
        CatchExceptionHandler.getInstance().init(this);
        SS_SDK.getInstance();
        SS_SDK.init(this);
    }

    /**
     * Stores the package manager and several system services in static fields so code without its
     * own context can reach them, and passes this context to Seq.
     */
    private void initForSingBoxManager() {
        Seq.setContext(this);
        packageManager = getPackageManager();
        notification = getSystemService(NotificationManager.class);
        connectivity = getSystemService(ConnectivityManager.class);
        powerManager = getSystemService(PowerManager.class);
        wifiManager = getSystemService(WifiManager.class);
    }

    /**
     * Matches this process's pid against the running app processes and returns that entry's name.
     * An empty string is returned when nothing matches, and onCreate treats that like a secondary
     * process.
     */
    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * Maps the channel name read from the APK to a numeric channel code plus flags in CacheBean.
     * Every branch sets setAllownopermission to true. Nine named channels turn downloads off,
     * while three named ones and the default branch turn them on; several also hide the banner. An
     * unrecognized or empty name gets code "5". Example: "bd_tg" gives "999", the code for which
     * MainActivity asks for phone-state permission.
     */
    private void initChannel()
    {
        // An APK without a channel gives null, which takes the default branch.
        String channel=ChannelReaderUtil.getChannel(getApplicationContext());
        if(channel==null)
            channel="";
        if(channel.equals("baidu"))
        {
            CacheBean.setSupportDownload(false);
            CacheBean.setAllownopermission(true);
            CacheBean.setChannle("21");
        }
        else if(channel.equals("sj360"))
        {
            CacheBean.setSupportDownload(false);
            CacheBean.setAllownopermission(true);
            CacheBean.setChannle("17");
        }
        else if(channel.equals("yingyongbao"))
        {
            CacheBean.setSupportDownload(true);
            CacheBean.setAllownopermission(true);
            CacheBean.setChannle("10");
        }
        else if(channel.equals("google"))
        {
            CacheBean.setSupportDownload(false);
            CacheBean.setAllownopermission(true);
            CacheBean.setChannle("16");
        }
        else if(channel.equals("xiaomi"))
        {
            CacheBean.setSupportDownload(false);
            CacheBean.setAllownopermission(true);
            CacheBean.setChannle("13");
            CacheBean.setHideBanner(true);
        }
        else if(channel.equals("meizu"))
        {
            CacheBean.setSupportDownload(false);
            CacheBean.setAllownopermission(true);
            CacheBean.setChannle("11");
            CacheBean.setHideBanner(true);
        }
        else if(channel.equals("vivo"))
        {
            CacheBean.setSupportDownload(false);
            CacheBean.setAllownopermission(true);
            CacheBean.setChannle("15");
            CacheBean.setHideBanner(true);
        }
        else if(channel.equals("oppo"))
        {
            CacheBean.setSupportDownload(false);
            CacheBean.setAllownopermission(true);
            CacheBean.setChannle("12");
            CacheBean.setHideBanner(true);
        }
        else if(channel.equals("huawei"))
        {
            CacheBean.setSupportDownload(false);
            CacheBean.setAllownopermission(true);
            CacheBean.setChannle("19");
        }
        else if(channel.equals("rongyao_app"))
        {
            CacheBean.setSupportDownload(false);
            CacheBean.setAllownopermission(true);
            CacheBean.setHideBanner(true);
            //可获取包内
            CacheBean.setChannelGetPackageShow(true);
            CacheBean.setChannle("22");
        }
        else if(channel.equals("wdj"))
        {
            CacheBean.setAllownopermission(true);
            CacheBean.setSupportDownload(true);
            CacheBean.setChannle("14");
        }else if(channel.equals("bd_tg"))
        {
            CacheBean.setAllownopermission(true);
            CacheBean.setSupportDownload(true);
            CacheBean.setChannle("999");
        }
        else
        {
            CacheBean.setAllownopermission(true);
            CacheBean.setSupportDownload(true);
            CacheBean.setChannle("5");
        }
    }

    public static Context getContext()
    {
        return MyApplication.context;
    }

    /**
     * Built with no arguments, so it posts to the looper of the thread that first loads this
     * class; getPing uses it to run the save step away from the worker threads.
     */
    public static Handler appHandler = new Handler();

    private void initOkGo()
    {
        HttpRequest.initOkGo(this);
    }

    private void initOkGoDown()
    {
        HttpRequest.initOkGoDown();
    }

    /**
     * Parses the area list JSON and rebuilds linePingBeanArrayList with entries of one type only:
     * "1" when CacheBean reports overseas and "0" otherwise. Each kept entry starts with a ping of
     * "500ms", which stays if its measurement throws. The new list is then measured with no
     * settings screen to update.
     */
    public void getping(String ipjson)
    {
        Gson gson = new Gson();
        List<AreaIpBean> areaIpBeanarrayList = new ArrayList<>();
        areaIpBeanarrayList.addAll(gson.fromJson(ipjson,new TypeToken<List<AreaIpBean>>(){}.getType()));
        linePingBeanArrayList.clear();
        for (Iterator<AreaIpBean> iterator = areaIpBeanarrayList.iterator(); iterator.hasNext(); )
        {
            AreaIpBean areaipbean = iterator.next();
            if (CacheBean.getIsOverSea())
            {
                if (areaipbean.getType().equals("1"))
                {
                    LinePingBean linePingBean = new LinePingBean();
                    linePingBean.setId(areaipbean.getArea_id());
                    linePingBean.setIp(areaipbean.getArea_ip());
                    linePingBean.setPing("500ms");
                    linePingBeanArrayList.add(linePingBean);
                } else
                {
                    iterator.remove();
                }
            } else
            {
                if (areaipbean.getType().equals("0"))
                {
                    LinePingBean linePingBean = new LinePingBean();
                    linePingBean.setId(areaipbean.getArea_id());
                    linePingBean.setIp(areaipbean.getArea_ip());
                    linePingBean.setPing("500ms");
                    linePingBeanArrayList.add(linePingBean);
                } else
                {
                    iterator.remove();
                }
            }
        }
        checkPing(null);
    }

    /**
     * Resets the shared counter, then starts one measurement per line. An empty list returns at
     * once, so nothing is saved and the passed screen gets no callback.
     */
    public void checkPing(ActivitySetting setting)
    {
        if (linePingBeanArrayList.size() == 0)
            return;
        pingCount = new AtomicInteger(0);
        for(int i = 0; i < linePingBeanArrayList.size(); i++)
        {
            getPing(linePingBeanArrayList.get(i), setting);
        }
    }

    /**
     * The finally block counts the line even when the measurement throws, so a round still
     * completes. A task that finds the count at or above the list size posts the save step to
     * appHandler. That step shuts down the ThreadUtils threads, serializes the list, removes
     * "null," text, Base64-encodes the result without line breaks and stores it under "ipping". If
     * a screen was given, it then dismisses its dialog and shows its log view. Example: with 3
     * lines, the task whose increment reaches 3 triggers the save.
     */
    private void getPing(LinePingBean bean, ActivitySetting activitySetting)
    {
        ThreadUtils.getInstance().executorOtherThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    String ping = Utils.getNetState(bean.getIp());
                    Log.d("[获取ping值]", "run: " + DateUtil.formatDate(System.currentTimeMillis()) + "   " + ping);
                    bean.setPing(ping);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
                finally
                {
                    pingCount.incrementAndGet();
                    if (pingCount.get() >= linePingBeanArrayList.size())
                    {
                        appHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ThreadUtils.getInstance().shutDownAll();
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(linePingBeanArrayList);
                                if(jsonString.contains("null"))
                                {
                                    jsonString=jsonString.replaceAll("null,","");
                                }
                                byte[] bytes = jsonString.getBytes();
                                byte[] encode = Base64.encode(bytes, Base64.NO_WRAP);
                                String encodestring = new String(encode);
                                PreferencesUtils.putString(getContext(), "ipping", encodestring);
                                if (activitySetting != null)
                                {
                                    activitySetting.dismissDialog();
                                    activitySetting.showLogView();
                                }
                            }
                        }, 0);
                    }
                }
            }
        }, 10);
    }
}
