package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BidBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 爆料相关
 * 爆料列表
 */

public class BidListApi extends BidBaseApi {

    /**
     * The viewer, so the list can tell which posts they liked; null when nobody is logged in.
     */
    String uid;
    /**
     * Only posts of this author when set.
     */
    String authorUid;
    /**
     * A paging cursor: null on the first page, then the id of the last post shown.
     */
    String lastbid;
    int pageSize;
    /**
     * A tag id; null lists posts of every tag.
     */
    String tags;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(String authorUid) {
        this.authorUid = authorUid;
    }

    public String getLastbid() {
        return lastbid;
    }

    public void setLastbid(String lastbid) {
        this.lastbid = lastbid;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public BidListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // Cached; callers give each page and filter its own key with setMothed.
        setCache(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // Five positional arguments; their order must match getBids.
        return httpService.getBids(uid, authorUid, lastbid, pageSize, tags);
    }
}
