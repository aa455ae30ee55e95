package talratix.com.fushantv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import talratix.com.fushantv.server.StandInServer;

/**
 * What the tests and the start launcher share: the stand-in server on a free loopback port with the
 * JVM proxy setting pointing the app's hosts at it (or, offline, at a closed port), running the main
 * looper while real time passes for background threads, and following the activities that the app
 * starts.
 */
final class TestSupport {
    private static StandInServer server;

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

    /**
     * Activities of earlier tests are never destroyed, so they stay registered on EventBus and would
     * answer events (e.g. bind a stale push client id at a LoginEvent): start from a new default bus.
     */
    static void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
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
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
