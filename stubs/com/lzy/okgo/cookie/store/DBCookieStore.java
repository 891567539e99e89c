// Stand-in for OkGo's DBCookieStore (not on Maven Central): the memory store, with its lasting cookies also saved in the app's preferences.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore extends MemoryCookieStore {

    private final SharedPreferences prefs;

    /** Loads the cookies saved by an earlier run. */
    public DBCookieStore(Context context) {
        // Cookies are written to SharedPreferences as a set of strings per host, where OkGo's
        // DBCookieStore keeps them in its SQLite database.
        prefs = context.getSharedPreferences("okgo_cookies", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            HttpUrl url = HttpUrl.parse("http://" + entry.getKey() + "/");
            if (url == null || !(entry.getValue() instanceof Set)) continue;
            List<Cookie> list = new ArrayList<>();
            for (Object text : (Set<?>) entry.getValue()) {
                Cookie cookie = Cookie.parse(url, String.valueOf(text));
                if (cookie != null) list.add(cookie);
            }
            super.saveCookies(url, list);
        }
    }

    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> newCookies) {
        super.saveCookies(url, newCookies);
        Set<String> lasting = new HashSet<>();
        for (Cookie cookie : cookies.get(url.host())) {
            if (cookie.persistent()) lasting.add(cookie.toString());
        }
        prefs.edit().putStringSet(url.host(), lasting).apply();
    }
}
