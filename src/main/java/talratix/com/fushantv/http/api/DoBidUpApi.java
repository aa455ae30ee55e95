/*
 * Submits a forward request for one tip-off and is the counterpart of CancelBidUpApi. The uid and
 * bidid set by the caller go to HttpInterface.doBidUp when getObservable runs.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BidBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 提交转发请求
 */

public class DoBidUpApi extends BidBaseApi {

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
     * Keeps the base class's cache, progress and cancel settings, since nothing is overridden
     * here.
     */
    public DoBidUpApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // The order uid, then bidid, must match doBidUp's parameter order.
        return httpService.doBidUp(uid, bidid);
    }
}
