/**
 * Stand-in for the rxretrofit request library (com.wzgiceman.rxretrofitlibrary, not served by any
 * registry): base of the vote (form/index.php/Lyf/tou) requests; it only fixes their host.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

/**
 * 投票接口
 */
public abstract class ToupiaoBaseApi extends BaseApi<Object> {

    private static final String BASE_URL = "http://vote.newsportal.example/";

    public ToupiaoBaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public String getBaseUrl() {
        return BASE_URL;
    }
}
