/*
 * Fetches a count for one bid: the caller sets bidid, and getObservable passes it to
 * HttpInterface.getZcountByBidid, with the progress indicator and caching off.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BidBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

public class ZCountApi extends BidBaseApi {

    String bidid;

    public String getBidid() {
        return bidid;
    }

    public void setBidid(String bidid) {
        this.bidid = bidid;
    }

    public ZCountApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        // Caching is off, so each call asks the server again rather than reusing an earlier count.
        setCache(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface= retrofit.create(HttpInterface.class);
        // bidid is read here at request time; if it was never set, null is passed.
        return httpInterface.getZcountByBidid(bidid);
    }

}
