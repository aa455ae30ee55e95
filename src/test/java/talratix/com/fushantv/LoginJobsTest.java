/*
 * Drives sign-in through the real login and register screens, from MainActivity's user button or a
 * directly started UserCenterActivity, against the local server that is started once for the
 * class. signIn types a number, waits until StandInServer records a new code for it, types that
 * code and confirms, then waits for the screen to finish. Afterwards the user centre's labels and
 * the server's user record are checked. rearmClicks runs before each test and again inside signIn,
 * and endScreens ends the started screens after each test.
 */
package talratix.com.fushantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import talratix.com.fushantv.server.StandInServer;
import talratix.com.fushantv.ui.main.activities.MainActivity;
import talratix.com.fushantv.ui.user.activity.LoginActivity;
import talratix.com.fushantv.ui.user.activity.RegistActivity;
import talratix.com.fushantv.ui.user.activity.UserCenterActivity;
import talratix.com.fushantv.ui.user.datamanager.UserManager;

/**
 * Sign-in from the main screen's user button: phone + SMS code, registration of an unknown
 * phone, QQ sign-in (the ShareSDK stand-in's local identity) with binding and unbinding.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    @Before
    public void rearmClicks() throws Exception {
        TestSupport.rearmClicks();
    }

    @After
    public void endScreens() {
        TestSupport.end();
    }

    @Test
    public void phoneAndCodeSignInReachesTheUserCentre() throws Exception {
        MainActivity main = TestSupport.start(MainActivity.class);
        // The phone-state permission is granted before the user button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main.navRightButton.performClick();
        UserCenterActivity centre = TestSupport.next(main, UserCenterActivity.class);
        assertEquals("立即登录", text(centre, R.id.ucenter_headername));

        centre.findViewById(R.id.ucenter_login).performClick();
        signIn(TestSupport.next(centre, LoginActivity.class), "13800000001");

        // The uid, name and binding labels all come from the server's existing record for this
        // number.
        assertEquals("1001", UserManager.getUser().getUid());
        assertEquals("福山老王", text(centre, R.id.ucenter_headername));
        assertEquals("解绑QQ", text(centre, R.id.ucenter_qqtext));
        assertEquals("绑定微信", text(centre, R.id.ucenter_wxtext));
    }

    @Test
    public void anUnknownPhoneIsRegisteredAfterMinusOne() throws Exception {
        UserCenterActivity centre = startCentre();
        centre.findViewById(R.id.ucenter_login).performClick();
        signIn(TestSupport.next(centre, LoginActivity.class), "13900000017");

        String uid = UserManager.getUser().getUid();
        // This number is unknown, so login answers -1 and the app registers it. The server record
        // then holds the number as its account, and the header shows the name the server
        // generated.
        assertEquals("13900000017", server("Ucenter/getUinfo?uid=" + uid).getAsJsonObject().get("account").getAsString());
        assertEquals("胶东头条网友0017", text(centre, R.id.ucenter_headername));
    }

    @Test
    public void qqSignInBindsAPhoneThenUnbindAndBindAgain() throws Exception {
        UserCenterActivity centre = startCentre();
        assertEquals("QQ登录", text(centre, R.id.ucenter_qqtext));
        centre.findViewById(R.id.ucenter_qq).performClick();
        // the local QQ identity is unknown to the server ("-1"): a phone has to be bound first
        TestSupport.waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        RegistActivity regist = TestSupport.next(centre, RegistActivity.class);
        // Here the register screen binds a phone to the local QQ identity, and the new user's
        // record then lists that platform id.
        signIn(regist, "13900000018");

        String uid = UserManager.getUser().getUid();
        assertEquals("QQ用户", text(centre, R.id.ucenter_headername));
        assertEquals("解绑QQ", text(centre, R.id.ucenter_qqtext));
        assertEquals("qq_local_user", platformIdOf(uid, "qq"));

        // The same button toggles. A tap while bound removes the binding on the server and clears
        // getQQInfo, and the next tap restores both.
        centre.findViewById(R.id.ucenter_qq).performClick();
        TestSupport.waitFor(() -> "绑定QQ".equals(text(centre, R.id.ucenter_qqtext)));
        assertNull(platformIdOf(uid, "qq"));
        assertNull(UserManager.getUser().getQQInfo());

        centre.findViewById(R.id.ucenter_qq).performClick();
        TestSupport.waitFor(() -> "解绑QQ".equals(text(centre, R.id.ucenter_qqtext)));
        assertEquals("qq_local_user", platformIdOf(uid, "qq"));
        assertNotNull(UserManager.getUser().getQQInfo());
    }

    private static UserCenterActivity startCentre() {
        return TestSupport.start(UserCenterActivity.class);
    }

    /** Types the phone, asks for the code, types what the server sent and confirms (login or bind screen). */
    private void signIn(Activity screen, String mobile) throws Exception {
        boolean login = screen instanceof LoginActivity;
        // The code from before the request lets the wait spot a freshly issued one, even when the
        // number already had a code.
        String before = StandInServer.lastCode(mobile);
        ((EditText) screen.findViewById(login ? R.id.login_tel : R.id.regist_tel)).setText(mobile);
        screen.findViewById(login ? R.id.login_getcode : R.id.regist_getcode).performClick();
        TestSupport.waitFor(() -> !Objects.equals(before, StandInServer.lastCode(mobile)));
        ((EditText) screen.findViewById(login ? R.id.login_code : R.id.regist_code)).setText(StandInServer.lastCode(mobile));
        // Runs again here, between the get-code tap and the confirm tap.
        rearmClicks();
        screen.findViewById(login ? R.id.login_confirm : R.id.regist_confirm).performClick();
        // The screen finishing is taken as the sign that sign-in completed.
        TestSupport.waitFor(screen::isFinishing);
    }

    private static String platformIdOf(String uid, String platform) throws Exception {
        // Scans the user's platform bindings and returns null when none matches the platform.
        for (JsonElement bean : server("Ucenter/getUinfo?uid=" + uid).getAsJsonObject().getAsJsonArray("platform")) {
            JsonObject b = bean.getAsJsonObject();
            if (b.get("platform").getAsString().equals(platform)) return b.get("platformid").getAsString();
        }
        return null;
    }

    /** The data of a reply of the stand-in server's user area (through the proxy setting). */
    private static JsonElement server(String endpoint) throws Exception {
        // Uses the app's own API host rather than a local port, so the request reaches the server
        // only through the proxy setting. Only the reply's data member is returned.
        URL url = new URL("http://api.newsapp.example/top/" + endpoint);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().get("data");
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
