package com.example.jiaodong.tianqi.http;

import android.content.Context;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * http请求：GET
 */
public class HttpClient {

    // 代表请求结果正常返回
    public static final int HTTP_SUCCESS = 1;
    // 代表请求出错了
    public static final int HTTP_ERROR = 0;
    // 代表请求过程中发生异常
    public static final int HTTP_FAIL = -1;

    Context mContext;

    public HttpClient(Context context) {
        mContext = context;
    }

    static HttpClient mInstance;

    /**
     * Later calls return the first instance; the application context is kept so no activity is
     * held by the singleton.
     */
    public static synchronized HttpClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HttpClient(context.getApplicationContext());
        }
        return mInstance;
    }

    // 构建线程池
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * get请求
     * The request runs on the pool thread; the result always reaches the handler, whose callbacks
     * run on the main thread.
     */
    public void get(final String urlString, final Map<String, String> params,
                    final HttpHandler handler) {
        executorService.submit(new Runnable() {
            public void run() {
                Message msg = handler.obtainMessage();
                HttpURLConnection conn = null;
                try {
                    String strUrl = urlString;
                    String param = params == null ? null : MapToParam(params);
                    if (param != null) {
                        strUrl += "?" + param;
                    }
                    conn = (HttpURLConnection) new URL(strUrl).openConnection();
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(10 * 1000);
                    conn.connect();

                    // 返回的状态
                    int resultCode = conn.getResponseCode();
                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                        StringBuilder result = new StringBuilder();
                        String str;
                        while ((str = reader.readLine()) != null) {
                            result.append(str);
                        }
                        reader.close();
                        msg.what = HTTP_SUCCESS;
                        msg.obj = result.toString();
                    } else {
                        msg.what = HTTP_ERROR;
                        msg.arg1 = resultCode;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = HTTP_FAIL;
                    msg.obj = e;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    msg.sendToTarget();
                }
            }
        });
    }

    /**
     * 将map转换成参数值
     * Values are URL-encoded, keys are not; entries with an empty or null value are skipped, e.g.
     * {city=烟台, key=""} gives "city=%E7%83%9F%E5%8F%B0".
     */
    private String MapToParam(Map<String, String> params) throws UnsupportedEncodingException {
        String param = null;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null || entry.getValue().equals("")) {
                continue;
            }
            String encodedValue = URLEncoder.encode(entry.getValue(), "UTF-8");
            if (param == null) {
                param = entry.getKey() + "=" + encodedValue;
            } else {
                param += "&" + entry.getKey() + "=" + encodedValue;
            }
        }
        return param;
    }
}
