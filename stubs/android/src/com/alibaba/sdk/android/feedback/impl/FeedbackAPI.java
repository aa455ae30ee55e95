/**
 * Stand-in for the Alibaba feedback SDK (not served by any registry; there is no feedback service
 * behind it). The feedback screen is a toast; there are never unread replies. The application
 * calls init() at start so the calls without a Context have one.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

public class FeedbackAPI {

    private static final String TAG = "FeedbackAPI";

    private static Context context;
    private static JSONObject appExtInfo;

    public static void init(Application application) {
        context = application;
    }

    public static void openFeedbackActivity() {
        Log.i(TAG, "feedback opened, ext info " + appExtInfo);
        if (context == null) {
            Log.w(TAG, "FeedbackAPI.init was not called");
            return;
        }
        Toast.makeText(context, "意见反馈", Toast.LENGTH_SHORT).show();
    }

    /**
     * Extra details sent along with feedback (kept and logged only).
     */
    public static void setAppExtInfo(JSONObject extInfo) {
        appExtInfo = extInfo;
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        callback.onSuccess(0);
    }
}
