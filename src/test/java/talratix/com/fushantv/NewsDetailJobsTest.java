/*
 * Runs MainActivity under Robolectric against the server that TestSupport.server() sets up, and
 * covers the news detail page and the home feed's video row. Each test starts as a guest with an
 * empty channel table, so MainActivity seeds the default tabs. openFirstArticle goes through
 * pageList to reach the 新闻资讯 page and taps its first row. The static helpers call the server's API
 * directly. They log in the way the app does and read back favourites, so the tests can check the
 * server-side state as well as the screen.
 */
package talratix.com.fushantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import cn.jzvd.JZVideoPlayerStandard;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.entities.UserEntity;
import talratix.com.fushantv.server.StandInServer;
import talratix.com.fushantv.ui.livelihood.adapter.BaseAdapter;
import talratix.com.fushantv.ui.main.activities.MainActivity;
import talratix.com.fushantv.ui.main.fragments.NewsFragment;
import talratix.com.fushantv.ui.news.activity.CommentListActivity;
import talratix.com.fushantv.ui.news.activity.NewsDetailActivity;
import talratix.com.fushantv.ui.news.datamanager.NewsChannelDBUtil;
import talratix.com.fushantv.ui.user.activity.LoginActivity;
import talratix.com.fushantv.ui.user.datamanager.UserManager;

