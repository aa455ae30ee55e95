/*
 * Logs a user in and fetches the basic user record. The caller sets account, yzcode, loginUserId
 * and platform, and getObservable hands them to HttpInterface.doLogin in that order.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 登录获取用户基本信息
 */

public class LoginApi extends UserBaseApi {

    String account;
    String yzcode;
    String loginUserId;
    String platform;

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

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Adds no request options of its own, so the cache, progress and error settings stay as the
     * base class sets them.
     */
    public LoginApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // All four arguments are strings, so a swapped order would still compile; the order must
        // match doLogin's parameters. Unset fields go out as null.
        return httpService.doLogin(account, yzcode, loginUserId, platform);
    }
}
