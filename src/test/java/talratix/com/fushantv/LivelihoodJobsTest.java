/*
 * Exercises the livelihood question screens and several screens that nothing else opens. Fragments
 * are hosted in Host, and activities are started directly. What each screen shows is compared with
 * what the local server returns, fetched by get over a plain HttpURLConnection outside the app's
 * request layer. Helpers find the question page among LivehoodFragment's child fragments, force a
 * layout so rows exist, and drive the department pickers and the password dialog. The server
 * starts once for the class, and after each test the saved user is deleted and the screens are
 * ended, so a login from one test does not carry into the next.
 */
package talratix.com.fushantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.entities.StripTwo;
import talratix.com.fushantv.entities.UserEntity;
import talratix.com.fushantv.ui.government.activity.ZhengWuHeZuoActivity;
import talratix.com.fushantv.ui.livelihood.activities.AskQuestionsActivity;
import talratix.com.fushantv.ui.livelihood.activities.ChooseDepartmentActivity;
import talratix.com.fushantv.ui.livelihood.activities.DepartMentActivity;
import talratix.com.fushantv.ui.livelihood.activities.DetailsActivity;
import talratix.com.fushantv.ui.livelihood.activities.DetailsRecoveryActivity;
import talratix.com.fushantv.ui.livelihood.activities.LiveHoodCommentsActivity;
import talratix.com.fushantv.ui.livelihood.adapter.QuestionAdapter;
import talratix.com.fushantv.ui.livelihood.fragments.LivehoodQuestionFragment;
import talratix.com.fushantv.ui.main.fragments.LivehoodFragment;
import talratix.com.fushantv.ui.main.fragments.PoliticsFragment;
import talratix.com.fushantv.ui.main.fragments.ZhiPaiZhiShuoFragment;
import talratix.com.fushantv.ui.user.activity.MyliveliHoodActivity;
import talratix.com.fushantv.ui.user.datamanager.UserManager;

/**
 * The livelihood Q&A screens and the other screens nothing in the app starts, each
 * started directly (fragments in a plain RxAppCompatActivity host).
 */
@RunWith(RobolectricTestRunner.class)
public class LivelihoodJobsTest {

    /** What the app would host these fragments in: an RxAppCompatActivity. */
    public static class Host extends RxAppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The app theme is set before super.onCreate, so the activity is created with it, as
            // the AppCompat widgets in the hosted fragments need.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    @After
    public void logOut() {
        // Removes any user that logIn saved, so the next test starts signed out.
        UserManager.deleteUser();
    }

    @After
    public void endScreens() {
        TestSupport.end();
    }

    @Test
    public void questionListShowsTitlesAndFiltersByKeywordAndDepartment() throws Exception {
        Host host = host(new LivehoodFragment());
        View page = questionPage(host);
        QuestionAdapter adapter = questions(page);
        // The server's first page of 20 is the reference: the adapter must hold the same titles in
        // the same order.
        JsonArray served = get("/Jdms/getQuestionList?p=1&pageSize=20").getAsJsonArray("data");
        assertEquals(titles(served), titles(adapter.getData()));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        // row forces a layout first, so position 0 has a bound view holder to read.
        assertEquals(adapter.getData().get(0).getTitle(), ((TextView) row(list, 0).findViewById(R.id.titleTextView)).getText().toString());
        final int all = adapter.getData().size();

        // Each search replaces the adapter's data, so the expected sizes are polled for. The
        // second search finds nothing and leaves the list empty.
        search(page, "路灯");
        TestSupport.waitFor(() -> adapter.getData().size() == 1);
        assertEquals("小区路灯坏了很久没人修", adapter.getData().get(0).getTitle());
        // a search that finds nothing empties the list
        search(page, "没有这样的问题");
        TestSupport.waitFor(() -> adapter.getData().isEmpty());
        // Clearing the search reloads the unfiltered list, so the size returns to all.
        page.findViewById(R.id.search_clear).performClick();
        TestSupport.waitFor(() -> adapter.getData().size() == all);

        // department: group "W,X", then its first department (卫计局)
        page.findViewById(R.id.department).performClick();
        DepartMentActivity departs = TestSupport.next(host, DepartMentActivity.class);
        // Picking a department finishes DepartMentActivity, and the list must then be a non-empty,
        // strict subset filtered to that department. The department's name also fills the search
        // box.
        pickDepartment(departs, 5, 0);
        assertTrue(departs.isFinishing());
        TestSupport.waitFor(() -> adapter.getData().size() > 0 && adapter.getData().size() < all);
        for (StripTwo q : adapter.getData()) assertEquals("卫计局", q.getDepartment());
        assertEquals("卫计局", ((EditText) page.findViewById(R.id.stripTwoEditText)).getText().toString());

        // or one of the quick buttons (市人事局 = code RSJ)
        page.findViewById(R.id.department).performClick();
        TestSupport.next(host, DepartMentActivity.class).findViewById(R.id.people_bureau).performClick();
        // The list counts as replaced once row 0 carries the new department, and after that every
        // row must carry it.
        TestSupport.waitFor(() -> "人社局".equals(adapter.getData().get(0).getDepartment()));
        for (StripTwo q : adapter.getData()) assertEquals("人社局", q.getDepartment());
    }

