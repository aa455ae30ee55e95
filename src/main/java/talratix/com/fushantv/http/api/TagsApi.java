/*
 * Requests the tag list through HttpInterface.getTagsByChannel, with caching on and no progress
 * indicator shown.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BidBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

public class TagsApi extends BidBaseApi {

    /**
     * 构造函数
     *
     * @param listener
     * @param rxAppCompatActivity 基类对象就是执行发起这个请求的activity
     */
    public TagsApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setCache(true);
        setShowProgress(false);
        // The method name "getTags" is handed to BidBaseApi. The call takes no arguments, so an
        // instance carries no request-specific state.
        setMothed("getTags");
    }
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface= retrofit.create(HttpInterface.class);
        return httpInterface.getTagsByChannel();
    }
}
