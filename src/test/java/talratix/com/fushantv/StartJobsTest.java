/*
 * Covers the splash screen, the main screen and the update download against the local server. The
 * splash's ad may be skipped, tapped before or after its 2 s decision, or be missing altogether.
 * The main screen sets a title per tab and offers an update dialog that can be ignored or
 * accepted, and DownloadService may be restarted without an intent. The server starts once per
 * class, ButterKnife clicks are re-armed before each test, and screens started through TestSupport
 * are destroyed after it. idleUntil runs due main-looper tasks without moving the looper clock, so
 * the splash's timed decision cannot fire before the ad image arrives. clearImageCaches resets
 * Glide so a missing image is not served from an earlier test's cache.
 */
package talratix.com.fushantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import talratix.com.fushantv.http.DownloadService;
import talratix.com.fushantv.ui.main.activities.LaunchActivity;
import talratix.com.fushantv.ui.main.activities.MainActivity;
import talratix.com.fushantv.ui.service.WebActivity;
import talratix.com.fushantv.widgets.UpdateDialog;

/**
 * The splash and the main screen, from the launcher against the stand-in server (its ad is
 * data/app.json's launch.png with a target page; its version is "2", the app's versionCode 1).
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * One server per JVM is reused; starting it here makes the proxy settings ready before any
     * screen opens.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    /**
     * A re-arm task still queued when an earlier test ended would otherwise leave the first tap
     * ignored.
     */
    @Before
    public void rearmClicks() throws Exception {
        TestSupport.rearmClicks();
    }

    @After
    public void endScreens() {
        TestSupport.end();
    }

    @Test
    public void splashShowsTheAdThenSkipLeadsToMain() throws Exception {
        LaunchActivity splash = TestSupport.start(LaunchActivity.class);
        ImageView adv = splash.findViewById(R.id.adv);
        // the 2 s decision waits on the clock: let the ad arrive first
        idleUntil(() -> adv.getDrawable() != null);
        // waitFor advances the looper clock, so the timed decision now runs: the launcher view is
        // hidden and the skip button shown.
        TestSupport.waitFor(() -> splash.findViewById(R.id.launcher).getVisibility() == View.GONE);
        assertTrue(splash.findViewById(R.id.skip).isShown());

        splash.findViewById(R.id.skip).performClick();
        // Skip finishes the splash at once and starts the main screen.
        assertTrue(splash.isFinishing());
        TestSupport.next(splash, MainActivity.class);
    }

    @Test
    public void adTapOpensTheAdPageAndItsBackLeadsToMain() throws Exception {
        LaunchActivity splash = TestSupport.start(LaunchActivity.class);
        ImageView adv = splash.findViewById(R.id.adv);
        idleUntil(() -> adv.getDrawable() != null);
        TestSupport.waitFor(() -> splash.findViewById(R.id.launcher).getVisibility() == View.GONE);

        // Tapping the ad opens WebActivity titled 推广 with the ad's target page.
        adv.performClick();
        WebActivity web = TestSupport.next(splash, WebActivity.class);
        assertEquals("推广", web.navTitleView.getText().toString());
        assertEquals("http://www.newsportal.example/adv/summer.html",
                shadowOf(find(web.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl());
        // the countdown must not open the main screen behind the ad page
        TestSupport.idle(300);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The ad page's back button leads on to the main screen, since the splash is gone.
        web.navLeftButton.performClick();
        TestSupport.next(web, MainActivity.class);
    }

    @Test
    public void anAdTappedBeforeTheTwoSecondsLeavesNothingBehind() throws Exception {
        // Built directly rather than through TestSupport.start so the test drives pause, stop and
        // destroy itself.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        ImageView adv = controller.get().findViewById(R.id.adv);
        idleUntil(() -> adv.getDrawable() != null);
        adv.performClick();
        TestSupport.next(controller.get(), WebActivity.class);
        // Android destroys the finished splash; its 2 s have not passed yet
        controller.pause().stop().destroy();
        // Moves the looper clock 3 s, past the 2 s, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No activity started after destroy means the cancelled task never ran.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void withoutAnAdImageTheSplashGoesStraightToMain() throws Exception {
        // the server answers a missing file with an HTML page, which is no image
        File image = new File("stubs/server/data/files/launch.png");
        // Moving the file aside makes the server's reply for it an HTML page, which the image
        // loader cannot decode.
        File aside = new File(image.getPath() + ".off");
        Files.move(image.toPath(), aside.toPath());
        try {
            // Without this, Glide would serve the ad from the memory or disk cache left by an
            // earlier test.
            clearImageCaches();
            LaunchActivity splash = TestSupport.start(LaunchActivity.class);
            TestSupport.waitFor(splash::isFinishing);
            // The launcher view stays visible and skip stays hidden, because no ad was shown
            // before leaving.
            assertEquals(View.VISIBLE, splash.findViewById(R.id.launcher).getVisibility());
            assertFalse(splash.findViewById(R.id.skip).isShown());
            TestSupport.next(splash, MainActivity.class);
        } finally {
            // The image is restored in finally so later tests and runs still find the ad.
            Files.move(aside.toPath(), image.toPath());
        }
    }

    @Test
    public void mainTabsSetTheTitleAndTheUpdateCanBeIgnored() throws Exception {
        MainActivity main = startMain();
        // The dialog is waited for first so the tab clicks below run with it already shown.
        Dialog dialog = waitForUpdateDialog();
        TextView title = main.navTitleView;
        String[] tabs = {"新闻", "直播", "点播", "身边", "服务"};
        // Only the first tab's title differs from its label.
        String[] titles = {"福山手机台", "直播", "点播", "身边", "服务"};
        assertEquals(tabs.length, main.getTabhost().getTabWidget().getTabCount());
        // Iterates from the last tab to the first, so each click changes the tab, including the
        // click on tab 0, which TabHost selects at start.
        for (int i = tabs.length - 1; i >= 0; i--) {
            View tab = main.getTabhost().getTabWidget().getChildTabViewAt(i);
            assertEquals(tabs[i], ((TextView) tab.findViewById(R.id.tab_title)).getText().toString());
            tab.performClick();
            TestSupport.idle(50);
            assertEquals(titles[i], title.getText().toString());
        }

        assertEquals("新版本：2", ((TextView) dialog.findViewById(R.id.update_version)).getText().toString());
        dialog.findViewById(R.id.update_ignore).performClick();
        assertFalse(dialog.isShowing());
        // Ignoring stores the offered version and neither marks an update in progress nor starts
        // the download service.
        assertEquals("2", prefs("ignore").getString("ignore_version", null));
        assertNull(prefs("updating").getString("updating", null));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // an ignored version stays quiet on the next start
        MainActivity again = startMain();
        // Gives the second start 1.5 s of real time, in which an update check would have shown its
        // dialog.
        TestSupport.idle(1500);
        assertNull(updateDialog());
        again.finish();
    }

    @Test
    public void updateNowMarksUpdatingAndStartsTheDownload() throws Exception {
        startMain();
        Dialog dialog = waitForUpdateDialog();
        // Confirming marks the update as in progress and starts DownloadService with the apk URL
        // and size.
        dialog.findViewById(R.id.update_confirm).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("updating", prefs("updating").getString("updating", null));
        assertNull(prefs("ignore").getString("ignore_version", null));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://api.newsapp.example/top/file/Uploads/apk/FuShanShouJiTai.apk", service.getStringExtra("updateUrl"));
        // The size is compared through String.valueOf and parseLong, so any numeric type in the
        // extra passes.
        long size = new File("stubs/server/data/files/FuShanShouJiTai.apk").length();
        assertEquals(size, Long.parseLong(String.valueOf(service.getExtras().get("totalSize"))));
    }

    @Test
    public void downloadRestartedByTheSystemWithoutItsIntentStartsNothing() {
        // a sticky service that the system restarts gets no intent
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // A null intent is what a sticky service gets when the system restarts it; no download
        // notification may be posted then.
        service.onStartCommand(null, 0, 1);
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    private static MainActivity startMain() {
        return TestSupport.start(MainActivity.class);
    }

    private static Dialog waitForUpdateDialog() throws Exception {
        // The update check is asynchronous, so the looper runs until the dialog appears.
        TestSupport.waitFor(() -> updateDialog() != null);
        return updateDialog();
    }

    private static Dialog updateDialog() {
        // The shown-dialogs list can also hold dialogs dismissed since, hence the isShowing check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateDialog && d.isShowing()) return d;
        }
        return null;
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Runs what is due on the main looper while real time passes, without moving its clock. */
    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Unlike TestSupport.idle, idle() here runs only tasks already due, so delayed tasks stay
        // pending while image loading continues on other threads.
        long until = System.currentTimeMillis() + 10000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > until) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            // The pause gives background threads real time to deliver results to the looper.
            Thread.sleep(10);
        }
    }

    /**
     * Glide is one per process and still holds the ad an earlier test showed: a new one is built
     * on this test's application, and its disk cache emptied.
     */
    private static void clearImageCaches() throws Exception {
        // Setting the static instance to null makes Glide.get build a new one on this test's
        // application.
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        // clearDiskCache has to run off the main thread, so a separate thread runs it and join
        // waits for it.
        Thread disk = new Thread(Glide.get(RuntimeEnvironment.getApplication())::clearDiskCache);
        disk.start();
        disk.join();
    }

    /**
     * Depth-first search that returns the first view of the type, or null when there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
