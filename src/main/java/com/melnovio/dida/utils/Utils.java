/*
 * Static helpers for an Android app: tab-strip layout tweaks, a cached scan of installed
 * non-system apps, browser and label lookups, signing-certificate digests, bitmap cropping,
 * ping-based latency, input regexes, permission checks and free-window checks on game beans.
 * queryFilterApp keeps its last full scan in the static cachePackageBeanData field. Later calls
 * that pass isNeedCache read that list instead of querying PackageManager again. Most methods
 * catch their own failures, hand them to CatchExceptionHandler and return null, false, "" or a
 * fixed latency string instead of throwing.
 */
package com.melnovio.dida.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.melnovio.dida.Constant;
import com.melnovio.dida.MyApplication;
import com.melnovio.dida.bean.BannerTypeBean;
import com.melnovio.dida.bean.GameDetialBean;
import com.melnovio.dida.bean.GameTypeListBean;
import com.melnovio.dida.bean.MyGameBean;
import com.melnovio.dida.bean.OpenvpnBean;
import com.melnovio.dida.bean.PackageInfoBean;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only static methods and shared static state; every caller in the process sees the same cached
 * app list.
 */
public class Utils {
    /**
     * Request code passed to requestPermissions by both storage overloads, so the permission
     * result callback can tell these requests apart.
     */
    public static final int REQUEST_CODE_STORAGE_PERMISSIONS = 322;

