/*
 * Sends form-encoded POST requests through OkGo and turns the server's JSON envelope into
 * HttpListener calls. PostData builds the URL from CacheBean.netIp plus a path and adds device and
 * version headers. On a reply it reads the string "code": the success code has its "data"
 * decrypted with Constant.KEY, and other codes map to small numeric failure codes for the
 * listener. getIpLines uses PostData to fetch a line list with a signed request. If that list
 * carries an ACL URL, it calls downAcl to fetch the file into the app's data directory.
 */
package com.github.shadowsocks.library.http;

import android.content.Context;
import android.text.TextUtils;

import com.github.shadowsocks.library.bean.CacheBean;
import com.github.shadowsocks.library.bean.LineBean;
import com.github.shadowsocks.library.utils.Constant;
import com.github.shadowsocks.library.utils.DevicesUtils;
import com.github.shadowsocks.library.utils.EncryptUtils;
import com.github.shadowsocks.library.utils.LogUtils;
import com.github.shadowsocks.library.utils.ToastUtil;
import com.github.shadowsocks.utils.VpnSocket;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HttpManager {
    /**
     * Created lazily on first getInstance call with no locking. All request methods shown are
     * static and do not use the instance.
     */
    private static HttpManager ourInstance;
    private static final String TAG = "HttpManager";
    private String httpIp;

    public static HttpManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new HttpManager();
        }
        return ourInstance;
    }


    private HttpManager() {
    }


    /**
     * @param context 接口请求标示
     * @param params  请求的参数
     */
    public static void PostData(final Context context, HttpParams params, final String url, final HttpListener httpListener) {
        // The tag is the context's simple class name, so all requests from one screen share a tag
        // that OkGo can cancel together.
        OkGo.<String>post(CacheBean.getNetIp() + url)
                .tag(context.getClass().getSimpleName())
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .headers("Clientuuid", DevicesUtils.getDeviceIds(context))//设备唯一标示符
                .headers("Version", DevicesUtils.getVersionCode(context) + "")//版本号
                .headers("Oem", "SampleOem")//发起请求的客户端
                .params(params).execute(new StringCallback() {
            @Override
            public void onFinish() {
                super.onFinish();


            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // With a null listener the body is not parsed at all, so the decrypted data and
                // toasts are skipped too.
                if (httpListener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // getString throws if "code" is absent or the body is not JSON. Control
                        // then jumps to the catch below, which reports OnFail("", 0).
                        String code = jsonObject.getString("code");
                        if (code.equals("100100")) {
                            String data = jsonObject.getString("data");
                            // An empty "data" gives OnSuccess(null, 0), whereas the 100121 and
                            // 100122 branches below give OnSuccess("", 0). Callers checking only
                            // for null will treat those two differently.
                            if (!TextUtils.isEmpty(data)) {
                                String decryptKey = EncryptUtils.decryptByPrivateKey(data, Constant.KEY);
                                httpListener.OnSuccess(decryptKey, 0);
                            } else {
                                httpListener.OnSuccess(null, 0);
                            }
                        } else if (code.equals("100121")) {
                            String msg = jsonObject.getString("message");
                            httpListener.OnSuccess("", 0);
                        } else if (code.equals("100122")) {
                            String msg = jsonObject.getString("message");
                            ToastUtil.showTextToast(context, msg);
                            httpListener.OnSuccess("", 0);
                        } else if (code.equals("100139") || code.equals("100140") || code.equals("100141") || code.equals("100118")) {
                            CacheBean.setToken("");
                            String msg = jsonObject.getString("message");
                            httpListener.OnFail(msg, 1);
                        } else if (code.equals("100204")) {
                            //当前线路不可用
                            httpListener.OnFail("当前线路不可用，请重新获取线路列表", 2);
                        } else if (code.equals("100207") || code.equals("100206")) {
                            // Failure codes map as follows: 100204 gives 2 with a fixed text,
                            // 100206, 100207 and 100209 give 3, and 100205 and 100208 give 4. For
                            // example, a reply with code "100208" and message "m" calls
                            // OnFail("m", 4).
                            String msg = jsonObject.getString("message");
                            httpListener.OnFail(msg, 3);
                        } else if (code.equals("100208")) {
                            String msg = jsonObject.getString("message");
                            httpListener.OnFail(msg, 4);
                        } else if (code.equals("100209")) {
                            String msg = jsonObject.getString("message");
                            httpListener.OnFail(msg, 3);
                        } else if (code.equals("100205")) {
                            String msg = jsonObject.getString("message");
                            httpListener.OnFail(msg, 4);
                        } else {
                            String msg = jsonObject.getString("message");
                            ToastUtil.showTextToast(context, msg);
                            LogUtils.d("hello", "msg" + msg + "url" + url);
                            httpListener.OnFail(msg, 0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(e);
                        httpListener.OnFail("", 0);
                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (httpListener != null) {
                    ToastUtil.showTextToast(context, "请检查网络连接");
                    LogUtils.i("hello", "请检查网络连接" + "  url = " + CacheBean.getNetIp() + url);
                    httpListener.OnFail("", 0);
                }

            }
        });

    }

    public static void getIpLines(final Context context, final VpnSocket instance, final String packagename){
            HttpParams params = new HttpParams();
            String city = "10002";
            String province ="1002";
            params.put("city", city);
            params.put("province",province);
            // The timestamp is in whole seconds, for example 1700000000123 ms becomes
            // "1700000000".
            params.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
            //生成签名
            params.put("sign", EncryptUtils.dillSign(params));
            HttpManager.PostData(context, params, Constant.GETIPLINES, new HttpListener() {
                @Override
                public void OnSuccess(String t, int code) {
                    // Skips both null and empty results, which covers the empty-data and
                    // 100121/100122 success paths.
                    if(!TextUtils.isEmpty(t)){
                     // A JSON syntax error here propagates into PostData's catch, which then calls
                     // OnFail on this listener.
                     LineBean gson = new Gson().fromJson(t, LineBean.class);
                     if(!TextUtils.isEmpty(gson.getAcl_url())){
                         downAcl(context,gson,instance,packagename);
                     }
                    }
                }

                @Override
                public void OnFail(String message, int code) {

                }
            });

        }
        public static void downAcl(final Context context, LineBean bean, VpnSocket instance, String packageName) {
            // The file is requested with the context object itself as the OkGo tag, unlike
            // PostData, which tags by class name.
            OkGo.<File>get(bean.getAcl_url())
                    .tag(context)
                    .execute(new FileCallback(context.getApplicationInfo().dataDir, "outs.acl") {
                        @Override
                        public void onSuccess(final Response<File> response) {
                        }

                        @Override
                        public void onStart(Request<File, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onError(Response<File> response) {
                            super.onError(response);
                        }
                    });
        }


}
