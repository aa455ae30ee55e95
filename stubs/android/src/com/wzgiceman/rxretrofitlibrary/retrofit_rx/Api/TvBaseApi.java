/**
 * Stand-in for the rxretrofit request library (com.wzgiceman.rxretrofitlibrary, not served by any
 * registry): base of the live TV and video on demand (Live/*) requests; it only fixes their host.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

/**
 * 直播点播相关接口
 */
public abstract class TvBaseApi extends BaseApi<Object> {

    private static final String BASE_URL = "http://api.newsportal.example/mobiletv/";

    public TvBaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public String getBaseUrl() {
        return BASE_URL;
    }
}
