/**
 * Stand-in for the rxretrofit request library (com.wzgiceman.rxretrofitlibrary, not served by any
 * registry): base of the advert and app config (Adv/*, Config/*, Update/*) requests; it only fixes their host.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

/**
 * 广告配置相关接口
 */
public abstract class AdvBaseApi extends BaseApi<Object> {

    private static final String BASE_URL = "http://api.newsportal.example/mobiletv/";

    public AdvBaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public String getBaseUrl() {
        return BASE_URL;
    }
}
