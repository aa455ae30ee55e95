/*
 * Asks the server to remove the link between a user and a third-party login account. The caller
 * sets uid, platform and platformid, and getObservable passes all three to unbindPlatform on a
 * service the given Retrofit creates. The fields are read only when getObservable runs, so they
 * must be set before the request is started.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 解除第三方账号绑定
 */

public class UnBindPlatformApi extends UserBaseApi {

    /**
     * The account that the third-party login is detached from.
     */
    String uid;
    /**
     * "qq" or "wx".
     */
    String platform;
    /**
     * The id the platform gave the account, as stored when it was bound.
     */
    String platformid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatformid() {
        return platformid;
    }

    public void setPlatformid(String platformid) {
        this.platformid = platformid;
    }

    /**
     * Adds nothing to the base constructor, so cache and progress settings stay at UserBaseApi's
     * defaults.
     */
    public UnBindPlatformApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // The order uid, platform, platformid must match unbindPlatform.
        return httpService.unbindPlatform(uid, platform, platformid);
    }
}
