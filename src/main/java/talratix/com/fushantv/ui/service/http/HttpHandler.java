/*
 * Turns the messages HttpClient sends into callbacks on the handler's thread. Success passes the
 * response text or saved path to onHttpSuccess. A status error passes the code as text to
 * onHttpError, and a failure picks a fixed message by exception type before calling onHttpError.
 * Subclasses override the callbacks; by default success does nothing and errors are logged.
 */
package talratix.com.fushantv.ui.service.http;

import android.net.ParseException;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;

/**
 * 异步处理消息类
 */
public class HttpHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other what value are ignored.
        switch (msg.what) {
            // 正常返回结果
            case HttpClient.HTTP_SUCCESS:
                onHttpSuccess((String) msg.obj);
                break;
            // 返回错误提示
            case HttpClient.HTTP_ERROR:
                // The status code arrives as text, for example 404 becomes "404".
                onHttpError(String.valueOf(msg.arg1));
                break;
            // 请求出错
            case HttpClient.HTTP_FAIL:
                Exception ex = (Exception) msg.obj;
                ex.printStackTrace();
                String error;
                // Each failure gets one of four fixed texts by type; any type not listed gets the
                // last one.
                if (ex instanceof ParseException) {
                    error = "\u8bbf\u95ee\u670d\u52a1\u65f6\u53d1\u751f\u89e3\u6790\u9519\u8bef";
                } else if (ex instanceof IOException) {
                    error = "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5";
                } else if (ex instanceof JSONException) {
                    error = "\u8bbf\u95ee\u670d\u52a1\u5904\u7406\u8fd4\u56de\u7684\u6570\u636e\u65f6\u53d1\u751f\u9519\u8bef";
                } else {
                    error = "\u53d1\u751f\u672a\u77e5\u9519\u8bef";
                }
                onHttpError(error);
                break;
        }

    }
    public void onHttpSuccess(String result) {

    }

    public void onHttpError(String error) {
        Log.w("HttpClient", error);
    }

}
