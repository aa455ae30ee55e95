/*
 * Changes a user's phone number: the caller sets uid, yzcode and mobile, and they are sent through
 * HttpInterface.resetMobile.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 修改电话
 */

public class ModifyTelApi extends UserBaseApi {

    String uid ;
    String yzcode;
    String mobile;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getYzcode() {
        return yzcode;
    }

    public void setYzcode(String yzcode) {
        this.yzcode = yzcode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public ModifyTelApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);

        // The call order is uid, mobile, yzcode, which differs from the field order. Because all
        // three are strings, a swap would still compile and would send the code as the number, so
        // the order must follow resetMobile's parameters.
        return httpService.resetMobile(uid,mobile,yzcode);
    }
}