/** An article opened from the news tab: favourites, comments; and the home feed's video row. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailJobsTest {

    /**
     * Set afresh by startMain before each test; the helpers that look up fragments all read from
     * it.
     */
    private MainActivity main;

    @Before
    public void startMain() throws Exception {
        TestSupport.server();
        // Removing the saved user makes every test begin as a guest; tests that need a login call
        // logIn themselves.
        UserManager.deleteUser();
        // An empty table makes MainActivity seed the defaults, which fixes the tab order the
        // positions below rely on (1 is 新闻资讯).
        NewsChannelDBUtil.getInstance().deleteAllChannels();
        main = TestSupport.start(MainActivity.class);
        TestSupport.idle(100);
        // Drains the activities MainActivity started on launch, so a later getNextStartedActivity
        // sees only what the test itself caused.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** GETs an endpoint of the stand-in server (through the proxy setting) and returns its "data". */
    private static JsonElement call(String url) throws Exception {
        // The "\\A" delimiter makes the scanner return the whole body as one token.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            JsonObject reply = new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
            // A status other than 1 fails the test with the full reply as the message, so the
            // server's error text is visible.
            assertEquals(reply.toString(), 1, reply.get("status").getAsInt());
            return reply.get("data");
        }
    }

    /** Logs in by SMS code through the server's API and keeps the user as the app does. */
    private static UserEntity logIn(String mobile) throws Exception {
        String host = "http://api.newsapp.example/top/Ucenter/";
        call(host + "sendCode?mobile=" + mobile);
        // sendCode must come first: lastCode returns the code the server issued to this number on
        // that call.
        JsonElement user = call(host + "doLogin?account=" + mobile + "&yzcode=" + StandInServer.lastCode(mobile));
        UserEntity entity = new Gson().fromJson(user, UserEntity.class);
        // Storing the user through UserManager is what lets screens that are already open see the
        // login.
        UserManager.saveUser(RuntimeEnvironment.getApplication(), entity);
        return entity;
    }

    private static boolean favoured(String uid, String newsId) throws Exception {
        // The uid is URL-encoded because it goes into the query string as it is; the method
        // returns true as soon as any favourite's favorid equals the article id.
        for (JsonElement f : call("http://api.newsapp.example/top/Ucenter/getFavor?type=news&uid="
                + URLEncoder.encode(uid, "UTF-8")).getAsJsonArray()) {
            if (f.getAsJsonObject().get("favorid").getAsString().equals(newsId)) return true;
        }
        return false;
    }

    /** The list of the news tab's page at position i, loaded. */
    private RecyclerView pageList(int i) throws Exception {
        // The tab bar exists only once NewsFragment's view is created, so the tab is selected only
        // after this wait.
        TestSupport.waitFor(() -> news() != null && news().getView() != null);
        ((TabLayout) news().getView().findViewById(R.id.tabs)).getTabAt(i).select();
        TestSupport.waitFor(() -> {
            for (Fragment f : news().getChildFragmentManager().getFragments()) {
                // FragmentPagerAdapter sets the user-visible hint only on its current page, which
                // picks the selected tab's fragment out of the retained neighbours.
                if (f.getUserVisibleHint() && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.news_recylerview);
                    // More than one item is required because on the home page the banner alone
                    // counts as an adapter item.
                    return list.getAdapter().getItemCount() > 1;
                }
            }
            return false;
        });
        // The same visible-page lookup is repeated after loading to return the list; if no page is
        // visible, AssertionError ends the test.
        for (Fragment f : news().getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) return f.getView().findViewById(R.id.news_recylerview);
        }
        throw new AssertionError();
    }

    /**
     * Returns null until MainActivity has added the fragment, which is why callers wrap it in
     * waitFor.
     */
    private NewsFragment news() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) return (NewsFragment) f;
        }
        return null;
    }

    /** Taps the first article of 新闻资讯 and opens the detail page it starts. */
    private NewsDetailActivity openFirstArticle() throws Exception {
        // Tab 1 is 新闻资讯 in the seeded order; its first adapter position is the first article
        // because that page has no banner.
        RecyclerView list = pageList(1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return TestSupport.next(main, NewsDetailActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static NewList row(RecyclerView list, int i) {
        // getData is the adapter's own row list, so what this returns follows later changes to the
        // adapter.
        return ((BaseAdapter<NewList>) list.getAdapter()).getData().get(i);
    }

    /** The rows of a loaded news tab page whose first row is of the channel. */
    @SuppressWarnings("unchecked")
    private List<NewList> channelRows(String channelId) throws Exception {
        // The lambda cannot assign a local, so the match is passed out through this list; add
        // returns true, which also ends the wait.
        List<List<NewList>> found = new ArrayList<>();
        TestSupport.waitFor(() -> {
            for (Fragment f : news().getChildFragmentManager().getFragments()) {
                RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.news_recylerview);
                // Pages without a view yet are skipped, and a page is recognised only by the
                // channel id on its first row.
                if (list != null && list.getAdapter().getItemCount() > 1 && channelId.equals(row(list, 0).getChannelId())) {
                    return found.add(((BaseAdapter<NewList>) list.getAdapter()).getData());
                }
            }
            return false;
        });
        return found.get(0);
    }

    @After
    public void endScreens() {
        TestSupport.end();
    }

    @Test
    public void detailPageFavouritesAndUnfavouritesOnTheServer() throws Exception {
        NewsDetailActivity detail = openFirstArticle();
        // The detail page gets its article as the serializable "NewList" extra, which gives the
        // test the id and channel to check against.
        NewList article = (NewList) detail.getIntent().getSerializableExtra("NewList");
        View collection = detail.findViewById(R.id.collection);
        // a guest is sent to the login screen first
        collection.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertFalse(collection.isSelected());

        // The login happens while the detail page stays open; the next tap on collection then goes
        // through instead of opening LoginActivity.
        UserEntity user = logIn("13800000002");
        // Rows of channel 15011000000000000 are captured before favouriting, to show that the mark
        // does not spread to other channels.
        List<NewList> other = channelRows("15011000000000000");
        collection.performClick();
        // Waits on the server's favourite list itself, not only on the button state.
        TestSupport.waitFor(() -> favoured(user.getUid(), article.getNewsId()));
        // the page keeps the favourite's record id from the reply; unfavouriting sends it
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collection.isSelected());
        // the list row of the article is marked, the row at that place in another channel is not
        assertFalse(channelRows(article.getChannelId()).get(0).getFavor().isEmpty());
        assertEquals("", other.get(0).getFavor());

        // A second tap on the selected button removes the favourite; the wait checks that the
        // server no longer lists it.
        collection.performClick();
        TestSupport.waitFor(() -> !favoured(user.getUid(), article.getNewsId()));
        assertFalse(collection.isSelected());
    }

    @Test
    public void voteBridgeAsksAGuestToLogIn() throws Exception {
        NewsDetailActivity detail = openFirstArticle();
        // the page's script calls the bridge on a background thread
        Thread bridge = new Thread(() -> detail.sendResult("1", "樱桃", "1"));
        // Joining before the wait means the bridge call has returned, so any dialog it shows must
        // have been handed to the main thread.
        bridge.start();
        bridge.join();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先登录", shadowOf(dialog).getTitle().toString());
        // Confirming the dialog is what opens LoginActivity; cancelling is not covered.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(50);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentIsWrittenAndListed() throws Exception {
        // The login comes before the page opens, so the comment popup does not redirect to
        // LoginActivity.
        logIn("13800000001");
        NewsDetailActivity detail = openFirstArticle();
        TextView count = detail.findViewById(R.id.reviewNumber);
        // The review count starts empty and is filled once the detail data arrives; parsing it
        // before then would fail.
        TestSupport.waitFor(() -> count.getText().length() > 0);
        int before = Integer.parseInt(count.getText().toString());

        detail.findViewById(R.id.writeComments).performClick();
        // The popup is created by the click, so the application's latest popup window is the
        // comment editor.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.editText)).setText("樱桃真甜");
        popup.getContentView().findViewById(R.id.sure).performClick();
        // Submitting opens CommentListActivity, and the test waits for that before taking it.
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        CommentListActivity comments = TestSupport.next(detail, CommentListActivity.class);

        RecyclerView list = comments.findViewById(R.id.commentlist_recyclerView);
        // A count one above the detail page's number shows the new comment is on the server's
        // list.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        TestSupport.idle(50);
        // Position 0 is expected to be the newest comment, which is the one just written.
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(newest).contains("樱桃真甜"));
    }

    /**
     * Joins every TextView's text under v, each followed by "|", depth first; any other view adds
     * nothing, so a layout without text gives "".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) all.append(texts(g.getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void videoRowStartsThePlayerWithTheBuiltUrl() throws Exception {
        // Page 0 is the home feed, whose adapter puts the banner before the data rows.
        RecyclerView home = pageList(0);
        // banner, 5 news, then the first video (adapter position 6)
        home.scrollToPosition(6);
        TestSupport.waitFor(() -> home.findViewHolderForAdapterPosition(6) != null);
        // Data row 5 is adapter position 6 because of the banner; type 1 marks a video row.
        assertEquals(1, row(home, 5).getType());
        home.findViewHolderForAdapterPosition(6).itemView.performClick();
        // the full-screen player is laid over the main screen's content
        TestSupport.waitFor(() -> main.findViewById(cn.jzvd.R.id.jz_fullscreen_id) != null);
        JZVideoPlayerStandard player = main.findViewById(cn.jzvd.R.id.jz_fullscreen_id);
        // The player must receive the URL and title taken from the tapped video row.
        assertEquals("http://av1.newsportal.example:81/gd/tvnews20170627.mp4", player.getCurrentUrl());
        assertEquals("视频：福山大樱桃开摘", player.titleTextView.getText().toString());
    }
}
