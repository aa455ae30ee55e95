/**
 * Stand-in for the rxretrofit request library (com.wzgiceman.rxretrofitlibrary, not served by any
 * registry): the reply envelope {"status":1,"msg":"...","data":...} every endpoint returns.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

/**
 * 回调信息统一封装类
 * status 1 means success; any other status is a failure whose msg is the text shown to the user.
 */
public class BaseResultEntity<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
