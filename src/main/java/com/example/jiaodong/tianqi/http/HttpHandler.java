package com.example.jiaodong.tianqi.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

/**
 * 异步处理消息类
 * Bound to the main looper, so the callbacks may touch views whichever thread built the handler.
 */
public class HttpHandler extends Handler {

    public HttpHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 正常返回结果
            case HttpClient.HTTP_SUCCESS:
                onHttpSuccess((String) msg.obj);
                break;
            // 返回错误提示, the status code as text, e.g. "404"
            case HttpClient.HTTP_ERROR:
                onHttpError(String.valueOf(msg.arg1));
                break;
            // 请求出错
            case HttpClient.HTTP_FAIL:
                Exception ex = (Exception) msg.obj;
                onHttpError(ex instanceof IOException ? "网络请求失败" : "请求出错");
                break;
        }
    }

    /**
     * Does nothing by default; subclasses override it to read the response body.
     */
    public void onHttpSuccess(String result) {

    }

    /**
     * By default only logs.
     */
    public void onHttpError(String error) {
        Log.w("HttpClient", error);
    }
}
