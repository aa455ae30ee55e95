package talratix.com.fushantv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import talratix.com.fushantv.server.StandInServer;

/**
 * What the tests and the start launcher share: the stand-in server on a free loopback port with the
 * JVM proxy setting pointing the app's hosts at it (or, offline, at a closed port), running the main
 * looper while real time passes for background threads, following the activities that the app
 * starts (and ending them with the test), and what a list's user and network do to it.
 */
final class TestSupport {
    private static StandInServer server;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private TestSupport() {
    }

    static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /** Cuts the app off the network (the proxy points at a closed port, kept connections go) or back. */
    static void offline(boolean off) throws Exception {
        int port = server().port();
        if (off) {
            try (ServerSocket closed = new ServerSocket(0)) {
                port = closed.getLocalPort();
            }
        }
        System.setProperty("http.proxyPort", String.valueOf(port));
        Field client = HttpManager.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        ((OkHttpClient) client.get(HttpManager.getInstance())).connectionPool().evictAll();
    }

    /** Runs the main looper for about the given real time. */
    static void idle(long millis) throws InterruptedException {
        long until = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < until);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > until) throw new AssertionError("timed out waiting");
            idle(20);
        }
    }

    /**
     * ButterKnife takes one click per main-looper turn and re-arms itself with a posted task; a
     * task still queued when an earlier test ended is dropped with that test's looper (and under
     * Robolectric it is not always run before the next tap of a test either).
     */
    static void rearmClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Starts the screen as Android would and returns it; end() destroys it. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Destroys the screens that the test started, as Android does when they are left: that drops
     * their requests still on their way (HttpManager binds them to the screen), whose replies would
     * otherwise reach the main looper after the test, in the next test or its setup.
     */
    static void end() {
        for (ActivityController<?> controller : started) {
            controller.close();
        }
        started.clear();
    }

    /** Starts the activity that `from` started last, the way Android would, and returns it. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started by " + from);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        try {
            rearmClicks();   // the tap that started it must not swallow the first tap on the new screen
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return start(expected, intent);
    }

    /**
     * What a list screen's guide-block listener hears when that request fails; called between a
     * pull and its replies, while the page request of the same pull is still on its way.
     */
    static void failGuideBlock(Object screen) throws Exception {
        Field listener = screen.getClass().getDeclaredField("onBlockNewListListener");
        listener.setAccessible(true);
        ((HttpOnNextListener<?>) listener.get(screen)).onError(new RuntimeException("网络中断，请检查您的网络状态"));
    }

    /**
     * Asks a list for more as a user does: scrolls it to its end (which loads more once it has
     * moved), then drags its end up and lets go (which a list that fits the screen needs).
     */
    static void loadMore(View refreshLayout, RecyclerView list) throws InterruptedException {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(50);
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f, from = refreshLayout.getHeight() * 0.8f, to = refreshLayout.getHeight() * 0.2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {from, from - 20, to, to};
        for (int i = 0; i < actions.length; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], x, ys[i], 0));
        }
    }
}
