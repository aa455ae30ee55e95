/*
 * Submits a new tip-off as a multipart request. The caller wraps each text value as an OkHttp
 * RequestBody and may add a map of file parts, and getObservable picks the HttpInterface.bidAdd
 * overload that matches. The constructor turns caching off and the progress display and cancel
 * option on, before any caller setters run.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BidBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.Map;

import talratix.com.fushantv.http.HttpInterface;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 爆料相关
 * 新增爆料
 */

public class BidAddApi extends BidBaseApi {

    RequestBody title;
    RequestBody content;
    RequestBody uid;
    RequestBody author;
    RequestBody tags;
    Map<String, RequestBody> files;


    public RequestBody getTitle() {
        return title;
    }

    public void setTitle(RequestBody title) {
        this.title = title;
    }

    public RequestBody getContent() {
        return content;
    }

    public void setContent(RequestBody content) {
        this.content = content;
    }

    public RequestBody getUid() {
        return uid;
    }

    public void setUid(RequestBody uid) {
        this.uid = uid;
    }

    public RequestBody getAuthor() {
        return author;
    }

    public void setAuthor(RequestBody author) {
        this.author = author;
    }

    public RequestBody getTags() {
        return tags;
    }

    public void setTags(RequestBody tags) {
        this.tags = tags;
    }

    public Map<String, RequestBody> getFiles() {
        return files;
    }

    public void setFiles(Map<String, RequestBody> files) {
        this.files = files;
    }

    public BidAddApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        /*手动管理*/
        setCache(false);
        setShowProgress(true);
        setCancel(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // A null files map selects the five-argument bidAdd, while any non-null map, even an empty
        // one, selects the overload that also takes the files. The argument order uid, author,
        // title, content, tags differs from the field order and must match the interface.
        if (files != null)
            return httpService.bidAdd(uid, author, title, content, tags, files);
        else
            return httpService.bidAdd(uid, author, title, content, tags);
    }
}
