/*
 * Requests one user's favourites list. The caller builds it with a result listener and the
 * activity, then sets uid and type. getObservable passes those two fields to getNewShouCangList on
 * a service created from the given Retrofit. The fields are read only when getObservable runs, so
 * the setters must be called first.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 收藏列表
 */

public class ShouCangListAPI extends UserBaseApi {

    /**
     * The user whose favourites are listed; null until setUid is called.
     */
    String uid;
    /**
     * "news" or "ms"; only favourites of that type are listed.
     */
    String type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ShouCangListAPI(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        return httpService.getNewShouCangList(uid, type);
    }
}
