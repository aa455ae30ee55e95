package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 添加收藏
 */

public class ShouCangApi extends UserBaseApi {

    String favortitle;
    /**
     * The id of the favoured item: a news id or a question id.
     */
    String favorid;
    String uid;
    /**
     * "news" or "ms".
     */
    String type;
    /**
     * The favoured item as JSON, handed back unchanged by the favourites list.
     */
    String ext;

    public String getFavortitle() {
        return favortitle;
    }

    public void setFavortitle(String favortitle) {
        this.favortitle = favortitle;
    }

    public String getFavorid() {
        return favorid;
    }

    public void setFavorid(String favorid) {
        this.favorid = favorid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public ShouCangApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // Five positional arguments; their order must match getNewShouCang.
        return httpService.getNewShouCang(favortitle, favorid, uid, type, ext);
    }
}
