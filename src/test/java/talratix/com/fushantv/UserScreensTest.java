/*
 * Drives the user centre under Robolectric, starting from a seed user whose record is fetched from
 * the server and saved as the signed-in user. Later screens are reached by clicking, then taking
 * the next started activity through TestSupport.next. Results are checked in the views and also by
 * reading the server's JSON back through server(), which returns only the reply's "data" member.
 * The server is started once for the class, TestSupport.rearmClicks runs before each test, and
 * screens are ended after each.
 */
package talratix.com.fushantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.CookieDbUtil;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import talratix.com.fushantv.entities.UserEntity;
import talratix.com.fushantv.ui.service.WebActivity;
import talratix.com.fushantv.ui.user.activity.MyAroundActivity;
import talratix.com.fushantv.ui.user.activity.MyliveliHoodActivity;
import talratix.com.fushantv.ui.user.activity.SettingsActivity;
import talratix.com.fushantv.ui.user.activity.ShouCangActivity;
import talratix.com.fushantv.ui.user.activity.UserCenterActivity;
import talratix.com.fushantv.ui.user.activity.UserInfoActivity;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.widgets.UpdateDialog;

/**
 * From the user centre of a signed-in seed user: nickname, settings (push switch, log
 * out, clear cache, check update), favourites, my livelihood questions, my posts, about and share,
 * checked on the stand-in server where they reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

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
    public void nicknameChangeIsSavedOnTheServerAndShownInTheCentre() throws Exception {
        // Seed user 1002 arrives from the server with the nickname 清洋河畔, which the info screen
        // must show before the rename.
        UserCenterActivity centre = centreOf("1002");
        centre.findViewById(R.id.ucenter_login).performClick();
        UserInfoActivity info = TestSupport.next(centre, UserInfoActivity.class);
        assertEquals("清洋河畔", text(info, R.id.uinfo_name));

        info.findViewById(R.id.uinfo_name_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The rename dialog's field has no id here, so it is found as the first EditText in a
        // depth-first walk of the dialog's window.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("河畔新名");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving is asynchronous, so the label is polled first; the server read that follows
        // proves the new name was stored and not only shown.
        TestSupport.waitFor(() -> "河畔新名".equals(text(info, R.id.uinfo_name)));
        assertEquals("河畔新名", server("Ucenter/getUinfo?uid=1002").getAsJsonObject().get("nickname").getAsString());

        // The centre receives the result of the info activity it started for result, with result
        // code 1 and no data, and its header must then show the new name.
        shadowOf(centre).receiveResult(shadowOf(centre).getNextStartedActivityForResult().intent, 1, null);
        assertEquals("河畔新名", text(centre, R.id.ucenter_headername));
    }

    @Test
    public void phoneCodeButtonStaysLockedWhenTheDialogReopensDuringTheCountdown() throws Exception {
        UserInfoActivity info = infoOf("1002");
        info.findViewById(R.id.uinfo_tel_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.umodify_tel)).setText("13800000009");
        // Asking for a code starts the countdown; the dialog is closed before the countdown ends.
        dialog.findViewById(R.id.umodify_getcode).performClick();
        dialog.dismiss();

        // The same call each test starts with, made again before the second tap on the phone row.
        TestSupport.rearmClicks();
        info.findViewById(R.id.uinfo_tel_layout).performClick();
        // The reopened dialog is a new one, so its code button must still be locked while the
        // earlier countdown runs.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.umodify_getcode).isClickable());
    }

    @Test
    public void aCropWithoutAPictureChangesNoAvatar() throws Exception {
        UserInfoActivity info = infoOf("1002");
        info.findViewById(R.id.uinfo_image_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);   // 选择本地照片
        ArrayList<String> photos = new ArrayList<>();
        photos.add(new File(info.getCacheDir(), "photo.jpg").getAbsolutePath());
        // The picker's answer lists one photo path under "SELECTED_PHOTOS", which makes the screen
        // start the crop activity for result.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        // the crop app answers with the settings it was given but no picture under "data"
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtras(crop));

        // Without a picture the only outcome checked is the 获取图片失败 toast; polling is needed
        // because it comes asynchronously.
        TestSupport.waitFor(() -> "获取图片失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pushSwitchIsStoredAndLogOutSignsTheUserOut() throws Exception {
        // Seed user 1003 starts with push switched on.
        UserCenterActivity centre = centreOf("1003");
        centre.findViewById(R.id.setting_layout).performClick();
        SettingsActivity settings = TestSupport.next(centre, SettingsActivity.class);
        CompoundButton push = settings.findViewById(R.id.cache_pushswitch);
        assertTrue(push.isChecked());
        push.performClick();
        // The default of true means the wait ends only once false has actually been stored under
        // "push_on_off".
        TestSupport.waitFor(() -> !prefs("push").getBoolean("push_on_off", true));
        centre.findViewById(R.id.setting_layout).performClick();
        // A fresh settings screen must show the stored state, not the state left in the previous
        // one's switch.
        SettingsActivity again = TestSupport.next(centre, SettingsActivity.class);
        assertFalse(((CompoundButton) again.findViewById(R.id.cache_pushswitch)).isChecked());

        View logout = again.findViewById(R.id.logoutbutton);
        assertTrue(logout.isEnabled());
        logout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logging out works asynchronously; after the pause the user is gone from UserManager and
        // from the "user" preferences, the still-open settings screen disables its button, and the
        // centre's header reads 立即登录 again.
        TestSupport.idle(50);
        assertNull(UserManager.getUser());
        assertNull(prefs("user").getString("user", null));
        assertFalse(logout.isEnabled());
        assertEquals("立即登录", text(centre, R.id.ucenter_headername));
    }

    @Test
    public void aFavouriteIsListedAndDeleted() throws Exception {
        // Seed user 1001 has the cherry news item with id 1 among its favourites.
        UserCenterActivity centre = centreOf("1001");
        centre.findViewById(R.id.shoucang_layout).performClick();
        ShouCangActivity list = TestSupport.next(centre, ShouCangActivity.class);
        // Rows bind after an asynchronous load, so the row is polled for by its text.
        View row = waitForRow(list.findViewById(R.id.recyclerView), "福山大樱桃进入采摘季 游客络绎不绝");

        row.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's favourite list must lose the record with id 1 before the screen's list is
        // checked.
        TestSupport.waitFor(() -> !favours("1001", "news").contains("\"id\":\"1\""));
        TestSupport.idle(50);
        // After the short pause, no row under the list may hold the title.
        assertFalse(texts(list.findViewById(R.id.recyclerView)).contains("福山大樱桃进入采摘季"));
    }

    @Test
    public void myLivelihoodQuestionIsDeletedOnTheServer() throws Exception {
        UserCenterActivity centre = centreOf("1001");
        centre.findViewById(R.id.gentie_layout).performClick();
        MyliveliHoodActivity list = TestSupport.next(centre, MyliveliHoodActivity.class);
        View row = waitForRow(list.findViewById(R.id.recyclerView), "小区路灯坏了很久没人修");
        // a tap opens the question itself (1), not the favourite record (2)
        row.performClick();
        // The intent's "id" extra must be the question's id, 1.
        assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra("id", 0));

        // A long press asks for confirmation; the positive button deletes.
        row.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the favourite record goes, not the record whose id equals the question id
        TestSupport.waitFor(() -> favours("1001", "ms").equals("[]"));
    }

    @Test
    public void myPostIsCommented() throws Exception {
        UserCenterActivity centre = centreOf("1001");
        centre.findViewById(R.id.shenbian_layout).performClick();
        MyAroundActivity mine = TestSupport.next(centre, MyAroundActivity.class);
        RecyclerView posts = mine.findViewById(R.id.myaround_listview);
        View row = waitForRow(posts, "社区免费体检通知");

        // The row's menu icon opens one popup; its comment entry opens a second popup, which
        // becomes the latest and holds the input and send button.
        row.findViewById(R.id.arounditem_pop_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.arounditem_pinglun).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.around_comment_content)).setText("周六几点开始？");
        popup.getContentView().findViewById(R.id.around_comment_send).performClick();

        // Post 7 is the seed post shown in the row; its comments on the server must include the
        // sent text.
        TestSupport.waitFor(() -> server("Comment/getComments?pid=7").toString().contains("周六几点开始？"));
        // the row is bound again with the post's comments
        waitForRow(posts, "福山老王: 周六几点开始？");
    }

    @Test
    public void aTagWhosePostsAreGoneEmptiesMyPosts() throws Exception {
        // The new post's id comes back as the reply's "data" string and is used to delete it
        // later; the title is URL-encoded because it is Chinese.
        String bid = server("Round/bidAdd?uid=1003&title=" + URLEncoder.encode("旧书包转让", "UTF-8") + "&tags=4").getAsString();
        UserCenterActivity centre = centreOf("1003");
        centre.findViewById(R.id.shenbian_layout).performClick();
        MyAroundActivity mine = TestSupport.next(centre, MyAroundActivity.class);
        RecyclerView posts = mine.findViewById(R.id.myaround_listview);
        TextView content = waitForRow(posts, "旧书包转让").findViewById(R.id.arounditem_content);
        // the post goes (e.g. deleted on another phone), then its tag is tapped
        server("Round/bidDelete?uid=1003&bidid=" + bid);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);

        // The tag tap reloads the list for tag 4; with the only post deleted the adapter ends up
        // with no items, and the search bar shows the tag's name 二手.
        TestSupport.waitFor(() -> posts.getAdapter().getItemCount() == 0);
        assertEquals("二手", text(mine, R.id.around_searchbar_item));
    }

    @Test
    public void settingsClearCacheAndCheckUpdateAboutAndShare() throws Exception {
        UserCenterActivity centre = centreOf("1003");
        centre.findViewById(R.id.setting_layout).performClick();
        SettingsActivity settings = TestSupport.next(centre, SettingsActivity.class);
        // A cookie row is stored first, so the clear can be proved by the query returning null.
        CookieDbUtil.getInstance().save("UserScreensTest", "{}");
        settings.findViewById(R.id.clear_cache).performClick();
        TestSupport.waitFor(() -> "已清除所有缓存".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(CookieDbUtil.getInstance().query("UserScreensTest"));
        settings.findViewById(R.id.check_update).performClick();
        // The update check ends by showing an UpdateDialog, so the latest dialog is polled for its
        // type.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        centre.findViewById(R.id.guanyu_layout).performClick();
        Intent about = shadowOf(centre).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        // The about page opens in WebActivity with the aboutus string as its "url" extra.
        assertEquals(centre.getString(R.string.aboutus), about.getStringExtra("url"));
        TestSupport.idle(20);
        centre.findViewById(R.id.tuijian_layout).performClick();
        // The share call ends in OnekeyShare.show, which shows the 已分享 toast.
        TestSupport.waitFor(() -> "已分享".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The user centre of a seed user signed in earlier (stored as the app stores it). */
    private static UserCenterActivity centreOf(String uid) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The reply's "data" object is parsed into a UserEntity and saved through
        // UserManager.saveUser, so the centre opens as signed in.
        UserManager.saveUser(app, new Gson().fromJson(server("Ucenter/getUinfo?uid=" + uid), UserEntity.class));
        return TestSupport.start(UserCenterActivity.class);
    }

    /** The user info screen, opened from the centre's header as the user does. */
    private static UserInfoActivity infoOf(String uid) throws Exception {
        UserCenterActivity centre = centreOf(uid);
        centre.findViewById(R.id.ucenter_login).performClick();
        return TestSupport.next(centre, UserInfoActivity.class);
    }

    private static String favours(String uid, String type) throws Exception {
        // The type is URL-encoded; the data comes back as JSON text, so callers test it with
        // contains or compare it with "[]".
        return server("Ucenter/getFavor?uid=" + uid + "&type=" + URLEncoder.encode(type, "UTF-8")).toString();
    }

    /** The data of a reply of the stand-in server's user area (through the proxy setting). */
    private static JsonElement server(String endpoint) throws Exception {
        // Every call goes to this one host under "top/", with the endpoint and its query appended
        // as given.
        URL url = new URL("http://api.newsapp.example/top/" + endpoint);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // A reply that is not a JSON object throws, and one without "data" gives null;
            // try-with-resources closes the stream either way.
            return new JsonParser().parse(in).getAsJsonObject().get("data");
        }
    }

    private static View waitForRow(RecyclerView list, String text) throws Exception {
        TestSupport.waitFor(() -> rowWith(list, text) != null);
        // The list is scanned again after the wait, which returns the row found on that second
        // scan.
        return rowWith(list, text);
    }

    /**
     * Only children currently attached to the RecyclerView are scanned, so rows never laid out are
     * not found.
     */
    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Texts are gathered depth-first, each TextView's text followed by a newline; views that are
     * neither a TextView nor a group add nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Depth-first search that checks v itself first and returns the first match in child order, or
     * null when there is none.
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

    private static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The view must exist and be a TextView; otherwise this throws rather than returning an empty
     * string.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
