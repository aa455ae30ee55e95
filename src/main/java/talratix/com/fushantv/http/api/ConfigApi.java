/*
 * Loads the system configuration through HttpInterface.getSystemConfig. The request takes no
 * parameters, so the object needs no setup beyond construction.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.AdvBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 广告相关
 */

public class ConfigApi extends AdvBaseApi {


    public ConfigApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // This turns the error toast off through the base class option, so failures of this
        // request raise no error toast.
        setShowErrorToast(false);//不显示错误提示
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        return httpService.getSystemConfig();
    }
}
