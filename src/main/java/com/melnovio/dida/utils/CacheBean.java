/*
 * Keeps app-wide session and feature state in public static fields, each paired with a static
 * getter and setter, so any class can read or change it without an instance. Almost every value
 * lives only in memory and returns to its initializer when the process restarts. The token is the
 * exception: it is mirrored to preferences under Constant.TOKER and reloaded lazily by getToken.
 * Some setters have side effects other code relies on: clearing the token zeroes maxLeftTime, and
 * clearing the person info blanks the "memberid" and "accountid" preferences that the crash and
 * catch log handlers read. isSupportAd folds five of the flags into one answer.
 */
package com.melnovio.dida.utils;

import android.text.TextUtils;
import android.util.Log;

import com.github.shadowsocks.utils.VpnSocket;
import com.melnovio.dida.Constant;
import com.melnovio.dida.MyApplication;
import com.melnovio.dida.bean.HeartBean;
import com.melnovio.dida.bean.PersionInfoBean;

import java.util.List;

public class CacheBean {
    public static int pingTime =60;
    public static boolean supportAd = true;
    public static boolean supportDownload;
    public static boolean channelGetPackageShow;
    public static boolean allownopermission;
    public static boolean isEmulator;
    /**
     * These three start as "1" rather than empty, so a TextUtils.isEmpty check on them passes
     * before any setter has run.
     */
    public static String channle = "1";
    public static String host = "1";
    public static String member_id = "1";
    /**
     * Starts empty so the first getToken call loads the stored value from preferences.
     */
    public static String token = "";
    public static String netIp = "";
    public static long starttime;
    public static String gameZoneId = "";
    public static String gameid = "";
    public static String LineId;
    public static String mode = "";
    public static HeartBean heartBean;
    /**
     * Boxed Boolean fields: isSupportAd negates them, which unboxes them, so setPaymentModel and
     * setIsOverSea must be given non-null values.
     */
    public static Boolean paymentModel = false;
    public static Boolean isOverSea = false;
    public static List<String> filterPackage;
    public static boolean accountSupportAd = true;
    public static VpnSocket vpnSocket = null;
    public static boolean hideBanner;
    public static PersionInfoBean persionInfoBean;
    public static String qqJumpInfo = "";
    public static String customer_mobile = "";
    public static String singboxConfig;
    /**
     * setToken resets this to 0 whenever the new token is null or empty, so clearing the token
     * also clears this value.
     */
    public static long maxLeftTime;

