/*
 * Fetches the slideshow news list through HttpInterface.getNewSlideList. The request takes no
 * parameters and changes none of the options the base class sets.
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
 * 幻灯片
 */

public class NewSlideListApi extends NewsBaseApi {

    public NewSlideListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Each call builds a fresh HttpInterface implementation from the Retrofit passed in.
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        return httpService.getNewSlideList();
    }
}
