/**
 * Stand-in for the rxretrofit request library (com.wzgiceman.rxretrofitlibrary, not served by any
 * registry): base of the livelihood Q&A (Jdms/*) requests; it only fixes their host.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

/**
 * 民生问政相关接口
 */
public abstract class LivehoodBaseApi extends BaseApi<Object> {

    private static final String BASE_URL = "http://ms.newsportal.example/";

    public LivehoodBaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public String getBaseUrl() {
        return BASE_URL;
    }
}
