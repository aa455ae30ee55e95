/*
 * Looks up departments by a letter: the caller sets letter, and getObservable passes it to
 * HttpInterface.getDepartsByLetter.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.LivehoodBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 生活类 部门请求
 * */

public class DepartApi extends LivehoodBaseApi {

    String letter;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public DepartApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // Caching is turned on here; a caller can still change it by calling setCache after
        // construction, before the request runs.
        setCache(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // An unset letter goes out as null.
        return httpService.getDepartsByLetter(letter);
    }
}
