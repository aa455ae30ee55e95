/*
 * Withdraws one tip-off: the caller sets the user id and the tip-off id, and getObservable sends
 * both to HttpInterface.bidDel.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BidBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 撤销爆料
 */

public class BidDelApi extends BidBaseApi {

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

    public BidDelApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        /*手动管理*/
        setCache(false);
        // After disabling the cache, the constructor enables the progress display and the cancel
        // option. These run before any setter a caller applies to the new object, so a caller can
        // still override them.
        setShowProgress(true);
        setCancel(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        return httpService.bidDel(uid, bidid);
    }


}
