/**
 * Stand-in for the Sohu Changyan (Cyan) comment SDK (not served by any registry): a small
 * replacement that keeps the comments on the comment service of the stand-in server
 * (host cyan.comments.example). Each request runs on a worker thread; its listener is called on
 * the main thread. Comments are written as "网友" with no picture, since nothing signs the user
 * in to the comment service.
 */
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class CyanSdk {

    private static final String HOST = "http://cyan.comments.example/";
    private static final String NICKNAME = "网友";
    private static final String IMG_URL = "";

    private static CyanSdk instance;

    private final Gson gson = new Gson();

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk();
        }
        return instance;
    }

    /**
     * Adds a comment to a topic. Only topicId and content are used; topicId comes from loadTopic,
     * so a topic that has not been loaded yet (0) fails.
     */
    public void submitComment(long topicId, String content, long replyId, String attachUrl, int clientType,
                              int score, String metadata, CyanRequestListener<SubmitResp> listener)
            throws CyanException {
        if (topicId <= 0) {
            fail(listener, new CyanException("topic not loaded"));
            return;
        }
        request("cyan/comment/submit?topic_id=" + topicId + "&content=" + encode(content)
                + "&nickname=" + encode(NICKNAME) + "&img_url=" + encode(IMG_URL), SubmitResp.class, listener);
    }

    /**
     * Loads (and on first use creates) the comment topic of an article. Only sourceId, the
     * article's id, is used.
     */
    public void loadTopic(String sourceId, String topicUrl, String title, String category, int pageSize,
                          int hotSize, String orderBy, String scope, int subSize, int depth,
                          CyanRequestListener<TopicLoadResp> listener) {
        request("cyan/topic/load?source_id=" + encode(sourceId), TopicLoadResp.class, listener);
    }

    /**
     * Loads the comments of a topic (added to the SDK's calls for the comment list screen).
     */
    public void loadTopicComments(long topicId, CyanRequestListener<TopicCommentsResp> listener) {
        request("cyan/comment/list?topic_id=" + topicId, TopicCommentsResp.class, listener);
    }

    /**
     * Nothing to do: the stand-in keeps no comment service sign-in.
     */
    public void logOut() throws CyanException {
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private <T> void request(final String path, final Class<T> type, final CyanRequestListener<T> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T response;
                try {
                    response = gson.fromJson(get(HOST + path), type);
                } catch (Exception e) {
                    fail(listener, new CyanException(e.getMessage(), e));
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRequestSucceeded(response);
                    }
                });
            }
        }, "CyanSdk").start();
    }

    private static void fail(final CyanRequestListener<?> listener, final CyanException e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFailed(e);
            }
        });
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
