/*
 * Sets up the shared HTTP client and the download service, and turns each app action into a signed
 * POST sent through HttpManager.PostData. initOkGo must run before any request, because it fills
 * the static builder that getOkHttpclient and OkGo depend on. Nearly every request method follows
 * one pattern. It puts parameters in alphabetical key order, adds a seconds timestamp from
 * getTime, computes a sign with dillSign over the parameters so far, and adds that sign. It then
 * re-puts some values in raw form before posting. Token, mode, channel and game id come from
 * CacheBean, so what is sent depends on what login and other screens have cached there.
 */
package com.melnovio.dida.http;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;
import com.melnovio.dida.Constant;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.HeartBean;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.DevicesUtils;
import com.melnovio.dida.utils.EncryptUtils;
import com.melnovio.dida.utils.LogUtils;
import com.melnovio.dida.utils.ToastUtil;
import com.melnovio.dida.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * All members are static, so every caller shares one client configuration and one last-timestamp
 * field.
 */
public class HttpRequest {

    private static final String TAG = "HttpRequest";
    /**
     * Used only as the source of builder in initOkGo; requests go through clients built from the
     * builder instead.
     */
    private static OkHttpClient okHttpclient;
    /**
     * Holds the timeouts, cookie jar, host-name check and optional logging. It is null until
     * initOkGo runs, so getOkHttpclient throws a NullPointerException if it is called first.
     */
    private static OkHttpClient.Builder builder;
    /**
     * Holds the value last returned by getTime; each call overwrites it.
     */
    private static String time;

    /**
     * Builds a fresh client from the shared builder on every call. Clients from separate calls
     * share settings but are separate objects, and later builder changes reach only clients built
     * afterwards.
     */
    public static OkHttpClient getOkHttpclient() {
        return builder.build();
    }

