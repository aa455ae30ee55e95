/*
 * Builds the request that ties the device's push client id to a user. The caller sets uid and
 * clientid. The base class then calls getObservable with its Retrofit instance, and that method
 * turns the two fields into a bindClientid call.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewsBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 推送相关
 * 绑定个推clientid
 */

public class BindClientIdApi extends NewsBaseApi {

    String uid;
    /**
     * The push client id the device was given.
     */
    String clientid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    /**
     * Leaves every NewsBaseApi default as it is, including the cache setting. BidCommentApi, by
     * contrast, switches caching off.
     */
    public BindClientIdApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // The order uid then clientid must match bindClientid.
        return httpService.bindClientid(uid, clientid);
    }
}
