/*
 * Collects device, network and app attributes through static helpers, each wrapping platform calls
 * in try/catch so a failure comes back as "", 0, null or a zeroed array instead of an exception.
 * Several results are memoized in the static fields, where an empty string means not yet computed,
 * so a failed lookup is tried again on the next call. Persistent values such as the cookie id and
 * the ad server setting come from the key-value store obtained from PrefsMigrator. getNetIp is the
 * only asynchronous member: it fills the caller's map later, from a background thread. getLocalMac
 * finds its interface through getLocalInetAddress, and getMacAddress builds on getWlanMac.
 */
package com.seldenix.q0;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.seldenix.common.KeyValueStore;
import com.seldenix.common.PrefsMigrator;
import com.seldenix.core.AdSdkManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtil {
    /**
     * cookieId, macAddress, userAgent, bluetoothMac and localMac are process-wide caches filled by
     * their getters; ipAddress is written by the thread that getNetIp starts, so a reader may see
     * it change at any time.
     */
    public static String cookieId = "";
    public static String macAddress = "";
    public static String userAgent = "";
    public static String ipAddress = "";
    public static String screenResolution = "";
    public static String deviceModel = "";
    public static String deviceManufacturer = "";
    public static String deviceBrand = "";
    public static String osVersion = "";
    public static String appVersion = "";
    public static String localMac = "";
    public static String bluetoothMac = "";
    public static String networkType = "";
    public static String operatorCode = "";
    public static String ipv6Address = "";
    public static String defaultOperatorCode = "0";
    public static String geo = "";
    public static String lat = "";
    public static String lon = "";
    public static String launchTime = "";
    public static String uniqueId = "";
    public static String ipv6 = "";
    public static String guid = "";
    public static String pseudoId = "";
    public static String emulator = "";
    public static String buildSerial = "";

    /**
     * The Build getters return "" only if reading the static field throws; otherwise the platform
     * value is returned as is.
     */
    public static String getOsVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Returns "" for a null context or when the package lookup throws, for example when the name
     * is not found; if the lookup succeeds, versionName is returned even when it is null.
     */
    public static String getAppVersion(Context context){
        String ver = "";
        if(context == null){
            return "";
        }

        try {
            PackageInfo pInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ver = (pInfo != null) ? pInfo.versionName : "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ver;
    }
    public static String getDeviceModel(){

        try {
            return Build.MODEL;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String getDeviceManufacturer(){
        try {
            return Build.MANUFACTURER;
        } catch (Exception ex) {
            return "";
        }
    }

    public static String getDeviceBrand(){
        try {
            String brand = Build.BRAND;
            return brand;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Maps the operator display name to a fixed code by substring match, checked in order. It
     * returns "0" when the name is empty or matches none of the four, and "" when anything throws,
     * for example a null context or a missing telephony service.
     */
    public static String getOperatorCode(Context context){
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String iNo = tm.getNetworkOperatorName();
            String operatorCode = "0";
            if (TextUtils.isEmpty(iNo)) {
                operatorCode = "0";
            } else if (iNo.contains("中国移动")) {
                operatorCode = "46000";
            } else if (iNo.contains("中国联通")) {
                operatorCode = "46001";
            } else if (iNo.contains("中国电信")) {
                operatorCode = "46003";
            } else if (iNo.contains("中国铁通")) {
                operatorCode = "46020";
            }
           return operatorCode ;
        } catch (Exception e) {
            Log.e("ADallianceLog", "获取运营商结果报错" + e.getMessage());
            return "";
        }
    }
    public static int getNetworkType(Context context) {
        int netType = 0; //设置无网络
        try {

            // Result codes are 0 for no connection, 1 for type 9, 2 for wifi, and 3 to 7 for
            // mobile, chosen by subtype.
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);



            if (manager == null) {
                return netType;
            }

            NetworkInfo networkInfo = manager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                int type = networkInfo.getType();

                // A connected network whose type is neither wifi, type 9 nor mobile keeps 0, the
                // same value as no network.
                switch (type) {
                    case ConnectivityManager.TYPE_WIFI:
                        netType = 2;
                        break;
                    case 9: // ConnectivityManager.TYPE_ETHERNET
                        netType = 1;
                        break;
                    default:
                        break;
                }

                // Runs after the first switch, which leaves mobile at 0, so the subtype alone
                // decides the code; for example an LTE subtype gives 6, and an unlisted subtype
                // falls to the default 3.
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netType = 4;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netType = 5;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = 6;
                            break;
                        case 20: // TelephonyManager.NETWORK_TYPE_NR
                            netType = 7;
                            break;
                        default:
                            netType = 3;
                            break;
                    }
                }
            }
        } catch (SecurityException e) {
            LogUtil.logDebug("DeviceUtil", "权限错误，请添加权限android.permission.ACCESS_NETWORK_STATE");
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.logDebug("DeviceUtil", "获取网络状态发送异常");
            e.printStackTrace();
        }
        return netType;
    }
    /**
     * Gives the default display's pixel size as "widthxheight", for example "1080x2340", or "" if
     * the window service or display call throws.
     */
    public static String getScreenResolution(Context context){
        try {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels + "x" + dm.heightPixels;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Once a non-empty MAC is cached it is returned without asking again. An empty result is
     * stored as "", so the next call retries the interface scan.
     */
    public static String getMacAddress(Context context){

        if(!macAddress.isEmpty()){
            return macAddress;
        }

        String mac = "";
        try {
            mac = getWlanMac();
            if (!StringUtils.isEmpty(mac)) {
                // Normalizes getWlanMac output, for example "02:ab:cd:00:11:22" becomes
                // "02ABCD001122".
                mac = mac.replace(":","").toUpperCase();
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        macAddress = mac;
        return mac;
    }

    /**
     * Scans all interfaces for the one named wlan0, case-insensitively, and formats its hardware
     * address. It returns "" when there is no such interface, it has no hardware address, or
     * enumeration throws.
     */
    public static String getWlanMac() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {

                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {

                        // Each byte becomes two lowercase hex digits and a colon; %x formats a
                        // negative byte as its unsigned value, so 0xAB prints "ab". The trailing
                        // colon is then removed.
                        res1.append(String.format("%02x:", b));
                    }
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Unlike getMacAddress, this returns whatever WifiInfo reports, in its own format, with no
     * normalizing or caching.
     */
    public static String getWifiMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (null != wifi) {
                WifiInfo info = wifi.getConnectionInfo();
                return null != info ? info.getMacAddress() : "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 获取地理位置
     */
    public static double[] getLocation(Context context) {

        // Slot 0 holds latitude and slot 1 longitude. The array stays {0, 0} when context is null,
        // location is disabled in AdSdkManager, there is no last GPS fix, or anything throws, and
        // callers cannot tell these cases apart from a real fix at 0, 0.
        double[] location = new double[2];

        if (context == null) {
            return location;
        }

        try {
            if (AdSdkManager.getInstance().isLocationEnabled()) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (loc != null) {
                    location[0] = loc.getLatitude();
                    location[1] = loc.getLongitude();
                }
            }
        } catch (Exception ex) {

        }
        return location;
    }

    /**
     * Prefers the WebView default user agent and falls back to the http.agent system property if
     * that call throws; whichever value is obtained is cached.
     */
    public static String getUserAgent(Context context){
        if(!userAgent.isEmpty()){
            return userAgent;
        }
        String ua = "";
        try{
            ua = WebSettings.getDefaultUserAgent(context);
        }
        catch (Exception ex){
            ua = System.getProperty("http.agent");
        }
        userAgent = ua;
        return ua;
    }

    /**
     * Returns at once; the lookup runs on a new thread, so the "ip" entry appears in postData only
     * later and only after a 200 response. The caller's map is then written from that thread.
     */
    public static void getNetIp(final Map<String,String> postData) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The ad server setting, when set, also answers this lookup.
                    String server = ((KeyValueStore) PrefsMigrator.getInstance().getStore()).getString("adServer", "");
                    // The stored "adServer" value is used as a base with the same path appended;
                    // when it is empty, the built-in public endpoint is used.
                    URL url = new URL(server.isEmpty() ? "http://pv.sohu.com/cityjson?ie=utf-8" : server + "/cityjson?ie=utf-8");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
                        String line;
                        StringBuilder sb = new StringBuilder();
                        while ((line = br.readLine()) != null) {
                            sb.append(line + "\n");//如果不加\n返回后的值是没有空格和换行的
                        }
                        is.close();
                        //获取页面中的全部内容后在从中截取{}和它的子串就OK
                        String json = null;//json子串
                        // The JSON span runs from the first '{' to the first '}', so a nested
                        // object would cut it short. Because every line gets "\n" appended, a '}'
                        // at the very end of the body still passes the end + 1 < length check.
                        int start = sb.indexOf("{");//寻找{第一次出现的位置的脚标
                        int end = sb.indexOf("}");//寻找}第一次出现的位置的脚标
                        if (end + 1 < sb.length() && end != -1 && start != -1) {//确保截取有效准确
                            json = sb.substring(start, end + 1);//截取json串
                        }
                        String cityname = null;
                        if (json != null) {
                            try {//解析json串
                                JSONObject obj = new JSONObject(json);
                                cityname = obj.optString("cip");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ipAddress = cityname;
                        postData.put("ip",cityname);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } .start();
    }

    /**
     * Returns the first address on any interface that is IPv6 and not any-local, link-local or
     * loopback, with its scope suffix removed, or "" if there is none. A SocketException from
     * enumerating interfaces propagates to the caller.
     */
    public static String getIpv6Address() throws SocketException {
        InetAddress iNetAddress = null;
        Enumeration<NetworkInterface> netInterfaces = null;
            netInterfaces = NetworkInterface.getNetworkInterfaces();
            outer:
            while (netInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = netInterfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    iNetAddress = addresses.nextElement();
                    if (iNetAddress instanceof Inet6Address
                            && !isNonRoutableAddress(iNetAddress)) {
                        // The labeled break leaves both loops with the match still held. Resetting
                        // to null after each rejected address means finishing the loops without a
                        // match leaves null.
                        break outer;
                    }
                    iNetAddress = null;
                }
            }
        String ipv6Address = "";
        if(iNetAddress == null){
            return ipv6Address  ;
        }
        ipv6Address = iNetAddress.getHostAddress();
        // strip the scope id ("%wlan0") from the address
        int addressEnd = ipv6Address.indexOf('%');
        // The check is > 0 rather than >= 0, so a '%' in the first position is left in place.
        if (addressEnd > 0) {
            ipv6Address = ipv6Address.substring(0, addressEnd);
        }
        return ipv6Address;
    }
    public static boolean isNonRoutableAddress(InetAddress inetAddress) {
        return inetAddress.isAnyLocalAddress()
                || inetAddress.isLinkLocalAddress()
                || inetAddress.isLoopbackAddress();
    }

    /**
     * Memoized in the static field and persisted under "getcookieid_", so the same id survives
     * restarts. A new id is 32 hex characters from a random UUID without dashes, then "_", then
     * the current milliseconds, for example "<32 hex>_<millis>".
     */
    public static String getCookieId() {
        if(!cookieId.isEmpty()){
            return cookieId;
        }
        KeyValueStore kvs = (KeyValueStore) PrefsMigrator.getInstance().getStore();
        String uuid = kvs.getString("getcookieid_", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            uuid += "_" + System.currentTimeMillis()+"";
            Log.i("ADallianceNetLog","cookieid 00:" + uuid);
            kvs = (KeyValueStore) PrefsMigrator.getInstance().getStore();
            kvs.putString("getcookieid_", uuid);
        }
        Log.i("ADallianceNetLog","cookieid:" + uuid);
        cookieId = uuid;
        return uuid;
    }

    /**
     * Reads the adapter's private mService field by reflection and calls getAddress on it. Only a
     * String result is cached. A missing adapter or field makes the lookup throw into the catch,
     * and every failure returns null without filling the cache, so the reflection runs again on
     * the next call.
     */
    public static String getBluetoothMac() {
        if(!bluetoothMac.isEmpty()){
            return  bluetoothMac;
        }

        try {
            BluetoothAdapter mBluetooth = BluetoothAdapter.getDefaultAdapter();
            Field field = mBluetooth.getClass().getDeclaredField("mService");

            field.setAccessible(true);
            Object bluetoothManagerService = field.get(mBluetooth);
            if (bluetoothManagerService == null) {
                return null;
            }
            Method method = bluetoothManagerService.getClass().getMethod("getAddress");
            Object obj = method.invoke(bluetoothManagerService);
            if (obj != null && obj instanceof String) {
                bluetoothMac = (String) obj;
                return (String) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the hardware address of the interface that owns getLocalInetAddress's address. If no
     * address is found, the null interface throws, and null is stored; the null check above then
     * makes the next call retry.
     */
    public static String getLocalMac() {
        if(localMac != null && !localMac.isEmpty()){
            return localMac;
        }

        String macStr = null;
        try {
            NetworkInterface NIC = NetworkInterface.getByInetAddress(getLocalInetAddress());
            byte[] buffer = NIC.getHardwareAddress();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < buffer.length; i++) {
                if (i != 0) {
                    sb.append(':');
                }
                // Masking with 0xFF turns negative bytes into 0 to 255, and a single digit is
                // padded by prefixing "0"; for example 0x0A gives "a", then "0a", and finally "0A"
                // after uppercasing.
                String str = Integer.toHexString(buffer[i] & 0xFF);
                sb.append(str.length() == 1 ? 0 + str : str);
            }
            macStr = sb.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        localMac = macStr;
        return macStr;
    }

    /**
     * Returns the first address that is not loopback and has no ':' in its text, which excludes
     * IPv6. It returns null if none exists or enumeration throws.
     */
    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();

            while (en_netInterface.hasMoreElements()) {
                NetworkInterface ni = en_netInterface.nextElement();

                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    if (!ip.isLoopbackAddress()
                            && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }

                // The inner break only leaves the address loop, so this second break is needed to
                // keep the match instead of moving on to the next interface.
                if (ip != null)
                    break;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }
}
