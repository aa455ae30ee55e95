/*
 * Asks the server whether there is a newer build than the installed one. The caller sets version,
 * and getObservable sends it through checkVersion.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.AdvBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 版本更新
 */

public class CheckUpdateApi extends AdvBaseApi {

    /**
     * The installed versionCode as decimal text.
     */
    String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Keeps the base defaults; callers switch cache and progress off themselves.
     */
    public CheckUpdateApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A new service proxy is created on each call, and nothing is kept between requests.
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        return httpService.checkVersion(version);
    }
}
