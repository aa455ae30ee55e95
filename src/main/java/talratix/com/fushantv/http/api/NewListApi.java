/*
 * Requests a page of news for one channel through HttpInterface.getNewList. It passes the channel
 * id, subchannel flag, sort order, news type, page count, last news id and user id. The
 * constructor fills in defaults, which a caller's setters may replace before getObservable reads
 * all seven fields.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewsBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 频道列表
 */
public class NewListApi extends NewsBaseApi {

    long channelid;//栏目id ，必填
    boolean related;// 是否包含子栏目，不填默认为false
    String orderby;//排序字段，多个字段排序以,隔开，如：pub_date desc,title asc 表示先按pub_date 降序，再按照title升序
    int news_type;
    int page_count;
    /**
     * A string id passed through as it is; if unset it goes out as null.
     */
    String last_newsid;
    String uid;

    public long getChannelid() {
        return channelid;
    }

    public void setChannelid(long channelid) {
        this.channelid = channelid;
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

    public int getNews_type() {
        return news_type;
    }

    public void setNews_type(int news_type) {
        this.news_type = news_type;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public String getLast_newsid() {
        return last_newsid;
    }

    public void setLast_newsid(String last_newsid) {
        this.last_newsid = last_newsid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public NewListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // The defaults are news_type 0, page_count 20 and caching on. Unlike BlockListApi, no
        // orderby default is set, so orderby stays null unless setOrderby is called, and channelid
        // stays 0 if never set.
        setNews_type(0);
        setPage_count(20);
        setCache(true);
    }


    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // The seven arguments are positional and must match getNewList's parameter order.
        return httpService.getNewList(channelid, related, orderby, news_type, page_count, last_newsid, uid);
    }
}
