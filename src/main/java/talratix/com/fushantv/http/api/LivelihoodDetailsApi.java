/*
 * Fetches the details of one livelihood item: the caller sets info_id and checked, and
 * getObservable passes them to HttpInterface.getLiveDetails.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.LivehoodBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 生活类 民生详情
 */

public class LivelihoodDetailsApi extends LivehoodBaseApi {

    int info_id;
    /**
     * Both fields are ints that default to 0, so an item requested without calling setInfo_id goes
     * out with id 0.
     */
    int checked;

    public LivelihoodDetailsApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    public int getInfo_id() {
        return info_id;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // Values are read when this runs, so the setters must be called before the request starts.
        return httpService.getLiveDetails(info_id, checked);
    }
}
