/*
 * Binds a login platform to a user. The caller sets uid, a login user info string and a saveUinfo
 * flag, and getObservable passes them in that order to HttpInterface.bindPlatform.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 用户相关
 */

public class BindPlatformApi extends UserBaseApi{

    String uid;
    String loginUserInfo;
    /**
     * An int rather than a boolean; if never set it goes out as 0.
     */
    int saveUinfo;

    public BindPlatformApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLoginUserInfo() {
        return loginUserInfo;
    }

    public void setLoginUserInfo(String loginUserInfo) {
        this.loginUserInfo = loginUserInfo;
    }

    public int getSaveUinfo() {
        return saveUinfo;
    }

    public void setSaveUinfo(int saveUinfo) {
        this.saveUinfo = saveUinfo;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // An unset uid or loginUserInfo goes out as null, since nothing here checks them before
        // the call.
        return httpService.bindPlatform(uid, loginUserInfo, saveUinfo);
    }
}
