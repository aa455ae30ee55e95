/*
 * Runs GET, form POST, file download and multipart upload requests on one background thread and
 * reports each outcome to an HttpHandler as a Message. Each task takes its message from the
 * handler and sets what to HTTP_SUCCESS with the body or saved path, to HTTP_ERROR with the status
 * code in arg1, or to HTTP_FAIL with the exception. The message is sent in a finally block, so it
 * goes out whether the request succeeds, gets another status or throws. GET and POST build their
 * connection through initHttpURLConnection and their parameters through MapToParam. Upload builds
 * its own connection and writes parts through writeStringParams, writeFileParams and getBytes, and
 * the single-thread executor runs one instance's requests in submission order.
 */
package talratix.com.fushantv.ui.service.http;

import android.content.Context;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * http请求：GET、POST、上传文件
 */
public class HttpClient {

    // 代表请求结果正常返回
    public static final int HTTP_SUCCESS = 1;
    // 代表请求出错了
    public static final int HTTP_ERROR = 0;
    // 代表请求过程中发生异常
    public static final int HTTP_FAIL = -1;
    Context mContext;

    // 分隔线
    final String boundary = "--------httppostroc123";

    public HttpClient(Context context) {
        mContext = context;
    }

    static HttpClient mInstance;
    /**
     * Creates the shared instance on first use; any context passed on later calls is ignored, so
     * callers going through here share one executor and one request queue.
     */
    public static HttpClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HttpClient(context);
        }
        return mInstance;
    }

    // 构建线程池
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * get请求
     */

    public void get(final String urlString, final Map<String, String> params,
                           final HttpHandler handler) {
        // The request runs on the executor thread; the message is later handled on the thread
        // whose looper the handler uses.
        executorService.submit(new Runnable() {
            public void run() {
                // Obtained before the try so the finally block can send it even when the request
                // throws.
                Message msg = handler.obtainMessage();
                HttpURLConnection conn = null;
                int resultCode = 0;

                try {
                    // readLine drops line terminators, so a body "a\nb" arrives as "ab".
                    String result = new String();
                    // The "?" is appended even without params, or when every value is empty.
                    String strUrl = urlString + "?";
                    if (params != null) {
                        strUrl += MapToParam(params);
                    }

                    // 10 seconds each for connecting and for every read.
                    conn = initHttpURLConnection("GET", strUrl, 10);

                    InputStream in = conn.getInputStream();
                    BufferedReader in2 = new BufferedReader(
                            new InputStreamReader(in));
                    String str = null;
                    while ((str = in2.readLine()) != null) {
                        result += str;
                    }
                    in.close();
                    in2.close();
                    // 返回的状态
                    resultCode = conn.getResponseCode();

                    // Only status 200 counts as success; any other code that still yields a
                    // readable body, such as 204, is reported as HTTP_ERROR with the code in arg1.
                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        msg.what = HTTP_SUCCESS;
                        msg.obj = result;
                    } else {
                        msg.what = HTTP_ERROR;
                        msg.arg1 = resultCode;
                    }

                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including bad URLs, timeouts and I/O errors, is passed as the
                    // message object so HttpHandler can choose an error text by its type.
                    msg.what = HTTP_FAIL;
                    msg.obj = e;
                } finally {
                    msg.sendToTarget();
                }
            }
        });

    }

    /**
     * post 请求
     */
    public void post(final String urlString, final Map<String, String> params,
                            final HttpHandler handler) {
        executorService.submit(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                Message msg = handler.obtainMessage();
                int resultCode = 0;

                try {
                    String result = new String();
                    // Because the method is POST, the connection is opened for output, and the
                    // form body is written after connecting.
                    conn = initHttpURLConnection("POST", urlString, 10);

                    // writeBytes writes one byte per char; URL-encoded values are plain ASCII, so
                    // they pass through unchanged.
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    // With null params the request is sent with an empty body.
                    if (params != null) {
                        out.writeBytes(MapToParam(params));
                    }
                    out.flush();
                    out.close();

                    InputStream in = conn.getInputStream();
                    BufferedReader in2 = new BufferedReader(
                            new InputStreamReader(in));
                    String str = null;
                    while ((str = in2.readLine()) != null) {
                        result += str;
                    }
                    in.close();
                    in2.close();

                    // 返回的状态
                    resultCode = conn.getResponseCode();

                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        msg.what = HTTP_SUCCESS;
                        msg.obj = result;
                    } else {
                        msg.what = HTTP_ERROR;
                        msg.arg1 = resultCode;
                    }

                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = HTTP_FAIL;
                    msg.obj = e;
                } finally {
                    msg.sendToTarget();

                }
            }
        });

    }

    /**
     * 下载文件
     */

    public void downloadFile(final String urlString,
                                    Map<String, String> map, final String savePath, final String fileName,
                                    final HttpHandler handler) {
        executorService.submit(new Runnable() {

            public void run() {
                Message msg = handler.obtainMessage();
                HttpURLConnection conn = null;
                int resultCode = 0;
                try {

                    // Sent as a POST with no body written; the response bytes are the file
                    // content.
                    conn = initHttpURLConnection("POST", urlString, 10);

                    BufferedInputStream bis = new BufferedInputStream(conn
                            .getInputStream());
                    // The response is copied in 8 KB chunks, so the whole file is never held in
                    // memory.
                    byte[] buf = new byte[8 * 1024];
                    int size = 0;
                    File file2 = new File(savePath + "/" + fileName);
                    // Missing parent directories and the file itself are created first; an
                    // existing file is truncated and overwritten by the stream below.
                    if (!file2.exists()) {
                        if (!file2.getParentFile().exists()) {
                            file2.getParentFile().mkdirs();
                        }
                        file2.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(file2);
                    while ((size = bis.read(buf)) != -1) {
                        fos.write(buf, 0, size);
                    }
                    fos.close();
                    bis.close();

                    // 返回的状态
                    resultCode = conn.getResponseCode();

                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        msg.what = HTTP_SUCCESS;
                        // The success result is the saved path, for example savePath "/sdcard/a"
                        // and fileName "b.apk" give "/sdcard/a/b.apk".
                        msg.obj = savePath + "/" + fileName;
                    } else {
                        msg.what = HTTP_ERROR;
                        msg.arg1 = resultCode;
                    }

                    conn.disconnect();

                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = HTTP_FAIL;
                    msg.obj = e;
                } finally {
                    msg.sendToTarget();

                }
            }
        });

    }

    /**
     * 上传文件
     */

    public void uploadFile(final String urlString,
                                  final Map<String, String> params, final Map<String, String> fileparams,
                                  final HttpHandler handler) {

        executorService.submit(new Runnable() {

            public void run() {
                HttpURLConnection conn = null;
                Message msg = handler.obtainMessage();
                int resultCode = 0;
                String result = new String();
                try {
                    // Builds its own connection because the body is multipart rather than
                    // form-encoded.
                    URL url = new URL(urlString);

                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);

                    conn.setUseCaches(false);
                    // Uses a 30-second connect and read timeout, longer than the 10 seconds used
                    // by the other requests.
                    conn.setConnectTimeout(30 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    conn.setInstanceFollowRedirects(false);
                    // The same boundary must open each part and close the body, or the server
                    // cannot split the parts.
                    conn.setRequestProperty("Content-Type",
                            "multipart/form-data;boundary=" + boundary);
                    conn.connect();

                    DataOutputStream ds = new DataOutputStream(conn
                            .getOutputStream());
                    // Text fields are written before file parts, each group in its map's iteration
                    // order.
                    if (params != null) {
                        writeStringParams(params, ds);
                    }

                    if (fileparams != null) {
                        writeFileParams(fileparams, ds);
                    }

                    // The closing delimiter adds "--" after the boundary, for example "--X--" for
                    // boundary X, and marks the end of the parts.
                    ds.writeBytes("--" + boundary + "--" + "\r\n");
                    ds.writeBytes("\r\n");

                    ds.flush();
                    ds.close();

                    InputStream in = conn.getInputStream();
                    BufferedReader in2 = new BufferedReader(
                            new InputStreamReader(in));
                    String str = null;
                    while ((str = in2.readLine()) != null) {
                        result += str;
                    }

                    in.close();
                    in2.close();
                    // 返回的状态
                    resultCode = conn.getResponseCode();

                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        msg.what = HTTP_SUCCESS;
                        msg.obj = result;
                    } else {
                        msg.what = HTTP_ERROR;
                        msg.arg1 = resultCode;
                    }

                    conn.disconnect();

                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = HTTP_FAIL;
                    msg.obj = e;
                } finally {
                    msg.sendToTarget();
                }
            }
        });

    }

    /**
     * Each field becomes one part: a delimiter line, a Content-Disposition header naming the
     * field, a blank line, the UTF-8 value and CRLF. For {title=Hi} that is "--" plus the
     * boundary, the header with name="title", a blank line, "Hi", CRLF. A null value throws here,
     * and the upload is reported as HTTP_FAIL.
     */
    private void writeStringParams(Map<String, String> params,
                                   DataOutputStream ds) throws Exception {
        Set<String> keySet = params.keySet();
        for (String name : keySet) {
            String value = params.get(name);
            ds.writeBytes("--" + boundary + "\r\n");
            ds.writeBytes("Content-Disposition: form-data; " + "name=\"" + name
                    + "\"\r\n");
            ds.writeBytes("\r\n");
            ds.write(value.getBytes("UTF-8"));
            ds.writeBytes("\r\n");
        }
    }

    /**
     * Map values are file paths; the part's filename is the last element of the path, and its
     * content is sent as application/octet-stream.
     */
    private void writeFileParams(Map<String, String> fileparams,
                                 DataOutputStream ds) throws Exception {
        Set<String> keySet = fileparams.keySet();

        for (String name : keySet) {
            // A path that does not exist makes getBytes throw, so the upload ends as HTTP_FAIL.
            File value = new File(fileparams.get(name));
            ds.writeBytes("--" + boundary + "\r\n");
            ds.writeBytes("Content-Disposition: form-data; " + "name=\"" + name
                    + "\"; filename=\"" + new String(value.getName().getBytes("UTF-8"))
                    + "\"" + "\r\n");
            ds.writeBytes("Content-Type: application/octet-stream\r\n");
            ds.writeBytes("\r\n");
            ds.write(getBytes(value));
            ds.writeBytes("\r\n");

        }
    }

    /**
     * Reads the whole file into memory in 1 KB chunks, so each uploaded file must fit in the heap
     * alongside the request.
     */
    private byte[] getBytes(File f) throws Exception {
        FileInputStream in = new FileInputStream(f);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int n;
        while ((n = in.read(b)) != -1) {
            out.write(b, 0, n);
        }
        in.close();
        return out.toByteArray();
    }


    /**
     * 将map转换成参数值
     */
    private String MapToParam(Map<String,String> params) throws UnsupportedEncodingException {
        // Keys are not URL-encoded, only values. Entries whose encoded value is empty are skipped.
        // Example: {a=1, b=""} gives "a=1", and {b=""} gives "".
        String param = null;
        // Pairs follow the map's iteration order, so a HashMap gives no fixed order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Spaces become "+" and other reserved characters become UTF-8 percent escapes, for
            // example "a b&c" gives "a+b%26c".
            String encodedValue = URLEncoder.encode(entry.getValue(), "UTF-8");
            String encodedKey = entry.getKey();
            if (encodedValue != null && !encodedValue.equals("")) {
                if (param == null) {
                    param = encodedKey + "=" + encodedValue;
                } else {
                    param += "&" + encodedKey + "=" + encodedValue;
                }
            }
        }
        return param == null ? "" : param;
    }
    /**
     * 初始化HttpURLConnection
     */
    private HttpURLConnection initHttpURLConnection(String method, String strUrl,
                                                    int cutOffTime) {
        // Returns a connected connection. An empty or null strUrl leaves url null, so
        // openConnection throws NullPointerException, which the calling task reports as HTTP_FAIL.
        URL url = null;
        HttpURLConnection conn = null;

        try {
            if (strUrl != null && strUrl.length() > 0) {
                url = new URL(strUrl);
            }

            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(method);
            conn.setDoInput(true);
            // Only POST opens the connection for output; GET requests stay input-only.
            if (method.equals("POST")) {
                conn.setDoOutput(true);
            }

            conn.setUseCaches(false);
            // cutOffTime is given in seconds, for connecting and for each read. Example: 10 gives
            // 10000 ms.
            conn.setConnectTimeout(cutOffTime * 1000);
            conn.setReadTimeout(cutOffTime * 1000);
            // Redirects are not followed, so a 3xx reply comes back as is and, not being 200, is
            // reported as HTTP_ERROR.
            conn.setInstanceFollowRedirects(false);
            // This content type is set for GET requests too.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.connect();

            return conn;
        } catch (MalformedURLException e) {
            // After a caught failure the method returns null or an unconnected connection, and the
            // caller then fails and reports HTTP_FAIL.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return conn;
    }


}
