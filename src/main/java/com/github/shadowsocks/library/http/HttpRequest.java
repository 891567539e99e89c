/*
 * Configures networking once at application start. initOkGo fills a shared OkHttpClient.Builder
 * with timeouts, a cookie jar, the SSL socket factory and, in debug builds, a body-level logging
 * interceptor. It then installs a client built from that builder into OkGo and sets up
 * OkDownload's folder and thread pool. getOkHttpclient builds another client from the same
 * builder, so initOkGo must run first, or builder is null and the call throws
 * NullPointerException.
 */
package com.github.shadowsocks.library.http;

import android.app.Application;

import com.github.shadowsocks.library.utils.Constant;
import com.github.shadowsocks.library.utils.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;

import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class HttpRequest {
    private static final String TAG = "HttpRequest";

    private static String time;

    /**
     * Each call builds a new client from the shared builder, so changes to the builder made after
     * initOkGo are picked up here but not by OkGo.
     */
    public static OkHttpClient getOkHttpclient() {
        return builder.build();
    }

    private static OkHttpClient okHttpclient;
    private static OkHttpClient.Builder builder;

    /**
     * 初始化 网络请求
     *
     * @param application
     */
    public static void initOkGo(Application application) {
        okHttpclient = new OkHttpClient();
        builder = okHttpclient.newBuilder();
        // Read, write and connect timeouts are each 5000 ms, so a stalled call fails after about
        // five seconds at each stage.
        builder.readTimeout(5000, TimeUnit.MILLISECONDS);
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(application)));                              //使用数据库保持cookie，如果cookie不过期，则一直有效
        builder.writeTimeout(5000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        CookieJarImpl cookieJar1 = new CookieJarImpl(new MemoryCookieStore());
        // This second cookieJar call replaces the database-backed jar set above, so cookies are
        // kept only in memory for the life of the process.
        builder.cookieJar(cookieJar1);
        try {
            //获取 SSlSocketFactory
            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
            // the factory built here is not installed; SSLSocketClient supplies the one in use
            sslContext.getSocketFactory();
            // If any earlier step in this block throws, this line is skipped and the builder keeps
            // OkHttp's default socket factory. The exception is printed and posted on the
            // EventBus.
            builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(e);
        }

        // The logging interceptor is added only when LogUtils.isDebug is true, and it logs full
        // request and response bodies.
        if (LogUtils.isDebug) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("LINGSHI");
            //log打印级别，决定了log显示的详细程度
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            //log颜色级别，决定了log在控制台显示的颜色
            loggingInterceptor.setColorLevel(Level.INFO);
            builder.addInterceptor(loggingInterceptor);
        }

        // OkGo receives a client built at this moment, so every OkGo request uses these timeouts,
        // cookies and SSL settings.
        OkGo.getInstance().init(application)
                .setOkHttpClient(builder.build());

        OkDownload okDownload = OkDownload.getInstance();
        // Downloads go to Constant.FNAPP, and the pool keeps three core threads, so up to three
        // download tasks run at once.
        okDownload.setFolder(Constant.FNAPP);
        okDownload.getThreadPool().setCorePoolSize(3);
        okDownload.addOnAllTaskEndListener(new XExecutor.OnAllTaskEndListener() {
            @Override
            public void onAllTaskEnd() {

            }
        });

    }



}
