/*
 * Loads the live channels of one category: the caller sets lcatid, and getObservable passes it to
 * HttpInterface.getLiveChannels.
 */
package talratix.com.fushantv.http.api.video;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.TvBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

public class LiveChannelApi extends TvBaseApi {

    public String getLcatid() {
        return lcatid;
    }

    public void setLcatid(String lcatid) {
        this.lcatid = lcatid;
    }

    /**
     * lcatid is public and also has a getter and setter, so it can be assigned either way before
     * the request runs.
     */
    public String lcatid;
    /**
     * 构造函数
     *
     * @param listener
     * @param rxAppCompatActivity 基类对象就是执行发起这个请求的activity
     */
    public LiveChannelApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Error toasts are turned off, so a failed channel load shows nothing by itself.
        setShowErrorToast(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface= retrofit.create(HttpInterface.class);
        return httpInterface.getLiveChannels(lcatid);
    }
}
