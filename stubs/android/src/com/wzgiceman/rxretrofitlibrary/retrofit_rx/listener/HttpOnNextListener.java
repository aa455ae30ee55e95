/**
 * Stand-in for the rxretrofit request library (com.wzgiceman.rxretrofitlibrary, not served by any
 * registry): the callback of one request, always called on the main thread.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener;

/**
 * 成功回调处理
 * One request ends in exactly one of onNext, onCacheNext or onError.
 */
public abstract class HttpOnNextListener<T> {

    /**
     * A payload the caller carries along to its callback.
     */
    private Object data;

    /**
     * 成功后回调方法: the envelope's data.
     */
    public abstract void onNext(T t);

    /**
     * 缓存回调结果: the stored raw reply envelope (JSON), handed over instead of a network call.
     */
    public void onCacheNext(String string) {

    }

    /**
     * 失败或者错误方法: getMessage() is the text to show, or exactly "-1" for an unregistered login.
     */
    public void onError(Throwable e) {

    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
