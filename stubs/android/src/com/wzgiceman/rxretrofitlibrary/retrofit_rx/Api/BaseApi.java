/**
 * Stand-in for the rxretrofit request library (com.wzgiceman.rxretrofitlibrary, not served by any
 * registry): the common base of every request; the per-area bases only fix the host.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 请求数据统一封装类
 * Defaults: no cache, progress dialog shown, not cancellable, error toast shown.
 */
public abstract class BaseApi<T> {

    /**
     * Both may be null: the request then has no callback, no lifecycle binding and no dialog.
     */
    private HttpOnNextListener<T> listener;
    private RxAppCompatActivity rxAppCompatActivity;
    /*是否能取消加载框*/
    private boolean cancel = false;
    /*是否显示加载框*/
    private boolean showProgress = true;
    /*是否需要缓存处理*/
    private boolean cache = false;
    /*缓存的键，缓存开启时必填*/
    private String mothed;
    /*失败时是否弹出提示*/
    private boolean showErrorToast = true;

    public BaseApi(HttpOnNextListener<T> listener, RxAppCompatActivity rxAppCompatActivity) {
        this.listener = listener;
        this.rxAppCompatActivity = rxAppCompatActivity;
    }

    /**
     * 设置参数
     */
    public abstract Observable getObservable(Retrofit retrofit);

    /**
     * The host of the area, ending with '/'.
     */
    public abstract String getBaseUrl();

    public HttpOnNextListener<T> getListener() {
        return listener;
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return rxAppCompatActivity;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public String getMothed() {
        return mothed;
    }

    public void setMothed(String mothed) {
        this.mothed = mothed;
    }

    public boolean isShowErrorToast() {
        return showErrorToast;
    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }
}