    /**
     * Reads preferences only while the in-memory token is empty, then turns the two placeholder
     * values into an empty string. Only the memory copy is blanked and the stored value stays.
     * With "123" persisted, each call reloads "123" and blanks it again, so callers get an empty
     * string until setToken replaces it.
     */
    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = PreferencesUtils.getString(MyApplication.getContext(), Constant.TOKER, "");
        }
        if (token.equals("1") || token.equals("123")) { // 非法token
            token = "";
        }
        return token;
    }

    /**
     * Memory is updated before preferences, so a following getToken returns the new value without
     * touching storage unless it is empty. TextUtils.isEmpty treats null as empty, so passing null
     * also clears maxLeftTime.
     */
    public static void setToken(String token1) {
        token = token1;
        PreferencesUtils.putString(MyApplication.getContext(), Constant.TOKER, token);
        if (TextUtils.isEmpty(token1)) {
            setMaxLeftTime(0);
        }
    }

    public static String getGameZoneId() {
        return gameZoneId;
    }

    public static void setGameZoneId(String gameZoneId1) {
        gameZoneId = gameZoneId1;
    }

    public static String getGameid() {
        return gameid;
    }

    public static void setGameid(String gameid1) {
        gameid = gameid1;
    }

    public static long getStarttime() {
        return starttime;
    }

    public static void setStarttime(long starttime1) {
        starttime = starttime1;
    }

    public static String getLineId() {
        return LineId;
    }

    public static void setLineId(String lineId) {
        LineId = lineId;
    }

    public static int getPingTime() {
        return pingTime;
    }

    public static void setPingTime(int pingTime) {
        CacheBean.pingTime = pingTime;
    }

    public static String getMode() {
        return mode;
    }

    public static void setMode(String mode1) {
        mode = mode1;
    }

    /**
     * Logs the current value under the "[API]" tag on every read, so it appears in logcat each
     * time it is requested.
     */
    public static String getNetIp() {
        Log.d("[API]", "getNetIp:  "+ netIp);
        return netIp;
    }

    public static void setNetIp(String netIp1) {
        netIp = netIp1;
    }

    public static String getHost() {
        return host;
    }

    public static void setHost(String host1) {
        host = host1;
    }

    public static String getMember_id() {
        return member_id;
    }

    public static void setMember_id(String memberid) {
        member_id = memberid;
    }


    /**
     * Ads are allowed only when both the general and the per-account flag are on and the overseas,
     * emulator and payment-model flags are all off. Example: supportAd true, accountSupportAd
     * true, isOverSea false and isEmulator true gives false. setSupportAd changes just one of
     * these inputs.
     */
    public static boolean isSupportAd() {
        return supportAd && accountSupportAd && !isOverSea && !isEmulator && !paymentModel;
    }

    public static void setSupportAd(boolean supportAd1) {
        supportAd = supportAd1;
    }

    /**
     * Returns the raw per-account flag, without the other conditions that isSupportAd adds.
     */
    public static boolean isAccountSupportAd() {
        return accountSupportAd;
    }

    public static void setAccountSupportAd(boolean accountSupportAd) {
        CacheBean.accountSupportAd = accountSupportAd;
    }

    public static boolean isIsEmulator() {
        return isEmulator;
    }

    public static void setIsEmulator(boolean isEmulator1) {
        isEmulator = isEmulator1;
    }

    public static boolean isAllownopermission() {
        return allownopermission;
    }

    public static void setAllownopermission(boolean allownopermission) {
        CacheBean.allownopermission = allownopermission;
    }

    public static boolean isSupportDownload() {
        return supportDownload;
    }

    public static void setSupportDownload(boolean supportDownload1) {
        supportDownload = supportDownload1;
    }

    public static boolean isChannelGetPackageShow() {
        return channelGetPackageShow;
    }

    public static void setChannelGetPackageShow(boolean channelGetPackageShow) {
        CacheBean.channelGetPackageShow = channelGetPackageShow;
    }

    public static boolean isHideBanner() {
        return hideBanner;
    }

    public static void setHideBanner(boolean hideBanner1) {
        hideBanner = hideBanner1;
    }

    public static String getChannle() {
        return channle;
    }

    public static void setChannle(String channle1) {
        channle = channle1;
    }

    public static HeartBean getHeartBean() {
        return heartBean;
    }

    public static void setHeartBean(HeartBean heartBean1) {
        heartBean = heartBean1;
    }

    public static PersionInfoBean getPersionInfoBean() {
        return persionInfoBean;
    }

    /**
     * A null argument also blanks the stored "memberid" and "accountid" preferences, which the log
     * handlers use for their file names and MEMBERID line. A non-null argument leaves preferences
     * as they are.
     */
    public static void setPersionInfoBean(PersionInfoBean persionInfoBean1) {
        persionInfoBean = persionInfoBean1;
        if (persionInfoBean1 == null) {
            PreferencesUtils.putString(MyApplication.getContext(), "memberid", "");
            PreferencesUtils.putString(MyApplication.getContext(), "accountid", "");
        }
    }

    public static Boolean getPaymentModel() {
        return paymentModel;
    }

    public static void setPaymentModel(Boolean paymentModel1) {
        paymentModel = paymentModel1;
    }

    public static Boolean getIsOverSea() {
        return isOverSea;
    }

    public static void setIsOverSea(Boolean isOverSea1) {
        isOverSea = isOverSea1;
    }

    public static List<String> getFilterPackage() {
        return filterPackage;
    }

    public static void setFilterPackage(List<String> filterPackage1) {
        filterPackage = filterPackage1;
    }

    public static VpnSocket getVPNSocket() {
        return vpnSocket;
    }

    public static void setVPNSocket(VpnSocket vpnSocket1) {
        vpnSocket = vpnSocket1;
    }

    public static String getCustomer_mobile() {
        return customer_mobile;
    }

    public static void setCustomer_mobile(String customer_mobile) {
        CacheBean.customer_mobile = customer_mobile;
    }

    public static String getQqJumpInfo() {
        return qqJumpInfo;
    }

    public static void setQqJumpInfo(String qqJumpInfo) {
        CacheBean.qqJumpInfo = qqJumpInfo;
    }

    public static String getSingboxConfig() {
        return singboxConfig;
    }

    public static void setSingboxConfig(String singboxConfig) {
        CacheBean.singboxConfig = singboxConfig;
    }

    public static long getMaxLeftTime() {
        return maxLeftTime;
    }

    public static void setMaxLeftTime(long maxLeftTime) {
        CacheBean.maxLeftTime = maxLeftTime;
    }
}
