/**
 * Stand-in for the rxretrofit request library (com.wzgiceman.rxretrofitlibrary, not served by any
 * registry): the response cache, kept in memory and in SharedPreferences.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存数据处理
 * Each entry is the last raw reply envelope of a request, keyed by the request's mothed; it is
 * handed out when the network can't be reached.
 */
public class CookieDbUtil {

    private static final String PREFS_NAME = "rx_retrofit_cache";

    private static CookieDbUtil instance;

    private final Map<String, String> results = new HashMap<>();

    public static synchronized CookieDbUtil getInstance() {
        if (instance == null) {
            instance = new CookieDbUtil();
        }
        return instance;
    }

    /**
     * The stored reply for the key, or null if there is none.
     */
    public synchronized String query(String mothed) {
        if (!results.containsKey(mothed)) {
            SharedPreferences prefs = getPrefs();
            String stored = prefs == null ? null : prefs.getString(mothed, null);
            if (stored == null) {
                return null;
            }
            results.put(mothed, stored);
        }
        return results.get(mothed);
    }

    public synchronized void save(String mothed, String json) {
        results.put(mothed, json);
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            prefs.edit().putString(mothed, json).apply();
        }
    }

    /**
     * 清空全部缓存
     */
    public synchronized void deleteCookieAll() {
        results.clear();
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    /**
     * Null until the application is known (RxRetrofitApp.init or the first request with an
     * activity); until then the cache lives in memory only.
     */
    private SharedPreferences getPrefs() {
        Application application = RxRetrofitApp.getApplication();
        return application == null ? null : application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
