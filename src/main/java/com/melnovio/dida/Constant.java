/*
 * Holds the build flag, the signing and payload keys, the page and download addresses built from
 * one host, the game download folder and the preference key names. The addresses are plain static
 * fields rather than constants, so setHost can repoint them at run time and every later read sees
 * the new host.
 */
package com.melnovio.dida;

import android.os.Environment;

/**
 * App-wide constants: request signing and response keys, web pages, download folder and the keys
 * of the saved preferences.
 */
public class Constant {
    /** false: debug build, requests need a server set through pref "netIP" (no fallback host). */
    public static final boolean IS_RELEASE = false;

    /** Appended to the lowercased parameters before the request signature is hashed. */
    public static final String SALT = "dida_sign_salt";
    /** XXTEA key of the response "data" field. */
    public static final String PRIVATEKEY = "dida_data_key";

    /** Web pages: terms of service, privacy policy, SDK list, VIP agreement. */
    public static String FWTK, YSZC, SDKZC, HYFUXY;
    /** Download prefixes; a timestamp is appended by the callers. */
    public static String UPDATE_GF_DIDA, DEFAULT_INACL;

    static {
        // Runs once at class load, so the addresses are never null even if nothing calls setHost.
        setHost("https://www.backend.example/");
    }

    /**
     * Points the pages and downloads at a host (ending in "/"); in this debug build the launcher
     * gives it the server of pref "netIP".
     */
    public static void setHost(String host) {
        // Plain concatenation: host "h/" gives "h/agreement/service.html", and a host without the
        // trailing "/" gets the path glued to its name.
        FWTK = host + "agreement/service.html";
        YSZC = host + "agreement/privacy.html";
        SDKZC = host + "agreement/sdk.html";
        HYFUXY = host + "agreement/vip.html";
        UPDATE_GF_DIDA = host + "download/dida.apk?t=";
        // Both download prefixes end in "?t=", so the appended timestamp becomes a query value and
        // each address differs from the last.
        DEFAULT_INACL = host + "acl/default_in.acl?t=";
    }

    /** Folder of downloaded games, ending in a separator. */
    public static final String FNAPP = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dida/";

    /** Result code of the pay page (WebViewActivity started for result by RechargeActivity). */
    public static final int PAYPALRESULT = 111;

    /** Preference keys. */
    public static final String TOKER = "token";
    public static final String PHONENUMBER = "phonenumber";
    public static final String CODE = "areacode";
    public static final String MYGAME = "mygame";
    public static final String FILTER_SYMBOL = "filter_symbol";
    public static final String ALWAY_SHOWMODE7 = "alway_showmode7";
    public static final String VIDEOONE = "video_one";
    public static final String VIDEOTWO = "video_two";
}
