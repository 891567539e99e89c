/*
 * Sends form-encoded POST requests with OkGo to the base address cached in CacheBean, adding
 * identity headers read from CacheBean and DevicesUtils. It reads the JSON reply as a
 * "code"/"message"/"data" envelope and passes the result to an HttpListener. On success codes the
 * data is decrypted and trimmed; each error code maps to a numeric category, and some codes also
 * clear the stored login. It also downloads configuration files, and downloads an APK and opens
 * the system installer. One static loading dialog is shared by all requests: show() opens it
 * before a request and cancle() closes it in onFinish.
 */
package com.melnovio.dida.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.melnovio.dida.Constant;
import com.melnovio.dida.MyApplication;
import com.melnovio.dida.R;
import com.melnovio.dida.dialog.CustomProgressDialog;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.DevicesUtils;
import com.melnovio.dida.utils.EncryptUtils;
import com.melnovio.dida.utils.LogUtils;
import com.melnovio.dida.utils.PreferencesUtils;
import com.melnovio.dida.utils.ToastUtil;
import com.melnovio.dida.utils.XXTEA;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HttpManager {
    private static final String TAG = "HttpManager";

    /**
     * Sends the request and reports through httpListener. The second argument of OnFail is a
     * category: 0 is a network, parse or plain error; 1 means the login was cleared or the code is
     * unknown; 2 means the line is unavailable; 3 and 4 group the 1002xx codes; codes 100215 to
     * 100217 pass the code itself.
     */
    public static void PostData(final boolean isShow, final Context context, HttpParams params, final String mUrl, final HttpListener httpListener) {

        // The dialog opened here is closed in onFinish, which runs after both success and error.
        if (isShow) {
            show(context);
        }

        // This guard runs before any request. In a non-release build a malformed address fails at
        // once with category 0. In a release build it is reset to BASEURL1, saved under "netIP",
        // and Apihost becomes "1", so the header matches the fallback address.
        if (!CacheBean.getNetIp().startsWith("http")) {
            if (!Constant.IS_RELEASE) {
                httpListener.OnFail("地址错误" + CacheBean.getNetIp(), 0);
                return;
            }
            CacheBean.setNetIp(NetUtils.BASEURL1);
            PreferencesUtils.putString(MyApplication.getContext(), "netIP", NetUtils.BASEURL1);
            CacheBean.setHost("1");
        }

        // The request is tagged with the context's simple class name, so all requests from one
        // screen share a tag that OkGo can cancel as a group.
        OkGo.<String>post(CacheBean.getNetIp() + mUrl)
                .tag(context.getClass().getSimpleName())
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .headers("Userid", CacheBean.getMember_id())
                .headers("Clientuuid", DevicesUtils.getDeviceIds(context))
                .headers("Version", DevicesUtils.getVersionCode(context) + "")
                .headers("Lang", "zh-cn")
                .headers("Systype", "1")
                .headers("Channel", CacheBean.getChannle())
                .headers("Apihost", CacheBean.getHost())
                .headers("ClientApp", "13")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // With a null listener the reply is dropped silently: there is no toast
                        // and no parsing.
                        if (httpListener != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                // getString throws when "code" or "data" is missing, even on error
                                // codes. Control then goes to the catch block and the listener
                                // gets OnFail("Exception：" + body, 0).
                                String code = jsonObject.getString("code");
                                String data = jsonObject.getString("data");

                                switch (code) {
                                    case "100100":
                                        if (!TextUtils.isEmpty(data)) {
                                            // The data is decrypted with Constant.PRIVATEKEY, and
                                            // any text before the first '{' or '[' is then
                                            // stripped, so the listener gets bare JSON.
                                            String result = XXTEA.decryptBase64StringToString(data, Constant.PRIVATEKEY);
                                            result = removeBeforeFirstBracket(result);
                                            if (!Constant.IS_RELEASE) {
                                                Log.e(TAG, "onSuccess: " + result);
                                            }
                                            httpListener.OnSuccess(result, 0);
                                        } else {
                                            // A success code with empty data still counts as
                                            // success, with an empty result.
                                            httpListener.OnSuccess("", 0);
                                        }
                                        break;
                                    // 100121 succeeds silently with an empty result; 100122 toasts
                                    // the server message first.
                                    case "100121":
                                        String msg121 = jsonObject.getString("message");
                                        httpListener.OnSuccess("", 0);
                                        break;
                                    case "100122":
                                        String msg122 = jsonObject.getString("message");
                                        ToastUtil.showTextToast(context, msg122);
                                        httpListener.OnSuccess("", 0);
                                        break;
                                    case "100139":
                                    case "100140":
                                    case "100141":
                                    // These codes end the session. The in-memory token and user
                                    // info are cleared, listeners are told through the
                                    // "update_userinfo" event, and the saved token, recharge flag
                                    // and remaining time are reset. Then the message is toasted
                                    // and category 1 is reported.
                                    case "100118":
                                        // 登录失效，清除本地登录信息
                                        CacheBean.setToken("");
                                        CacheBean.setPersionInfoBean(null);
                                        EventBus.getDefault().post("update_userinfo");
                                        PreferencesUtils.putString(context, Constant.TOKER, "");
                                        PreferencesUtils.putBoolean(context, "is_recharge", false);
                                        PreferencesUtils.putLong(context, "left_time", 0);

                                        String msg = jsonObject.getString("message");
                                        ToastUtil.showTextToast(context, msg);
                                        httpListener.OnFail(msg, 1);
                                        break;
                                    case "100204":
                                        // This uses a fixed message and shows no toast; callers
                                        // use category 2 to refetch the line list.
                                        httpListener.OnFail("当前线路不可用，请重新获取线路列表", 2);
                                        break;
                                    case "100207":
                                    case "100206":
                                        String msg204 = jsonObject.getString("message");
                                        httpListener.OnFail(msg204, 3);
                                        break;
                                    case "100208":
                                        String msg208 = jsonObject.getString("message");
                                        httpListener.OnFail(msg208, 4);
                                        break;
                                    case "100209":
                                        String msg209 = jsonObject.getString("message");
                                        httpListener.OnFail(msg209, 3);
                                        break;
                                    case "100205":
                                        String msg205 = jsonObject.getString("message");
                                        httpListener.OnFail(msg205, 4);
                                        break;
                                    case "100212":
                                    case "100213":
                                    case "100214":
                                        String msg2 = jsonObject.getString("message");
                                        ToastUtil.showTextToast(context, msg2);
                                        httpListener.OnFail(msg2, 0);
                                        break;
                                    case "100215":
                                    case "100216":
                                    case "100217":
                                        String msg3 = jsonObject.getString("message");
                                        ToastUtil.showTextToast(context, msg3);
                                        // The code itself becomes the category, for example
                                        // "100216" gives 100216, so callers can tell these three
                                        // apart.
                                        httpListener.OnFail(msg3, Integer.parseInt(code));
                                        break;
                                    // This does the same session clearing as the group above, but
                                    // reads the message before clearing.
                                    case "100119":
                                        String msg5 = jsonObject.getString("message");
                                        CacheBean.setToken("");
                                        CacheBean.setPersionInfoBean(null);
                                        EventBus.getDefault().post("update_userinfo");
                                        PreferencesUtils.putString(context, Constant.TOKER, "");
                                        PreferencesUtils.putBoolean(context, "is_recharge", false);
                                        PreferencesUtils.putLong(context, "left_time", 0);
                                        ToastUtil.showTextToast(context, msg5);
                                        httpListener.OnFail(msg5, 1);
                                        break;
                                    default:
                                        String msgOther = jsonObject.getString("message");
                                        // An unknown code toasts the message with the code
                                        // appended, but reports only the message, with category 1.
                                        ToastUtil.showTextToast(context, msgOther + "错误码" + code);
                                        httpListener.OnFail(msgOther, 1);
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                CatchExceptionHandler.getInstance().handleCatchException(e);
                                httpListener.OnFail("Exception：" + body, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Any transport or HTTP failure shows the same network message as a toast
                        // and reports category 0.
                        super.onError(response);
                        if (httpListener != null) {
                            ToastUtil.showTextToast(context, "请检查网络连接");
                            httpListener.OnFail("请检查网络连接", 0);
                        }
                    }

                    @Override
                    public void onFinish() {
                        cancle(context);
                        super.onFinish();
                    }
                });
    }


    /**
     * This overload sends the same headers without a tag and without the address guard. It reads
     * the reply but reports nothing to the caller; only the dialog is handled.
     */
    public static void PostData(boolean isShow, final Context context, HttpParams params, final String mUrl) {
        if (isShow) {
            show(context);
        }
        OkGo.<String>post(CacheBean.getNetIp() + mUrl)
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .headers("Userid", CacheBean.getMember_id())
                .headers("Clientuuid", DevicesUtils.getDeviceIds(context))
                .headers("Version", DevicesUtils.getVersionCode(context) + "")
                .headers("Lang", "zh-cn")
                .headers("Systype", "1")
                .headers("Channel", CacheBean.getChannle())
                .headers("Apihost", CacheBean.getHost())
                .headers("Clientapp", "13")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        cancle(context);
                        super.onFinish();
                    }

                });
    }

    //下载配置文件
    public static void downAcl(final Context context, final String aclname, String url, final HttpListener httpListener) {
        // Saves the file into the app's data directory under the given name. httpListener must be
        // non-null, because both callbacks call it directly.
        OkGo.<File>get(url)
                .tag(context)
                .execute(new FileCallback(context.getApplicationInfo().dataDir, aclname) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        httpListener.OnSuccess("", 0);
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        httpListener.OnFail("配置文件下载失败1，请检查网络连接", 0);
                    }
                });
    }

    //下载配置文件
    public static void downAcl(final Context context, String url, final HttpListener httpListener) {
        // The file name comes from EncryptUtils.md5 of the URL plus ".acl", so the name depends
        // only on the URL, and a repeat download replaces the earlier file.
        OkGo.<File>get(url)
                .tag(context)
                .execute(new FileCallback(context.getApplicationInfo().dataDir, EncryptUtils.md5(url) + ".acl") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        httpListener.OnSuccess("", 0);
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // The trailing digit tells this failure apart from the other downAcl
                        // overload.
                        httpListener.OnFail("配置文件下载失败2，请检查网络连接", 0);
                    }
                });
    }

    /**
     * Returns str from its first '{' or '[' onward. For example, "ab[1]" gives index 2, which
     * returns "[1]". Null, empty input, or input with no bracket comes back unchanged.
     */
    public static String removeBeforeFirstBracket(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        int index = -1;
        // Whichever bracket appears first wins, so "x{[" keeps "{[".
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == '{' || str.charAt(i) == '[') {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return str;
        }
        return str.substring(index);
    }


    /**
     * Downloads an APK into the cache directory as "dd.apk" with a progress dialog, then opens the
     * installer and finishes the activity.
     */
    public static void down(final Activity context, String url) {
        final ProgressDialog progressDialog = new ProgressDialog(context);//进度条
        // The dialog cannot be cancelled, so it stays up until onFinish dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.setTitle("版本更新");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        OkGo.<File>get(url)
                .execute(new FileCallback(context.getCacheDir().getAbsolutePath(), "dd.apk") {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        if (progressDialog != null) {
                            // fraction runs from 0 to 1 and is scaled to match setMax(100). For
                            // example, 0.375 becomes 37, because the cast truncates.
                            progressDialog.setProgress((int) (progress.fraction * 100));//实时更新进度条
                        }
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        LogUtils.d("hello", "onSuccess");
                        // This path must match the directory and name passed to FileCallback
                        // above.
                        String fileUrl = context.getCacheDir().getAbsolutePath() + "/dd.apk";
                        File file = new File(fileUrl);
                        // A missing or empty file skips the install, and the activity stays open.
                        if (!file.isFile() || file.length() == 0) {
                            return;
                        }
                        Intent openFile = new Intent(Intent.ACTION_VIEW);
                        // The authority must match a FileProvider declared in the manifest, or
                        // getUriForFile throws. The read-grant flag lets the installer open the
                        // content URI.
                        Uri apkUri = FileProvider.getUriForFile(context, "com.melnovio.dida.fileprovider", file);
                        openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        openFile.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        context.startActivity(openFile);
                        context.finish();
                    }
                });
    }

    /**
     * One dialog is shared by every request. If requests overlap, the first one to finish
     * dismisses it for all of them.
     */
    private static CustomProgressDialog mProgressDialog;

    public static void show(Context context) {
        LogUtils.i(TAG, "show = ");
        try {
            // While a dialog is showing, later calls reuse it instead of stacking a second one.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                return;
            }
            mProgressDialog = new CustomProgressDialog(context, context.getString(R.string.onloading));
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }

    /**
     * The context argument is not used. The field is cleared only when the dialog was showing, so
     * a dialog that is not showing stays referenced until the next show() replaces it.
     */
    public static void cancle(Context context) {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }

}
