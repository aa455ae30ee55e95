/*
 * Cancels one favourite. Set id to the record id from ShouCangList.id, or from the favor field of
 * a NewList or Problem loaded from the favourites list; getObservable then passes it to
 * getdeleteShouCang.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 取消收藏
 */

public class DeleteShouCangApi extends UserBaseApi {

    /**
     * The id of the favourite record, not of the favoured item.
     */
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps UserBaseApi's defaults, and no cache setting is changed here.
     */
    public DeleteShouCangApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        return httpService.getdeleteShouCang(id);
    }
}
