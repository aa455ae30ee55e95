/*
 * Requests the news list for one column, identified by guideid. It can optionally include
 * subcolumns and take a sort order, and the request goes through HttpInterface.getBlockNewList.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewsBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 栏目信息
 */
public class BlockListApi extends NewsBaseApi {

    String guideid;
    boolean related;// 是否包含子栏目，不填默认为false
    String orderby;//排序字段，多个字段排序以,隔开，如：pub_date desc,title asc 表示先按pub_date 降序，再按照title升序

    public String getGuideid() {
        return guideid;
    }

    public void setGuideid(String guideid) {
        this.guideid = guideid;
    }

    public boolean isRelated() {
        return related;
    }

    public void setRelated(boolean related) {
        this.related = related;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public BlockListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // These defaults are applied before the caller's setters, so sorting by pub_date
        // descending holds unless setOrderby is called later. related keeps Java's default of
        // false.
        setOrderby("pub_date desc");
        // Caching is switched on and the progress display off for this list request, unlike the
        // tip-off requests, which switch caching off.
        setCache(true);
        setShowProgress(false);
    }


    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        return httpService.getBlockNewList(guideid, related, orderby);
    }
}
