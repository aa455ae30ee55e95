package talratix.com.fushantv.http.api.video;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.TvBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Video-on-demand programme list of the channel in channelid.
 */
public class VodChannelApi extends TvBaseApi {

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String channelid;
    /**
     * 构造函数
     *
     * @param listener
     * @param rxAppCompatActivity 基类对象就是执行发起这个请求的activity
     */
    public VodChannelApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface= retrofit.create(HttpInterface.class);
        // channelid is passed unchanged; null if the setter was never called.
        return httpInterface.getVodChannels(channelid);
    }
}
