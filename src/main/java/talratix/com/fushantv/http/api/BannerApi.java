/*
 * Fetches banner data for one guide id: the caller sets guideid, and getObservable passes it to
 * HttpInterface.getBanner.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewsBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 新闻相关
 * 轮播图
 */

public class BannerApi extends NewsBaseApi {


    String guideid;

    public String getGuideid() {
        return guideid;
    }

    public void setGuideid(String guideid) {
        this.guideid = guideid;
    }

    public BannerApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);

    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Each call builds an HttpInterface implementation from the given Retrofit. guideid is
        // read at this point, so it must be set before this runs; an unset value goes out as null.
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        return httpService.getBanner(guideid);
    }
}