    // UI相关
    //==================================================================
    //通过化简得出tablayout的自定宽度
    public static void reflex(final TabLayout tabLayout, final int margin) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //拿到tabLayout的mTabStrip属性
                LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                // The margin is converted from dp to px once and used as both the left and right
                // margin of every tab.
                int dp10 = Utils.dip2px(tabLayout.getContext(), margin);
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);
                    // Each tab gets a fixed width of 60dp in px, e.g. 180px at density 3, whatever
                    // its text length.
                    int dp15 = Utils.dip2px(tabLayout.getContext(), 60);
                    //设置文本的 最大宽度
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = dp15;
                    params.leftMargin = dp10;
                    params.rightMargin = dp10;
                    // Reassigning the layout params is what makes the changed width and margins
                    // take effect.
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    //已安装应用中是否没有系统应用
    public static Boolean getNoSystemApp() {
        // Counts installed packages whose flags include FLAG_SYSTEM.
        PackageManager pkgManager = MyApplication.getContext().getPackageManager();
        int count1 = 0;
        List<PackageInfo> packages = pkgManager.getInstalledPackages(0);
        for (PackageInfo pkginfo : packages) {
            if ((pkginfo.applicationInfo.flags & pkginfo.applicationInfo.FLAG_SYSTEM) > 0) {//system app
                count1 = count1 + 1;
            }
        }
        // True only when not a single installed package carries the system flag.
        return count1 == 0;
    }

    /**
     * Full filtered list from the last scan, null until the first scan; the fast path returns this
     * same object, so a caller that edits it edits the cache.
     */
    private static List<PackageInfoBean> cachePackageBeanData;
    //获取所有非系统应用数据
    public static List<PackageInfoBean> queryFilterApp(Boolean isNeedCache, String appName, String packageName) {
        // Cache hit with no filter: the stored list is returned directly, with no PackageManager
        // query.
        if (cachePackageBeanData != null && isNeedCache && TextUtils.isEmpty(appName) && TextUtils.isEmpty(packageName)) {
            return cachePackageBeanData;
        }
        List<PackageInfoBean> mAppList = new ArrayList();//用来存储匹配的应用信息
        // appName wins over packageName; every cached entry whose label equals appName exactly is
        // collected, so duplicates of a label are all returned.
        if (cachePackageBeanData != null && isNeedCache && !TextUtils.isEmpty(appName)) {
            for (int j = 0; j < cachePackageBeanData.size(); j++) {
                if (cachePackageBeanData.get(j).getName().equals(appName)) {
                    mAppList.add(cachePackageBeanData.get(j));
                }
            }
            return mAppList;
        } else if (cachePackageBeanData != null && isNeedCache && !TextUtils.isEmpty(packageName)) {
            for (int j = 0; j < cachePackageBeanData.size(); j++) {
                if (cachePackageBeanData.get(j).getPackName().equals(packageName)) {
                    mAppList.add(cachePackageBeanData.get(j));
                    return mAppList;
                }
            }
            return mAppList;
        }
        //添加自定义过滤符号
        String FILTER_SYMBOL = PreferencesUtils.getString(MyApplication.getContext(), Constant.FILTER_SYMBOL, "");
        PackageManager pm = MyApplication.getContext().getPackageManager();
        //获取手机内所有应用
        List<PackageInfo> packlist = pm.getInstalledPackages(0);
        List<PackageInfoBean> tempList = new ArrayList<>();
        for (PackageInfo pak : packlist) {
            // Keeps only packages that are neither system apps nor updated system apps.
            if ((pak.applicationInfo.flags & pak.applicationInfo.FLAG_SYSTEM) <= 0 && (pak.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                String appLabel = pak.applicationInfo.loadLabel(pm).toString();//获取应用名
                // Drops labels containing any of a fixed set of words, packages found in the
                // filter list, a few fixed package names including this app's own, and labels with
                // characters outside the allowed set.
                if (!appLabel.contains("小斧牛")
                        && !appLabel.contains("VPN")
                        && !appLabel.contains("加速")
                        && !appLabel.contains("Google")
                        && !appLabel.contains("安装")
                        && !appLabel.contains("Facebook")
                        && !appLabel.contains("银行")
                        && checkIllegalPackageName(pak.packageName)
                        && !pak.packageName.equals("com.fnjiasu")
                        && !pak.packageName.equals("com.lanbo.saibo")
                        && !pak.packageName.equals("com.melnovio.dida") //直接把DD自己给过滤了
                        && checkIllegalStr(appLabel, FILTER_SYMBOL)) {
                    PackageInfoBean sa = new PackageInfoBean();
                    sa.setPackName(pak.packageName);
                    sa.setName(appLabel);
                    sa.setCode(pak.versionCode);
                    try {
                        // Loads the icon by resource id from the app's own resources; on any
                        // failure it falls back to loadIcon.
                        sa.setImage(pm.getResourcesForApplication(pak.applicationInfo).getDrawable(pak.applicationInfo.icon));
                    } catch (Exception e) {
                        e.printStackTrace();
                        sa.setImage(pak.applicationInfo.loadIcon(pm));
                    }
                    tempList.add(sa);
                    // With appName set the match is by label, otherwise by package name; when both
                    // are empty, equals(null) is false, so nothing is collected here and the full
                    // list is returned below.
                    if (!TextUtils.isEmpty(appName) ? appLabel.equals(appName) : pak.packageName.equals(packageName)) {
                        mAppList.add(sa);
                    }
                }
            }
        }
        // The cache always holds the full list, not the appName or packageName matches, so a later
        // filtered call can search it.
        cachePackageBeanData = tempList;
        // No filter given means the caller wants every kept app.
        if (TextUtils.isEmpty(appName) && TextUtils.isEmpty(packageName)) {
            return tempList;
        } else {
            return mAppList;
        }
    }

    /**
     * Draws the drawable at its intrinsic size, writes it as a PNG into the cache directory and
     * returns that file, or null when writing fails; API 26 and later use the RGBA_F16 config.
     */
    public static File pictureDrawable2Bitmap(PackageInfoBean packageBean) {
        Drawable drawable = packageBean.getImage();
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? Bitmap.Config.RGBA_F16
                        : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds equal to the bitmap make the drawable fill the whole canvas.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        File catchDir = MyApplication.getContext().getCacheDir();
        // Fixed file name, so each call overwrites the icon written by the one before.
        File appIcon = new File(catchDir, "appIcon.png");
        try {
            FileOutputStream fosAppicon = new FileOutputStream(appIcon);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fosAppicon);
            fosAppicon.flush();
            fosAppicon.close();
            return appIcon;
        } catch (IOException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return null;
        }
    }

    //获取系统自带的浏览器列表
    public static String getBrowserPackageName(Context context) {

        // Asks which activities handle a browsable http view intent and keeps only the system
        // ones.
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse("http://"));
        List<ResolveInfo> browserlist = pm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        for (ResolveInfo ri : browserlist) {
            if ((ri.activityInfo.applicationInfo.flags & ri.activityInfo.applicationInfo.FLAG_SYSTEM) > 0) {
                // Every package name is followed by "|", e.g. "a.b|c.d|"; with no match the result
                // is "".
                sb.append(ri.activityInfo.packageName + "|");
            }
        }
        return sb.toString();
    }

    public static String getDefaultBrowserPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.baidu.com"));
        // MATCH_DEFAULT_ONLY limits the lookup to activities that accept the default category; the
        // method returns null when nothing resolves.
        ResolveInfo tmpInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (tmpInfo != null && tmpInfo.activityInfo != null) {
            return tmpInfo.activityInfo.packageName;
        } else return null;
    }


    /**
     * Reads the package's label resource under five locales and joins the distinct values, e.g.
     * English "Foo" then Chinese "福" gives "||Foo 福".
     */
    public static String getAllAppName(Context context, String pkgName) {
        List<Locale> locales = new ArrayList<>();
        locales.add(Locale.ENGLISH);
        locales.add(Locale.CHINESE);
        locales.add(Locale.JAPANESE);
        locales.add(Locale.KOREAN);
        locales.add(Locale.TAIWAN);
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgName, 0);
            int labelRes = applicationInfo.labelRes;
            String result = "";
            for (int i = 0; i < locales.size(); i++) {
                // Copies the caller's configuration and changes only the locale.
                Configuration config = new Configuration(context.getResources().getConfiguration());
                config.setLocale(locales.get(i));

                // A fresh package context for each locale; its resources are then switched to that
                // locale so getString resolves the label in that language.
                Context otherContext = context.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);

                otherContext.getResources().updateConfiguration(config, otherContext.getResources().getDisplayMetrics());

                String label = otherContext.getString(labelRes);
                // Skips a label already contained in the result, so the same text under several
                // locales appears once.
                if (!result.contains(label)) {
                    if (i == 0) {
                        result = result + "||" + label;
                    } else {
                        result = result + " " + label;
                    }
                }
            }
            return result;
        } catch (Exception e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
            e.printStackTrace();
        }
        return "";
    }


    //======================================================================================================================

    //检查应用名是否只包含合法字符
    public static boolean checkIllegalStr(String str, String FILTER_SYMBOL) {
        //下面是过滤特殊符号
        String regex = "[\\p{L}\\p{P}\\p{Z}\\p{N}" + FILTER_SYMBOL + "]+";
        // matches needs the whole string to fit, so "" fails because of the +, and a label with an
        // emoji (symbol category) fails; FILTER_SYMBOL is pasted raw into the class, so it must be
        // valid inside square brackets.
        return str.matches(regex);
    }

    //包名在过滤列表中则屏蔽
    public static boolean checkIllegalPackageName(String str) {
        // True means keep: the filter list is absent, or this package name is not found in it.
        if (CacheBean.getFilterPackage() == null || CacheBean.getFilterPackage().indexOf(str) == -1) {
            return true;
        }
        return false;
    }


    /**
     * Reads the whole file into memory, then maps the JSON text onto OpenvpnBean with Gson; null
     * on IO failure.
     */
    public static OpenvpnBean parseAssertData(File assertData) {
        try {
            FileInputStream inputStream = new FileInputStream(assertData);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];

            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            Gson gson = new Gson();
            // toString decodes with the platform default charset; a JSON syntax error is not an
            // IOException and so is not caught here.
            OpenvpnBean openvpnBean = gson.fromJson(byteArrayOutputStream.toString(), OpenvpnBean.class);
            return openvpnBean;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns only the first match, or "" when there is none, e.g. "abc123def45" with "\\d+" gives
     * "123".
     */
    public static String getAllSatisfyStr(String digitStr, String regex) {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(digitStr);
        if (m.find()) {
            return m.group();
        }
        return "";
    }

    //======================================================================================================================

    public static String sHA1(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES);
            // Digest of the first signing certificate only.
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Each byte becomes two uppercase hex digits plus a colon, e.g. 0x0A gives "0A:".
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the trailing colon, e.g. "AB:0C:" becomes "AB:0C".
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
        // Reached only when the package or the SHA1 algorithm is missing.
        return null;
    }

    //======================================================================================================================
    // 其他工具
    //======================================================================================================================

    public static String getAppSign(Context context, String packageName) {

        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return null;
            }

            Signature[] signatures = packageInfo.signatures;
            if (signatures == null || signatures.length < 1) {
                return null;
            }

            Signature signature = signatures[0];
            // MD5 of the first signature, 32 lowercase hex digits with no separators; any
            // exception gives null.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(signature.toByteArray());
            StringBuilder hexString = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                int i = b & 0xff;
                // Pads values below 16 so each byte gives two digits, e.g. 0x05 gives "05".
                if (i < 0x10) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(i));
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }

        return null;
    }

    /**
     * 将bitmap居中裁剪为正方形并转为PNG字节数组
     */

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Crops the largest centred square, e.g. 100 wide by 60 high gives x=20, y=0 and a 60x60
        // crop.
        int min = Math.min(bmp.getHeight(), bmp.getWidth());
        int x = 0;
        int y = 0;
        if (bmp.getHeight() > bmp.getWidth()) {
            y = Math.abs(bmp.getHeight() - bmp.getWidth()) / 2;
        } else {
            x = Math.abs(bmp.getHeight() - bmp.getWidth()) / 2;
        }
        Bitmap localBitmap = Bitmap.createBitmap(bmp, x, y, min, min);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        localBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes after compressing because createBitmap can hand back the source itself
        // when it is already square.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }

        return result;
    }


    /**
     * 返回startNum与endNum之间的随机整数（包括startNum,不包含endNum）
     */

    public static int getNum(int startNum, int endNum) {
        // Range is [startNum, endNum); e.g. getNum(3, 7) returns nextInt(4)+3, one of 3 to 6.
        if (endNum > startNum) {
            Random random = new Random();
            return random.nextInt(endNum - startNum) + startNum;
        }
        // An empty or inverted range returns 0, which is also a normal result for ranges such as
        // (0, 5).
        return 0;
    }

    /**
     * Reads the private mTabStrip field by reflection; when the field is absent the tabs are left
     * as they are.
     */
    public static void setIndicator(TabLayout tabs) {
        // Each tab gets 15dp of margin on each side.
        int dp10 = dip2px(tabs.getContext(), 15);
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField sees only fields declared on the exact runtime class, so a
            // TabLayout subclass takes this early return.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return;
        }
        tabStrip.setAccessible(true);

        LinearLayout llTab = null;

        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes all tabs share the strip width equally after padding is
            // cleared.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = dp10;
            params.rightMargin = dp10;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    //======================================================================================================================
    //网络测试

    public static boolean checkIP(String url) {
        // True for HTTP status codes 100 to 399 and false for any error, status 400 and above or a
        // timeout; must run off the main thread, since there the platform throws and the outer
        // catch returns false.
        try {
            URL urlConn = new URL(url);
            HttpURLConnection connection = null;
            connection = (HttpURLConnection) urlConn.openConnection();
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            // Connecting and reading may each block up to 3 seconds, so one call can take about 6
            // seconds.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try {
                connection.connect();
            } catch (Exception e) {
                e.printStackTrace();
                CatchExceptionHandler.getInstance().handleCatchException(e);
                return false;
            }

            final int responseCode = connection.getResponseCode();
            if (responseCode >= 100 && responseCode < 400) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return false;
        }

    }

    //======================================================================================================================
    //验证正则

    //判断手机号码是否合理
    public static boolean isMobileNO(String phoneNo) {
        if (TextUtils.isEmpty(phoneNo)) {
            return false;
        }
        // Eleven digits in all, starting with 1, e.g. "13812345678" passes and "12812345678"
        // fails.
        String regex = "[1][3456789]\\d{9}";//[1] 代表第1位为数字1，[3456789] 代表第二位可以为3、4、5、6、7、8、9中的一个，\\d{9} 代表后面是可以是0～9的数字，有9位。
        return phoneNo.matches(regex);
    }

    public static boolean isEMail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return email.matches(regex);
    }

    public static boolean isPassword(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // ASCII letters and digits only, with at least one letter and one digit, e.g. "abc123"
        // passes, while "abcdef" and "abc_12" fail; length is not limited.
        String regex = "[\\da-zA-Z]*((\\d+[a-zA-Z]+)|([a-zA-Z]+\\d+))[\\da-zA-Z]*";
        return str.matches(regex);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5+0.5, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static int px2dip(Context context, int px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse, e.g. 28px at density 2.75 gives 10.18+0.5, so 10.
        return (int) (px / scale + 0.5f);
    }

    public static void putTextIntoClip(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Plain-text clip under a fixed label; it replaces whatever is on the clipboard.
        ClipData clip = ClipData.newPlainText("simple text copy", text);
        clipboard.setPrimaryClip(clip);
    }

    public static String getNetState2(String host) {
        try {
            String line = new String();
            String pingString = new String();
            // Sends one ping and blocks the calling thread while reading its output.
            Process pingProcess = Runtime.getRuntime().exec("ping -c 1 " + host);
            if (pingProcess == null) {
                return "400ms";
            }

            BufferedReader br = new BufferedReader(new InputStreamReader(pingProcess.getInputStream()));

            while ((line = br.readLine()) != null) {
                if (line.contains("avg")) {
                    // Searching from index 20 skips the slashes in the "min/avg/max/mdev" label,
                    // e.g. "rtt min/avg/max/mdev = 10.123/20.456/30.789/1.2 ms" gives "20ms", the
                    // integer part of the average.
                    int i = line.indexOf("/", 20);
                    int j = line.indexOf(".", i);
                    return (line.substring(i + 1, j) + "ms");
                } else if (line.contains("packet loss")) {
                    int i = line.indexOf("received");
                    int j = line.indexOf("%");
                    //FIX ME 根据丢包率差来选择 ?
                    pingString = line.substring(i + 10, j + 1);
                    if (pingString.equals("100%")) {
                        return "500ms";
                    }
                }
            }
            // "500ms" stands for an unknown or unreachable host whenever no average line is read.
            return "500ms";
        } catch (IOException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return "500ms";
        }
    }


    public static String getNetState(String host) {
        try {
            String line = new String();
            String pingString = new String();
            // Two pings with a 2-second deadline, so one call blocks for up to about 2 seconds;
            // the output is parsed exactly as in getNetState2.
            Process pingProcess = Runtime.getRuntime().exec("ping -c 2 -w 2 " + host);
            if (pingProcess == null) return "500ms";

            BufferedReader br = new BufferedReader(new InputStreamReader(pingProcess.getInputStream()));

            while ((line = br.readLine()) != null) {
                if (line.contains("avg")) {
                    int i = line.indexOf("/", 20);
                    int j = line.indexOf(".", i);
                    return (line.substring(i + 1, j) + "ms");
                } else if (line.contains("packet loss")) {
                    int i = line.indexOf("received");
                    int j = line.indexOf("%");
                    //FIX ME 根据丢包率差来选择 ?
                    pingString = line.substring(i + 10, j + 1);
                    if (pingString.equals("100%")) {
                        return "500ms";
                    }
                }
            }
            return "500ms";
        } catch (IOException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return "500ms";
        }
    }


    /**
     * 将文本内容用URLEncoder编码
     *
     * @param text 编码的内容
     */

    public static String getString(String text) {
        try {
            // Encodes as UTF-8, then lowercases the whole result, so escapes and letters both
            // change, e.g. "中" gives "%e4%b8%ad" and "A B" gives "a+b".
            return URLEncoder.encode(text, "UTF-8").toLowerCase();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return "";
        }
    }

    /**
     * 如果需要，请检查我们是否已经拥有所有必需的权限（与存储相关），否则请求这些权限
     *
     * @param activity the activity to check permissions for.
     */
    public static boolean checkAndRequestStoragePermissions(Activity activity) {
        // The array is empty, so the helper's loop never runs; it returns true and requests
        // nothing.
        String[] permissions = {};
        return checkAndRequestPermissions(activity, permissions, REQUEST_CODE_STORAGE_PERMISSIONS);
    }


    public static boolean checkAndRequestStoragePermissions(Fragment fragment) {
        String[] permissions = {};
        return checkAndRequestPermissions(fragment, permissions, REQUEST_CODE_STORAGE_PERMISSIONS);
    }

    private static boolean checkAndRequestPermissions(Activity activity, String[] permissions, int action) {
        for (String permission : permissions) {
            // -1 -> 无权限
            int permissionState = ActivityCompat.checkSelfPermission(activity, permission);

            // -1 is PackageManager.PERMISSION_DENIED; the whole array is requested, not just the
            // denied entry, and false returns at once, with the answer arriving later in
            // onRequestPermissionsResult.
            if (permissionState == -1) {
                activity.requestPermissions(permissions, action);
                return false;
            }
        }

        return true;
    }

    private static boolean checkAndRequestPermissions(Fragment fragment, String[] permissions, int action) {
        for (String permission : permissions) {
            // -1 -> 无权限
            int permissionState = ActivityCompat.checkSelfPermission(fragment.requireContext(), permission);

            if (permissionState == -1) {
                fragment.requestPermissions(permissions, action);
                return false;
            }
        }

        return true;
    }

    public static void downloadApkUrl(Context context, String downloadUrl) {
        Intent intent1 = new Intent();
        intent1.setData(Uri.parse(downloadUrl));
        intent1.setAction(Intent.ACTION_VIEW);
        // Hands the URL to whichever activity handles ACTION_VIEW; the platform throws
        // ActivityNotFoundException when none does.
        context.startActivity(intent1);
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Reads a string under a fixed key from the application's manifest meta-data; the key
            // can be absent, in which case getString yields null.
            return appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    //处理开关
    public static List<BannerTypeBean> filterDownLoadBanner(List<BannerTypeBean> bannerTypeBeans) {
        // While banners are not hidden, the list comes back untouched.
        if (!CacheBean.isHideBanner()) {
            return bannerTypeBeans;
        }
        int count = bannerTypeBeans.size() - 1;
        // Walks backwards so each removal does not shift the entries still to be checked, e.g.
        // urls ["1","0","1"] leave only the middle one; the list is changed in place and returned.
        for (int m = count; m >= 0; m--) {
            String url = bannerTypeBeans.get(m).getUrl_external();
            if (url.equals("1")) {
                bannerTypeBeans.remove(m);
            }
        }
        return bannerTypeBeans;
    }

    public static boolean checkGameFree(MyGameBean.GameZonesBean bean) {
        // Free only strictly inside the window; both ends are converted by DateUtil.parseFreeTime,
        // and an empty start or end means not free.
        if (!TextUtils.isEmpty(bean.getFree_start_time())
                && !TextUtils.isEmpty(bean.getFree_end_time())
                && System.currentTimeMillis() > DateUtil.parseFreeTime(bean.getFree_start_time())
                && System.currentTimeMillis() < DateUtil.parseFreeTime(bean.getFree_end_time())
        ) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean checkGameFree(GameDetialBean gameDetialBean) {
        if (!TextUtils.isEmpty(gameDetialBean.getFree_start_time())
                && !TextUtils.isEmpty(gameDetialBean.getFree_end_time())
                && System.currentTimeMillis() > Long.parseLong(gameDetialBean.getFree_start_time()) * 1000L
                && System.currentTimeMillis() < Long.parseLong(gameDetialBean.getFree_end_time()) * 1000L
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same bean type as the next overload, but this one reads the times as epoch seconds while the
     * next converts them through DateUtil.parseFreeTime.
     */
    public static boolean checkGameFree1(GameTypeListBean bean) {
        if (!TextUtils.isEmpty(bean.getFree_start_time())
                && !TextUtils.isEmpty(bean.getFree_end_time())
                && System.currentTimeMillis() > Long.parseLong(bean.getFree_start_time()) * 1000L
                && System.currentTimeMillis() < Long.parseLong(bean.getFree_end_time()) * 1000L
        ) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean checkGameFree(GameTypeListBean bean) {
        // Strict bounds as above; it returns false when the current time equals either end.
        if (!TextUtils.isEmpty(bean.getFree_start_time())
                && !TextUtils.isEmpty(bean.getFree_end_time())
                && System.currentTimeMillis() > DateUtil.parseFreeTime(bean.getFree_start_time())
                && System.currentTimeMillis() < DateUtil.parseFreeTime(bean.getFree_end_time())
        ) {
            return true;
        } else {
            return false;
        }
    }
}
