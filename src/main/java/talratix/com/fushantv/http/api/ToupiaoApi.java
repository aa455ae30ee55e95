/*
 * Sends a five-part submission through HttpInterface.sendToupiao. Each part is an okhttp
 * RequestBody that the caller sets before the base class calls getObservable. Error toasts are
 * switched off in the constructor.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ToupiaoBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

public class ToupiaoApi extends ToupiaoBaseApi{
    /**
     * These are RequestBody rather than String, so each value must already be wrapped (for example
     * with RequestBody.create) before it is set.
     */
    RequestBody id,tel,name,content,shebei;

    public RequestBody getId() {
        return id;
    }

    public void setId(RequestBody id) {
        this.id = id;
    }

    public RequestBody getTel() {
        return tel;
    }

    public void setTel(RequestBody tel) {
        this.tel = tel;
    }

    public RequestBody getName() {
        return name;
    }

    public void setName(RequestBody name) {
        this.name = name;
    }

    public RequestBody getContent() {
        return content;
    }

    public void setContent(RequestBody content) {
        this.content = content;
    }

    public RequestBody getShebei() {
        return shebei;
    }

    public void setShebei(RequestBody shebei) {
        this.shebei = shebei;
    }

    public ToupiaoApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Error toasts are disabled for this request, so any failure reaches the user only through
        // the listener.
        setShowErrorToast(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface= retrofit.create(HttpInterface.class);
        // The arguments go in the order tel, id, name, content, shebei, not in field order, and
        // must match the parameter order of sendToupiao.
        return httpInterface.sendToupiao(tel,id,name,content,shebei);
    }
}
