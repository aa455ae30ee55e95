package talratix.com.fushantv.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.igexin.sdk.PushManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;

import java.io.File;

import talratix.com.fushantv.push.IntentService;

/**
 * The app's Application: keeps itself as a global Context, shows toasts from any thread and
 * names the cache directory shared with other apps (camera, installer). At start it sets up the
 * request layer's cache, the feedback service and the push service, whose messages reach
 * push.IntentService.
 */
public class TopNewsApplication extends Application {

    private static TopNewsApplication instance;

    public static TopNewsApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RxRetrofitApp.init(this);
        FeedbackAPI.init(this);
        PushManager.getInstance().initialize(this, IntentService.class);
    }

    /**
     * Callers pass e.getMessage() and call this from SDK worker threads, so a null text is shown
     * as empty and the toast is always posted to the main looper.
     */
    public static void showToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(instance, text == null ? "" : text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(int resId) {
        showToast(instance.getString(resId));
    }

    /**
     * An existing directory without a trailing slash; the external cache when there is one, so
     * that the camera and the package installer can reach the files through file:// Uris.
     */
    public static String getCachePath() {
        File dir = instance.getExternalCacheDir();
        if (dir == null) {
            dir = instance.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
