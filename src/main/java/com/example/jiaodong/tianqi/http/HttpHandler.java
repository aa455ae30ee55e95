package com.example.jiaodong.tianqi.http;

/**
 * 异步处理消息类
 * The weather module's name for the app's own handler (ui/service/http): subclasses override
 * onHttpSuccess / onHttpError, which run on the looper of the thread that built it.
 */
public class HttpHandler extends talratix.com.fushantv.ui.service.http.HttpHandler {
}