    /**
     * Call once with the Application before any request is made. Reads and writes time out after
     * 10 seconds, and connects time out after 30 seconds.
     */
    public static void initOkGo(Application application) {
        okHttpclient = new OkHttpClient();
        builder = okHttpclient.newBuilder();
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(application)));
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        // The builder keeps a single cookie jar, so this in-memory store replaces the
        // database-backed one set two calls earlier. Cookies in the built client therefore last
        // only for the life of the process.
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
        // 使用系统默认的主机名校验
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Delegating to the platform default keeps the standard match between the
                // requested host and the server certificate for every HTTPS call.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
        builder.hostnameVerifier(hostnameVerifier);
        if (!Constant.IS_RELEASE) {
            //log相关
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("LINGSHI");
            // BODY level prints headers and full request and response bodies, which include token
            // and sign values.
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            loggingInterceptor.setColorLevel(Level.INFO);
            builder.addInterceptor(loggingInterceptor);
        }
        // OkGo gets its own client, built at this moment. Builder changes made after this call do
        // not reach OkGo.
        OkGo.getInstance().init(application).setOkHttpClient(builder.build());
    }

    /**
     * Points OkDownload at Constant.FNAPP and lets three downloads run at the same time. The
     * listener for all tasks ending does nothing.
     */
    public static void initOkGoDown() {
        OkDownload okDownload = OkDownload.getInstance();
        okDownload.setFolder(Constant.FNAPP);
        okDownload.getThreadPool().setCorePoolSize(3);
        okDownload.addOnAllTaskEndListener(new XExecutor.OnAllTaskEndListener() {
            @Override
            public void onAllTaskEnd() {
            }
        });
    }


    /**
     * Unix time in whole seconds, as a string. Integer division drops the milliseconds, so
     * 1,234,567 ms gives "1234". Two calls within the same second return the same value.
     */
    public static String getTime() {
        time = (System.currentTimeMillis() / 1000) + "";
        return time;
    }

    /**
     * URL-encodes as UTF-8, then lowercases the whole result, so percent escapes become lowercase
     * too: "A/b" encodes to "A%2Fb" and is returned as "a%2fb". UTF-8 is always available on the
     * platform, so the catch branch is not reached in practice; if it were, the exception would be
     * reported and "" returned.
     */
    public static String getString(String str) {
        String s = "";
        try {
            s = URLEncoder.encode(str, "UTF-8").toLowerCase();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
        return s;
    }


    /**
     * 获取配置
     *
     * @param listener
     */
    public static void getConfig(final Context context, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        HttpManager.PostData(false, context, httpParams, NetUtils.GET_CONFIG, listener);
    }

    /**
     * 获取线路
     *
     * @param listener
     */
    public static void getLine(final Context context, int mode, String game_zone_id, String ping_info, String server_id, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("game_zone_id", game_zone_id);
        httpParams.put("mode", mode);
        httpParams.put("ping_info", Utils.getString(ping_info));
        httpParams.put("server_id", server_id);
        httpParams.put("token", Utils.getString(CacheBean.getToken()));
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        // Putting an existing key again replaces its value in HttpParams, so the posted token is
        // the raw cached one rather than the signed form.
        httpParams.put("token", CacheBean.getToken());
        httpParams.put("ping_info", ping_info);
        HttpManager.PostData(false, context, httpParams, NetUtils.GET_LINE, listener);
    }

    /**
     * 菜单
     *
     * @param listener
     */
    public static void getMenu(final Context context, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        HttpManager.PostData(true, context, httpParams, NetUtils.GET_MENU, listener);
    }

    /**
     * 登录获取验证码
     *
     * @param listener
     */
    public static void getCode(final Context context, String areacode, String mobile, String type, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("areacode", areacode);
        httpParams.put("objects", Utils.getString(mobile));
        httpParams.put("ts", getTime());
        httpParams.put("type", type);
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("objects", mobile);
        HttpManager.PostData(true, context, httpParams, NetUtils.GET_CODE, listener);
    }

    /**
     * 验证滑块验证码
     *
     * @param listener
     */
    public static void checkCaptcha(final Context context, final String ticket, final String randstr, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("randstr", randstr);
        httpParams.put("ticket", ticket);
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        // debug is added after the sign is taken, so it is sent but left out of the signed string.
        httpParams.put("debug", 2);
        httpParams.put("sign", sign);
        HttpManager.PostData(true, context, httpParams, NetUtils.CHECK_CAPTCHA, listener);
    }

    /**
     * 登录
     *
     * @param listener
     */
    public static void getLogin(final Context context, final int loginType, final String acount, final String passwoard, String areacode, final String wxcode, final String phoneKey, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        if (!TextUtils.isEmpty(areacode)) {
            httpParams.put("areacode", areacode);
        }
        // For example, type 12 with "1234" posts code=1234, with no password and no phone_key.
        // code is never transformed, so its signed and sent values match.
        if (loginType == 11 || loginType == 12) {
            httpParams.put("code", passwoard);
        }
        httpParams.put("objects", Utils.getString(acount));
        // The same three-way test is repeated after signing, so the raw value replaces exactly the
        // key that was signed in transformed form.
        if (loginType != 11 && loginType != 12 && loginType != 16) {
            httpParams.put("password", Utils.getString(passwoard));
        }
        if (loginType == 16) {
            httpParams.put("phone_key", Utils.getString(phoneKey));
        }
        httpParams.put("ts", getTime());
        httpParams.put("type", loginType);
        // wx_openid is added only when wxcode is non-empty. It stays last because it sorts after
        // ts and type.
        if (!TextUtils.isEmpty(wxcode))
            httpParams.put("wx_openid", wxcode);
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        // objects is always re-put raw, whichever login type is used.
        httpParams.put("objects", acount);
        if (loginType != 11 && loginType != 12 && loginType != 16) {
            httpParams.put("password", passwoard);
        }
        if (loginType == 16) {
            httpParams.put("phone_key", phoneKey);
        }
        HttpManager.PostData(true, context, httpParams, NetUtils.GET_LOGIN, listener);
    }


    /**
     * 获取服务器时间
     *
     * @param listener
     */
    public static void getServerTime(final Context context, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        HttpManager.PostData(false, context, httpParams, NetUtils.GET_TIME, listener);
    }

    /**
     * 设置密码
     *
     * @param listener
     */
    public static void setPassword(final Context context, String password, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("old_password", Utils.getString(password));
        httpParams.put("password", Utils.getString(password));
        httpParams.put("token", Utils.getString(CacheBean.getToken()));
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("old_password", password);
        httpParams.put("password", password);
        httpParams.put("token", CacheBean.getToken());
        HttpManager.PostData(true, context, httpParams, NetUtils.SETPASSWORD, listener);
    }

    /**
     * 获取公告
     *
     * @param listener
     */
    public static void getNotice(final Context context, String label, String game_name, String page, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        if (!TextUtils.isEmpty(game_name)) {
            httpParams.put("game_name", Utils.getString(game_name));
        }
        httpParams.put("label", label);
        httpParams.put("page", page);
        httpParams.put("page_size", 10);
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        if (!TextUtils.isEmpty(game_name)) {
            httpParams.put("game_name", game_name);
        }
        HttpManager.PostData(true, context, httpParams, NetUtils.GET_NOTICE, listener);
    }

    /**
     * 公告点击
     *
     * @param is_out
     * @param article_id
     */
    public static void noticeOnclick(final Context context, String is_out, String article_id) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("article_id", article_id);
        httpParams.put("is_out", is_out);
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        HttpManager.PostData(true, context, httpParams, NetUtils.NOTICE_ONCLICL);
    }

    /**
     * banner
     *
     * @param label
     * @param listener
     */
    public static void getbanner(final Context context, String label, final HttpListener listener) {
        // Signs only label and ts; label goes in unchanged.
        final HttpParams httpParams = new HttpParams();
        httpParams.put("label", label);
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        HttpManager.PostData(true, context, httpParams, NetUtils.GET_BANNER, listener);
    }

    /**
     * 最新公告
     *
     * @param listener
     */
    public static void getNewNotice(final Context context, int page, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        httpParams.put("page_size", 20);
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        HttpManager.PostData(false, context, httpParams, NetUtils.NewNotice, listener);
    }

    /**
     * 我的游戏
     *
     * @param listener
     */
    public static void getMyGame(final Context context, String game_names, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("game_names", Utils.getString(game_names));
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("game_names", game_names);
        HttpManager.PostData(false, context, httpParams, NetUtils.MYGAME, listener);
    }

    /**
     * 加速页面，游戏详情
     *
     * @param id
     * @param listener
     */
    public static void getGameInfo(final Context context, String id, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("game_zone_id", id);
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        HttpManager.PostData(true, context, httpParams, NetUtils.GET_GAMEINFO, listener);
    }

    /**
     * 安装上传
     */
    public static void install(final Context context) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("channel", CacheBean.getChannle());
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        HttpManager.PostData(false, context, httpParams, NetUtils.INSTALL);
    }

    /**
     * 充值列表
     *
     * @param listener
     */
    public static void rechargeList(final Context context, final HttpListener listener) {
        // Same minimal ts-only request as getConfig.
        final HttpParams httpParams = new HttpParams();
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        HttpManager.PostData(true, context, httpParams, NetUtils.RECHARGELIST, listener);
    }

    /**
     * 按标签查询游戏
     *
     * @param game_tag
     * @param page_index
     * @param listener
     */
    public static void queryTypeGames(final Context context, String game_tag, int page_index, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("game_tag", Utils.getString(game_tag));
        httpParams.put("page_index", page_index);
        httpParams.put("page_size", "10");
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("game_tag", game_tag);
        HttpManager.PostData(true, context, httpParams, NetUtils.QUERY_TYPE_GAMES, listener);
    }

    /**
     * 搜素
     *
     * @param keywords
     * @param listener
     */
    public static void searchGames(final Context context, String keywords, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("keywords", Utils.getString(keywords));
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("keywords", keywords);
        HttpManager.PostData(false, context, httpParams, NetUtils.SEARCH_GAMES, listener);

    }

    /**
     * 我的页面信息
     *
     * @param listener
     */
    public static void getPersionInfo(final Context context, final HttpListener listener) {
        // With no token it returns before building anything, and the listener is never called.
        // Callers waiting on a callback get none.
        if (TextUtils.isEmpty(CacheBean.getToken())) return;
        final HttpParams httpParams = new HttpParams();
        httpParams.put("token", Utils.getString(CacheBean.getToken()));
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("token", CacheBean.getToken());
        HttpManager.PostData(false, context, httpParams, NetUtils.GET_PERSIONINFO, listener);
    }

    /**
     * 版本更新
     *
     * @param listener
     */
    public static void checkVersion(final Context context, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("ts", getTime());
        httpParams.put("version_code", DevicesUtils.getVersionCode(context));
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        HttpManager.PostData(false, context, httpParams, NetUtils.CHECK_VERSION, listener);
    }

    /**
     * 错误上报
     */
    public static void error(final Context context, final String id, final String msg) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("error_code", id);
        httpParams.put("error_msg", Utils.getString(msg));
        httpParams.put("error_type", id);
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("error_msg", msg);
        HttpManager.PostData(true, context, httpParams, NetUtils.BUGLY);
    }

    /**
     * 加速成功
     *
     * @param listener
     */
    public static void gameSpeed(final Context context, final String entrance_id, final String export_id, final String game_zone_id, final String line_id, final String port, final HttpListener listener) {
        LogUtils.d("hello", "加速成功");
        final HttpParams httpParams = new HttpParams();
        httpParams.put("entrance_id", entrance_id);
        httpParams.put("export_id", export_id);
        httpParams.put("game_zone_id", game_zone_id);
        httpParams.put("line_id", line_id);
        httpParams.put("mode", CacheBean.getMode());
        httpParams.put("port", port);
        httpParams.put("token", Utils.getString(CacheBean.getToken()));
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("token", CacheBean.getToken());
        HttpManager.PostData(false, context, httpParams, NetUtils.ADDSPEED_OK, listener);
    }

    /**
     * 中断加速
     *
     * @param listener
     */
    public static void cancleSpeed(final Context context, final String game_zone_id, final String line_id, final String port, final String mode, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("game_zone_id", game_zone_id);
        httpParams.put("line_id", line_id);
        httpParams.put("mode", mode);
        httpParams.put("os_info", "android");
        httpParams.put("port", port);
        httpParams.put("token", Utils.getString(CacheBean.getToken()));
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("token", CacheBean.getToken());
        HttpManager.PostData(false, context, httpParams, NetUtils.ADDSPEED_NO, listener);
    }

    /**
     * 心跳
     *
     * @param heartbeat
     * @param listener
     */
    public static void getHeart(final Context context, HeartBean heartbeat, final HttpListener listener) {
        long L = heartbeat.getSpeedstarttime();
        String mSpeedtime = "";
        // A start time of 0 means no speed session, so speed_times is sent as an empty string.
        // Otherwise it is the elapsed whole seconds; for example, a start 90,500 ms ago gives
        // "90".
        if (L != 0) {
            mSpeedtime = ((System.currentTimeMillis() - heartbeat.getSpeedstarttime()) / 1000) + "";
        }
        final HttpParams httpParams = new HttpParams();
        httpParams.put("account", heartbeat.getAccount());
        httpParams.put("dedicated_id", heartbeat.getDedicated_id());
        httpParams.put("entrance_id", heartbeat.getEntrance_id());
        httpParams.put("export_id", heartbeat.getExport_id());
        // With no cached game id, "0" is sent as game_zone_id.
        if (TextUtils.isEmpty(CacheBean.getGameid())) {
            httpParams.put("game_zone_id", "0");
        } else {
            httpParams.put("game_zone_id", CacheBean.getGameid());
        }
        httpParams.put("line_id", heartbeat.getLine_id());
        httpParams.put("line_port", heartbeat.getLine_port());
        httpParams.put("mode", CacheBean.getMode());
        httpParams.put("netflow", heartbeat.getNetflow());
        // speed is always sent as 1.
        httpParams.put("speed", 1);
        httpParams.put("speed_times", mSpeedtime);
        httpParams.put("token", Utils.getString(CacheBean.getToken()));
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("token", CacheBean.getToken());
        HttpManager.PostData(false, context, httpParams, NetUtils.HEARTBEAT, listener);
    }


    /**
     * 下单
     *
     * @param listener
     */
    public static void recharge(final Context context, final String type, final String money, final String product_id, final String coupon_id, String is_check_timer, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("coupon_id", coupon_id);
        httpParams.put("is_check", is_check_timer);
        httpParams.put("is_discount", "0");
        httpParams.put("money", Utils.getString(money));
        httpParams.put("pay_type", type);
        httpParams.put("product_id", product_id);
        httpParams.put("token", Utils.getString(CacheBean.getToken()));
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("token", CacheBean.getToken());
        httpParams.put("money", money);
        HttpManager.PostData(false, context, httpParams, NetUtils.PAY, listener);
    }

    /**
     * 查询订单
     *
     * @param listener
     */
    public static void queryOrder(final Context context, String trade_order_no, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("token", Utils.getString(CacheBean.getToken()));
        httpParams.put("trade_order_no", trade_order_no);
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("token", CacheBean.getToken());
        HttpManager.PostData(false, context, httpParams, NetUtils.ORDERQUERY, listener);
    }


    /**
     * 注销账号
     */
    public static void setAccountLogOut(final Context context, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("token", Utils.getString(CacheBean.getToken()));
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("token", CacheBean.getToken());
        HttpManager.PostData(true, context, httpParams, NetUtils.ACCOUNT_LOGOUT, listener);
    }


    /**
     * oss日志上传
     *
     * @param paths    日志文件
     * @param listener
     */
    public static void uploadLogOss(final Context context, File paths, final HttpListener listener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) return;
        final HttpParams httpParams = new HttpParams();
        String name = paths.getName();
        // Every ".txt" in the file name is removed, so "log_3.txt" gives save_name "log_3".
        httpParams.put("save_name", name.replace(".txt", ""));
        httpParams.put("token", Utils.getString(CacheBean.getToken()));
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        // The file is put after the sign is taken, so the upload itself is not part of the signed
        // string.
        httpParams.put("file", paths);
        httpParams.put("sign", sign);
        httpParams.put("token", CacheBean.getToken());
        HttpManager.PostData(false, context, httpParams, NetUtils.ERROR_LOGUPDATA, listener);
    }


    /**
     * 信息收集
     *
     * @param game_name
     * @param server_name
     * @param process
     * @param version
     * @param process_md5
     * @param path        文件路径
     * @param listener
     */
    public static void requestGame(final Context context, String game_name, String server_name, String process, String version, String process_md5, String path, final HttpListener listener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) return;
        final HttpParams httpParams = new HttpParams();
        httpParams.put("game_name", Utils.getString(game_name));
        httpParams.put("process", process);
        httpParams.put("process_md5", process_md5);
        httpParams.put("server_name", Utils.getString(server_name));
        httpParams.put("token", Utils.getString(CacheBean.getToken()));
        httpParams.put("ts", getTime());
        httpParams.put("version", version);
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("game_name", game_name);
        httpParams.put("server_name", server_name);
        httpParams.put("token", CacheBean.getToken());
        HttpManager.PostData(true, context, httpParams, NetUtils.REQUEST_GAME, listener);
    }


    /**
     * 获取激励视频奖励
     *
     * @param type
     * @param listener
     */
    public static void updateRewardVideo(final Context context, String type, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("task_type", type);
        httpParams.put("token", Utils.getString(CacheBean.getToken()));
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("token", CacheBean.getToken());
        HttpManager.PostData(false, context, httpParams, NetUtils.UPDATE_VIDEO, listener);
    }


    /**
     * 获取ad
     *
     * @param listener
     */
    public static void getActivieAd(final Context context, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        if (!TextUtils.isEmpty(CacheBean.getToken())) {
            httpParams.put("token", Utils.getString(CacheBean.getToken()));
        }
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        // The same emptiness check as above, so the raw token is put only when its transformed
        // form was signed.
        if (!TextUtils.isEmpty(CacheBean.getToken())) {
            httpParams.put("token", CacheBean.getToken());
        }
        HttpManager.PostData(false, context, httpParams, NetUtils.ACTIVE_AD, listener);
    }


    /**
     * 广告点击
     *
     * @param ad_id
     * @param listener
     */
    public static void adOnclick(final Context context, final String ad_id, final HttpListener listener) {
        // Without a token, it shows a toast and calls listener.OnFail with the token_error text
        // and code 999, without sending anything.
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            listener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        final HttpParams httpParams = new HttpParams();
        httpParams.put("ad_id", ad_id);
        httpParams.put("token", Utils.getString(CacheBean.getToken()));
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("token", CacheBean.getToken());
        HttpManager.PostData(false, context, httpParams, NetUtils.AD_ONCLICK, listener);
    }


    /**
     * 忽略广告
     *
     * @param ad_id
     * @param listener
     */
    public static void getAdIgnore(final Context context, String ad_id, final HttpListener listener) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("ad_id", ad_id);
        if (!TextUtils.isEmpty(CacheBean.getToken())) {
            httpParams.put("token", Utils.getString(CacheBean.getToken()));
        }
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        if (!TextUtils.isEmpty(CacheBean.getToken())) {
            httpParams.put("token", CacheBean.getToken());
        }
        HttpManager.PostData(false, context, httpParams, NetUtils.AD_IGNORE, listener);
    }


    /**
     * 权限检测
     *
     * @param game_zone_id
     * @param listener
     */
    public static void checkAuth(final Context context, String game_zone_id, final HttpListener listener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            listener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        final HttpParams httpParams = new HttpParams();
        httpParams.put("game_zone_id", game_zone_id);
        httpParams.put("token", Utils.getString(CacheBean.getToken()));
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("sign", sign);
        httpParams.put("token", CacheBean.getToken());
        HttpManager.PostData(false, context, httpParams, NetUtils.CHECKAUTH, listener);
    }


    /**
     * 实名认证
     *
     * @param really_name
     * @param id_card
     * @param listener
     */
    public static void realNameAuth(final Context context, String really_name, String id_card, final HttpListener listener) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            ToastUtil.showTextToast(context, context.getString(R.string.token_error));
            listener.OnFail(context.getString(R.string.token_error), 999);
            return;
        }
        final HttpParams httpParams = new HttpParams();
        httpParams.put("id_card", id_card);
        httpParams.put("really_name", Utils.getString(really_name));
        httpParams.put("token", Utils.getString(CacheBean.getToken()));
        httpParams.put("ts", getTime());
        String sign = dillSign(httpParams);
        httpParams.put("really_name", really_name);
        httpParams.put("sign", sign);
        httpParams.put("token", CacheBean.getToken());
        HttpManager.PostData(true, context, httpParams, NetUtils.REALNAMEAUTH, listener);
    }


    /**
     * Signs the parameters' string form. It removes every '[' and ']', lowercases what is left,
     * appends Constant.SALT and takes the MD5 through EncryptUtils. For a string form such as
     * ts=[123], the hashed input is ts=123 followed by the salt. If either bracket is missing, for
     * example with no parameters at all, it returns null, and callers then put that null as sign.
     */
    private static String dillSign(HttpParams httpParams) {
        String dill = httpParams.toString();
        String sign = "";
        if (dill.contains("[")) {
            String substring = dill.replaceAll("\\[", "");
            if (substring.contains("]")) {
                // Lowercasing covers keys and values alike, so a value differing only in case
                // yields the same sign.
                String substring1 = substring.replaceAll("\\]", "").toLowerCase();
                sign = EncryptUtils.encryptData2MD5(substring1 + Constant.SALT);
                return sign;
            }
        }
        return null;
    }

    /**
     * Strips the brackets the same way as dillSign but skips lowercasing and hashing. It returns
     * the stripped string with the salt appended, or null under the same condition.
     */
    private static String getWXsign(HttpParams httpParams) {
        String dill = httpParams.toString();
        if (dill.contains("[")) {
            String substring = dill.replaceAll("\\[", "");
            if (substring.contains("]")) {
                String substring1 = substring.replaceAll("\\]", "");
                return substring1 + Constant.SALT;
            }
        }
        return null;
    }

}
