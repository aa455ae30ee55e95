/**
 * Stand-in for the rxretrofit request library (com.wzgiceman.rxretrofitlibrary, not served by any
 * registry): holds the application context that the response cache keeps its SharedPreferences in.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx;

import android.app.Application;

/**
 * 全局配置
 * init is optional: the first request made with a non-null activity records the application too,
 * but only init makes the stored cache reachable before that (e.g. clearing it from settings).
 */
public class RxRetrofitApp {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
