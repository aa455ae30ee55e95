/*
 * Exercises push handling under Robolectric: a JSON news payload sent through
 * PushManager.sendMessage should become a notification only while the "push_on_off" switch in the
 * "push" preferences is on. The notification's content intent restarts MainActivity under a
 * NewsDetailActivity carrying the PushMessage. Logging in should bind the client id stored at
 * start to the user on the server. setUp reuses the one server TestSupport keeps per JVM, and
 * endScreens destroys the activities started through TestSupport so their pending replies cannot
 * reach a later test.
 */
package talratix.com.fushantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import talratix.com.fushantv.entities.PushMessage;
import talratix.com.fushantv.server.StandInServer;
import talratix.com.fushantv.ui.main.activities.MainActivity;
import talratix.com.fushantv.ui.news.activity.NewsDetailActivity;
import talratix.com.fushantv.ui.user.activity.LoginActivity;
import talratix.com.fushantv.ui.user.activity.UserCenterActivity;

/**
 * Push: the push stand-in started by the Application hands messages to push.IntentService,
 * which posts a notification opening the article; after a login the client id is bound to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * The current test's application; it is fetched again in setUp because each Robolectric test
     * gets its own.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * commit() writes synchronously, so the receiver sees the new switch value on the very next
     * push.
     */
    private void setPushOn(boolean on) {
        app.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("push_on_off", on).commit();
    }

    /** Delivers a news message as the push service would and waits until the receiver is done. */
    private void push(String newsId, String title) throws InterruptedException {
        // The id and title are inserted without escaping, so callers must pass values with no
        // double quotes or backslashes.
        String payload = "{\"type\":\"news\",\"id\":\"" + newsId + "\",\"title\":\"" + title
                + "\",\"summary\":\"点击查看详情\"}";
        // join() blocks until delivery is handled, which lets the notification count be read right
        // after this call.
        PushManager.getInstance().sendMessage(app, payload.getBytes(StandardCharsets.UTF_8)).join();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void endScreens() {
        TestSupport.end();
    }

    @Test
    public void newsMessageNotifiesOnlyWithTheSwitchOnAndOpensTheArticle() throws Exception {
        setPushOn(true);
        // With the switch on, a single news push must yield exactly one notification titled with
        // the pushed title.
        push("120003", "区委书记调研重点项目建设");
        assertEquals(1, notifications().size());
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("区委书记调研重点项目建设", shadowOf(notification).getContentTitle().toString());

        // tapping it: the detail over a restarted main screen
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        // The content intent holds an intent array, so the back stack is MainActivity first and
        // the detail on top.
        assertEquals(2, stack.length);
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        Intent detail = stack[1];
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("120003", ((PushMessage) detail.getSerializableExtra("push")).getId());
        // Starting the detail from the saved intent checks that the PushMessage alone is enough to
        // load the article page.
        NewsDetailActivity page = TestSupport.start(NewsDetailActivity.class, detail);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
        // The page URL is loaded asynchronously, so the looper runs until the inner WebView
        // records a load.
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/120003.html"));

        // with the switch off (Settings) nothing more is shown
        setPushOn(false);
        push("120004", "福山区新增三条城乡公交线路");
        // The count stays at 1: the second push produced no notification while the switch was off.
        assertEquals(1, notifications().size());
    }

    @Test
    public void eachNotificationOpensItsOwnArticle() throws Exception {
        setPushOn(true);
        push("120003", "区委书记调研重点项目建设");
        push("120004", "福山区新增三条城乡公交线路");
        // Two different ids give two notifications, so the second does not replace the first.
        assertEquals(2, notifications().size());
        for (Notification n : notifications().getAllNotifications()) {
            // Index 1 is the detail intent, following the stack order checked in the previous
            // test.
            Intent detail = shadowOf(n.contentIntent).getSavedIntents()[1];
            String id = ((PushMessage) detail.getSerializableExtra("push")).getId();
            assertEquals(id.equals("120003") ? "区委书记调研重点项目建设" : "福山区新增三条城乡公交线路",
                    shadowOf(n).getContentTitle().toString());
        }
    }

    @Test
    public void loginBindsTheClientIdToTheUser() throws Exception {
        SharedPreferences push = app.getSharedPreferences("push", Context.MODE_PRIVATE);
        // The client id is written to preferences asynchronously after start, so the test waits
        // for it before logging in.
        TestSupport.waitFor(() -> push.getString("clientid", null) != null);
        String clientId = push.getString("clientid", null);

        // Re-arms ButterKnife clicks so the tap on the login entry is not swallowed.
        TestSupport.rearmClicks();
        UserCenterActivity center = TestSupport.start(UserCenterActivity.class);
        center.findViewById(R.id.ucenter_login).performClick();
        LoginActivity login = TestSupport.next(center, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_tel)).setText("13800000003");
        login.findViewById(R.id.login_getcode).performClick();
        // The code field is only filled after the server confirms the code was sent, which the
        // toast signals.
        TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.login_code)).setText(StandInServer.lastCode("13800000003"));
        // The earlier tap on "get code" would otherwise block the confirm tap in the same looper
        // turn.
        TestSupport.rearmClicks();
        login.findViewById(R.id.login_confirm).performClick();

        // Passes once the server reports this client id for user "1003", meaning the login bound
        // it.
        TestSupport.waitFor(() -> clientId.equals(StandInServer.clientIdOf("1003")));
    }
}
