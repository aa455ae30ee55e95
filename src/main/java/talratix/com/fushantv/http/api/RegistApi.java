/*
 * Builds the registration request: the caller fills account, yzcode, loginUserInfo and source
 * through the setters, then UserBaseApi calls getObservable with a Retrofit instance, which sends
 * those four values to HttpInterface.doRegist. The constructor turns caching and cancelling off
 * for this request.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

public class RegistApi extends UserBaseApi {
    String account;
    String loginUserInfo;
    String source;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getYzcode() {
        return yzcode;
    }

    public void setYzcode(String yzcode) {
        this.yzcode = yzcode;
    }

    String yzcode;

    public String getLoginUserInfo() {
        return loginUserInfo;
    }

    public void setLoginUserInfo(String loginUserInfo) {
        this.loginUserInfo = loginUserInfo;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 构造函数
     *
     * @param listener
     * @param rxAppCompatActivity 基类对象就是执行发起这个请求的activity
     */
    public RegistApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Both flags are set before any request runs, so every RegistApi instance starts with
        // cache and cancel off.
        setCache(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface= retrofit.create(HttpInterface.class);
        // The fields are read only here, so all setters must run before the base class asks for
        // the observable; any field left unset is passed on as null.
        return httpInterface.doRegist(account,yzcode,loginUserInfo,source);
    }
}
