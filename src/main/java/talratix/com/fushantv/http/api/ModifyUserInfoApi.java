/*
 * Updates a user's profile as a multipart request. uid, nickname and sex are RequestBody parts
 * built by the caller, and pic is an optional map of picture parts. getObservable picks the
 * HttpInterface.modifyUinfo overload according to whether pic is set.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.Map;

import talratix.com.fushantv.http.HttpInterface;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 修改用户信息
 */

public class ModifyUserInfoApi extends UserBaseApi {

    RequestBody uid;
    RequestBody nickname;
    /**
     * Null means no picture is sent; any non-null map, even an empty one, selects the overload
     * with pictures.
     */
    Map<String, RequestBody> pic;

    RequestBody sex;


    public RequestBody getUid() {
        return uid;
    }

    public void setUid(RequestBody uid) {
        this.uid = uid;
    }

    public Map<String, RequestBody> getPic() {
        return pic;
    }

    public void setPic(Map<String, RequestBody> pic) {
        this.pic = pic;
    }

    public RequestBody getNickname() {
        return nickname;
    }

    public void setNickname(RequestBody nickname) {
        this.nickname = nickname;
    }

    public RequestBody getSex() {
        return sex;
    }

    public void setSex(RequestBody sex) {
        this.sex = sex;
    }


    public ModifyUserInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // pic sits between nickname and sex in the four-argument call and is left out of the
        // three-argument one. Both orders must match the modifyUinfo overloads.
        if (pic != null)
            return httpService.modifyUinfo(uid, nickname, pic, sex);
        else
            return httpService.modifyUinfo(uid, nickname, sex);
    }
}
