/*
 * Fetches one page of the public evaluations left on a question. The caller sets qid, the page
 * number and the page size, and may also set updateTime and logic. getObservable then passes all
 * five to getLiceHoodComments in that order.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.LivehoodBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 生活类 留言公开评价
 */

public class LiveHoodCommentsApi extends LivehoodBaseApi {

    /**
     * The question whose comments are listed.
     */
    int qid;
    /**
     * Page number, starting at 1.
     */
    int p;
    /**
     * An int, so if it is never set it goes out as 0.
     */
    int pageSize;
    /**
     * Left out of the request when null.
     */
    String updateTime;
    /**
     * Passed through unchanged, and nothing in this class checks its value.
     */
    String logic;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLogic() {
        return logic;
    }

    public void setLogic(String logic) {
        this.logic = logic;
    }

    /**
     * Keeps LivehoodBaseApi's defaults, and no cache setting is changed here.
     */
    public LiveHoodCommentsApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // The order must match getLiceHoodComments.
        return httpService.getLiceHoodComments(qid, p, pageSize, updateTime, logic);
    }
}
