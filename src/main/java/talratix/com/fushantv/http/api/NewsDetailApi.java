/*
 * Fetches the details of one news item: the caller sets newsid, and getObservable passes it to
 * HttpInterface.getNewDetails.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewsBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 获取新闻详情
 */
public class NewsDetailApi extends NewsBaseApi {
    public NewsDetailApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // newsid is declared below the methods but read here. If setNewsid was not called first,
        // null goes out even though the field is marked as required.
        return httpService.getNewDetails(newsid);
    }

    String newsid;//必填

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getNewsid() {
        return newsid;
    }
}