    @Test
    public void askedQuestionIsStoredAndListedUnderMyLivelihood() throws Exception {
        // Saves user 1002's server record as the signed-in user, so the question is tied to that
        // user and later listed by MyliveliHoodActivity.
        logIn("1002");
        Host host = host(new LivehoodFragment());
        questionPage(host).findViewById(R.id.leaveMessage).performClick();
        AskQuestionsActivity ask = TestSupport.next(host, AskQuestionsActivity.class);
        text(ask, R.id.title_edit, "夜市摊位如何申请");
        text(ask, R.id.content_edit, "想在夜市摆摊，需要办什么手续？");
        text(ask, R.id.name_edit, "孙女士");
        text(ask, R.id.phone_edit, "139 0000 1234");
        text(ask, R.id.emile_edit, "sun@example.com");
        ((Spinner) ask.findViewById(R.id.type_sp)).setSelection(1);
        // This first submit must fail. The checks run in order, and the first one that fails, the
        // unset public choice, shows its toast.
        ask.findViewById(R.id.ask_button).performClick();
        // the checks run in order: the public choice is still missing
        TestSupport.idle(50);
        assertEquals("请选择是否公开", ShadowToast.getTextOfLatestToast());
        ((Spinner) ask.findViewById(R.id.public_sp)).setSelection(1);

        ask.findViewById(R.id.decod_edit).performClick();
        // The department field starts ChooseDepartmentActivity for a result. The test starts the
        // chooser with that intent and hands its result code and intent back to ask itself.
        Intent choose = shadowOf(ask).getNextStartedActivityForResult().intent;
        ChooseDepartmentActivity chooser = TestSupport.start(ChooseDepartmentActivity.class, choose);
        pickDepartment(chooser, 4, 0);
        shadowOf(ask).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("人社局", ((TextView) ask.findViewById(R.id.decod_edit)).getText().toString());

        TestSupport.idle(50);
        ask.findViewById(R.id.ask_button).performClick();
        // A successful submit finishes the screen. The server is then searched directly to confirm
        // exactly one stored question with the chosen department.
        TestSupport.waitFor(ask::isFinishing);
        JsonArray found = get("/Jdms/getQuestionList?keywords=" + URLEncoder.encode("夜市摊位", "UTF-8")).getAsJsonArray("data");
        assertEquals(1, found.size());
        assertEquals("人社局", found.get(0).getAsJsonObject().get("department").getAsString());

        // The screen lists the signed-in user's questions, and the one just asked must be at row
        // 0.
        MyliveliHoodActivity mine = TestSupport.start(MyliveliHoodActivity.class);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("夜市摊位如何申请", ((TextView) row(list, 0).findViewById(R.id.minsheng_item_title)).getText().toString());
    }

