package com.example.jiaodong.tianqi.http;

import android.content.Context;

/**
 * http请求
 * The weather module's name for the app's own client (ui/service/http), with a singleton of its
 * own that keeps the application context.
 */
public class HttpClient extends talratix.com.fushantv.ui.service.http.HttpClient {

    static HttpClient mInstance;

    public HttpClient(Context context) {
        super(context);
    }

    public static synchronized HttpClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HttpClient(context.getApplicationContext());
        }
        return mInstance;
    }
}
