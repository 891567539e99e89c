/*
 * Holds process-wide session state in static fields: login token, member and device ids, the
 * server base address, line and zone choices, mode flags and location. Every field is public, so
 * callers may write it directly or through the matching static getter and setter. HttpManager
 * prefixes every request URL with netIp and clears token when the server reports certain session
 * codes. No field is volatile or guarded by a lock, so the language gives no visibility guarantee
 * for a value written on one thread and read on another.
 */
package com.github.shadowsocks.library.bean;

public class CacheBean {
    /**
     * Starts as "1". HttpManager sets it to "" when the server answers 100118, 100139, 100140 or
     * 100141.
     */
    public static String token = "1";
    public static String member_id = "0";
    public static String gameid = "";
    public static String gameZoneId= "";
    public static boolean isDownload;
    public static boolean hasAcl;
    /**
     * Unlike the other flags, this one starts true; hasMobileTime starts false and isDownload and
     * hasAcl start false by default.
     */
    public static boolean hasTime=true;
    public static boolean hasMobileTime=false;
    public static String mode = "1";
    public static String pintime = "60";
    /**
     * Stays 0 until setStartTime is called.
     */
    public static long startTime;
    public static String imei = "1";
    public static String IpType = "1";
    /**
     * Prepended to every path in HttpManager.PostData by plain concatenation. While it is still
     * empty, the request URL is just the path.
     */
    public static String netIp = "";
    public static   String channle = "1";
    /**
     * Defaults to 0, while Line_id, longitude and latitude default to null rather than an empty
     * string.
     */
    public static int getLinePos;
    public static String Line_id;
    public static String longitude;
    public static String latitude;
    public static String lang = "zh-cn";
    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        CacheBean.token = token;
    }

    public static String getImei() {
        return imei;
    }

    public static void setImei(String imei) {
        CacheBean.imei = imei;
    }

    public static String getMember_id() {
        return member_id;
    }

    public static void setMember_id(String member_id) {
        CacheBean.member_id = member_id;
    }

    public static String getGameid() {
        return gameid;
    }

    public static void setGameid(String gameid) {
        CacheBean.gameid = gameid;
    }

    public static String getMode() {
        return mode;
    }

    public static void setMode(String mode) {
        CacheBean.mode = mode;
    }

    public static String getPintime() {
        return pintime;
    }

    public static void setPintime(String pintime) {
        CacheBean.pintime = pintime;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void setStartTime(long startTime) {
        CacheBean.startTime = startTime;
    }

    public static String getIpType() {
        return IpType;
    }

    /**
     * The parameter differs from the field only in case, so no CacheBean prefix is needed to reach
     * the field.
     */
    public static void setIpType(String ipType) {
        IpType = ipType;
    }

    public static String getNetIp() {
        return netIp;
    }

    public static void setNetIp(String netIp) {
        CacheBean.netIp = netIp;
    }

    public static String getChannle() {
        return channle;
    }

    public static void setChannle(String channle) {
        CacheBean.channle = channle;
    }

    public static String getGameZoneId() {
        return gameZoneId;
    }

    public static void setGameZoneId(String gameZoneId) {
        CacheBean.gameZoneId = gameZoneId;
    }

    public static int getGetLinePos() {
        return getLinePos;
    }

    public static void setGetLinePos(int getLinePos) {
        CacheBean.getLinePos = getLinePos;
    }

    public static String getLine_id() {
        return Line_id;
    }

    /**
     * Same case difference as setIpType; the assignment writes the static field Line_id.
     */
    public static void setLine_id(String line_id) {
        Line_id = line_id;
    }

    public static boolean isHasAcl() {
        return hasAcl;
    }

    public static void setHasAcl(boolean hasAcl) {
        CacheBean.hasAcl = hasAcl;
    }

    public static boolean isHasTime() {
        return hasTime;
    }

    public static void setHasTime(boolean hasTime) {
        CacheBean.hasTime = hasTime;
    }


    public static boolean isHasMobileTime() {
        return hasMobileTime;
    }

    public static void setHasMobileTime(boolean hasMobileTime) {
        CacheBean.hasMobileTime = hasMobileTime;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static void setLatitude(String latitude) {
        CacheBean.latitude = latitude;
    }

    public static String getLongitude() {
        return longitude;
    }

    public static void setLongitude(String longitude) {
        CacheBean.longitude = longitude;
    }

    public static String getLang() {
        return lang;
    }

    public static void setLang(String lang) {
        CacheBean.lang = lang;
    }

    public static boolean isIsDownload() {
        return isDownload;
    }

    public static void setIsDownload(boolean isDownload) {
        CacheBean.isDownload = isDownload;
    }
}