    @Test
    public void passwordQuestionOpensOnlyWithItsPasswordAndTakesAFollowUp() throws Exception {
        Host host = host(new LivehoodFragment());
        View page = questionPage(host);
        QuestionAdapter adapter = questions(page);
        search(page, "养老保险");
        TestSupport.waitFor(() -> adapter.getData().size() == 1);
        // The test takes the question with id 4 as the one guarded by a password, so tapping its
        // row opens the password dialog.
        assertEquals(4, adapter.getData().get(0).getId());
        View row = row((RecyclerView) page.findViewById(R.id.recyclerView), 0);

        row.performClick();
        // A wrong password shows a toast and starts no activity.
        enterPassword("0000");
        assertEquals("追问密码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        row.performClick();
        enterPassword("1234");
        // The right password opens DetailsActivity. Its title loads asynchronously, so it is
        // polled for.
        DetailsActivity details = TestSupport.next(host, DetailsActivity.class);
        TextView title = (TextView) details.findViewById(R.id.titleTv);
        TestSupport.waitFor(() -> "养老保险如何补缴".equals(title.getText().toString()));
        View followUp = details.findViewById(R.id.secondask_button);
        assertEquals(View.VISIBLE, followUp.getVisibility());

        followUp.performClick();
        // The follow-up asks for the same password again, and once it is accepted the comment box
        // is shown.
        enterPassword("1234");
        assertEquals(View.VISIBLE, details.findViewById(R.id.livehoodquestion_comment).getVisibility());
        text(details, R.id.livehoodquestion_comment_content, "补缴后多久生效？");
        details.findViewById(R.id.livehoodquestion_comment_send).performClick();
        TextView again = (TextView) details.findViewById(R.id.againReplyContent);
        // The follow-up must appear on screen and be stored as secondInfo.question in the
        // question's detail on the server.
        TestSupport.waitFor(() -> "补缴后多久生效？".equals(again.getText().toString()));
        assertEquals("补缴后多久生效？", get("/Jdms/questionDetail?info_id=4").getAsJsonObject("data")
                .getAsJsonObject("secondInfo").get("question").getAsString());
    }

    @Test
    public void commentsScreenListsAQuestionsCommentsAndRetriesAfterAFailure() throws Exception {
        // Question 1 has two comments on the server, and the list must reach that count after its
        // retry.
        JsonArray served = get("/Jdms/getComment?qid=1").getAsJsonArray("data");
        assertEquals(2, served.size());
        Bundle bundle = new Bundle();
        bundle.putInt("detailsId", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveHoodCommentsActivity.class).putExtras(bundle);
        LiveHoodCommentsActivity comments;
        try {
            // Starting offline makes the first load fail with the network toast. The network is
            // switched back on in finally.
            TestSupport.offline(true);
            comments = TestSupport.start(LiveHoodCommentsActivity.class, intent);
            TestSupport.waitFor(() -> "网络中断，请检查您的网络状态".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.offline(false);
        }
        // the failed first load leaves the list free for the user's next pull
        TwinklingRefreshLayout pull = (TwinklingRefreshLayout) comments.findViewById(R.id.twinklingRefreshLayout);
        // A manual pull must reload after the failed first load and show every comment the server
        // returned.
        pull.startRefresh();
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == served.size());
        String first = served.get(0).getAsJsonObject().get("liuyan").getAsString();
        // The row's text is gathered from all of its TextViews, so the check does not depend on
        // which view holds the comment.
        assertTrue(texts(row(list, 0)).toString().contains(first));
    }

    @Test
    public void otherScreensStartedDirectlyShowTheirData() throws Exception {
        // Each fragment is hosted in its own Host and must show at least one row. The list id
        // differs between the two fragments.
        for (Fragment f : new Fragment[]{new PoliticsFragment(), new ZhiPaiZhiShuoFragment()}) {
            host(f);
            RecyclerView list = (RecyclerView) f.getView().findViewById(
                    f instanceof PoliticsFragment ? R.id.politics_recylerview : R.id.news_recylerview);
            TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        }
        // the focus page of the livelihood fragment
        Host host = host(new LivehoodFragment());
        // newMessage switches the LivehoodFragment to its focus page. That list's adapter can be
        // set late, hence the null check in the poll.
        host.findViewById(R.id.newMessage).performClick();
        TestSupport.idle(50);
        RecyclerView focus = (RecyclerView) host.findViewById(R.id.list);
        TestSupport.waitFor(() -> focus.getAdapter() != null && focus.getAdapter().getItemCount() > 0);

        // Both activities must show some non-blank text once started.
        for (Class<? extends Activity> c : new Class[]{ZhengWuHeZuoActivity.class, DetailsRecoveryActivity.class}) {
            Activity a = TestSupport.start(c);
            assertTrue(texts(a.getWindow().getDecorView()).toString().trim().length() > 0);
        }
    }

    private static Host host(Fragment fragment) throws Exception {
        Host host = TestSupport.start(Host.class);
        // commitNow attaches the fragment synchronously, so getView works straight afterwards.
        // android.R.id.content is the host's root view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSupport.idle(50);
        return host;
    }

    /** The question page (page 0) of a hosted LivehoodFragment, once its first load has come in. */
    private static View questionPage(Host host) throws Exception {
        // Looks among the child fragments of the first hosted fragment. The poll returns false
        // while the LivehoodQuestionFragment has no view or no rows yet, and keeps polling.
        TestSupport.waitFor(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                if (f instanceof LivehoodQuestionFragment && f.getView() != null) return questions(f.getView()).getItemCount() > 0;
            }
            return false;
        });
        // Once loaded, returns that fragment's view. An AssertionError signals that the fragment
        // is absent.
        for (Fragment f : host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof LivehoodQuestionFragment) return f.getView();
        }
        throw new AssertionError();
    }

    private static QuestionAdapter questions(View page) {
        return (QuestionAdapter) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static void search(View page, String keyword) {
        EditText edit = (EditText) page.findViewById(R.id.stripTwoEditText);
        edit.setText(keyword);
        // Runs the editor action listener with IME_ACTION_SEARCH, as the keyboard's search key
        // would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens a letter group of the department list and taps one of its departments. */
    private static void pickDepartment(Activity activity, int group, int child) throws Exception {
        ExpandableListView groups = (ExpandableListView) activity.findViewById(
                activity instanceof DepartMentActivity ? R.id.expendable_listView : R.id.expendable_listview);
        // The group's click expands it, and the child has a flat position only after that. For
        // example, with only group 5 open, child 0 of group 5 is at flat position 6.
        groups.performItemClick(null, group, group);
        TestSupport.waitFor(() -> groups.isGroupExpanded(group));
        int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        groups.performItemClick(null, flat, flat);
    }

    private static void enterPassword(String pwd) throws Exception {
        // Reads the most recent dialog, which is the password prompt opened by the row or
        // follow-up tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.again_paypswd_pet)).setText(pwd);
        dialog.findViewById(R.id.positiveButton).performClick();
        TestSupport.idle(50);
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out at a fixed 1080 by 1920 so that it binds its visible rows. Without
        // this, findViewHolderForAdapterPosition can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Collects every TextView's text depth-first, one text per line.
     */
    private static StringBuilder texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.append(texts(g.getChildAt(i)));
        }
        return out;
    }

    private static void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static List<String> titles(Iterable<?> items) {
        List<String> titles = new ArrayList<>();
        for (Object o : items) {
            // Accepts both StripTwo items from the adapter and JSON objects from the server, so
            // the two lists can be compared as titles.
            titles.add(o instanceof StripTwo ? ((StripTwo) o).getTitle()
                    : ((JsonElement) o).getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    private static void logIn(String uid) throws Exception {
        // Reads the user's data from the server's user endpoint and saves it through UserManager,
        // as a sign-in would.
        UserEntity user = new Gson().fromJson(get("/top/Ucenter/getUinfo?uid=" + uid).get("data"), UserEntity.class);
        UserManager.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    private static JsonObject get(String path) throws Exception {
        // Calls the server directly on its local port, bypassing the app's HttpManager.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestSupport.server().port() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads until EOF. read on a non-empty buffer blocks for at least one byte or returns
            // -1, so a test of greater than zero ends only at EOF.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new JsonParser().parse(out.toString("UTF-8")).getAsJsonObject();
        }
    }
}
