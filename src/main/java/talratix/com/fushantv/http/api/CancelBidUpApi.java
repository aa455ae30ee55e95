/*
 * Withdraws a forward request for one tip-off: the uid and bidid set by the caller go to
 * HttpInterface.bidupCancel when getObservable runs.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BidBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 撤销提交转发请求
 */

public class CancelBidUpApi extends BidBaseApi {

    String uid;
    String bidid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBidid() {
        return bidid;
    }

    public void setBidid(String bidid) {
        this.bidid = bidid;
    }

    /**
     * Unlike BidDelApi, this constructor leaves the cache, progress and cancel settings as the
     * base class sets them.
     */
    public CancelBidUpApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // Both ids are plain strings, and an unset one goes out as null.
        return httpService.bidupCancel(uid, bidid);
    }
}
