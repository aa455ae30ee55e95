/*
 * Robolectric tests that drive the around tab of MainActivity against the local test server from
 * TestSupport, then read the server's state back with plain HTTP GETs through get and bytes. Each
 * test opens the tab with openAroundTab, which waits until the list holds data. holder forces a
 * layout so row view holders exist and can be clicked. Tests that act as a user save one first
 * with logIn. After each test the saved user is deleted and the screens are ended, so no test
 * inherits a login.
 */
package talratix.com.fushantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.entities.AroundEntity;
import talratix.com.fushantv.entities.UserEntity;
import talratix.com.fushantv.ui.around.activity.PubActivity;
import talratix.com.fushantv.ui.around.adapter.AroundListAdapter;
import talratix.com.fushantv.ui.around.viewholder.AroundViewHolder;
import talratix.com.fushantv.ui.main.activities.MainActivity;
import talratix.com.fushantv.ui.user.datamanager.UserManager;

/**
 * The 身边 tab: seeded posts, the tag filter, like/unlike, comment and reply, publishing with a
 * photo and a tag.
 */
@RunWith(RobolectricTestRunner.class)
public class AroundJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // get asks TestSupport.server() again for the port it calls.
        TestSupport.server();
    }

    @After
    public void logOut() {
        // Removes the user that logIn saved, so the next test starts logged out unless it logs in
        // itself.
        UserManager.deleteUser();
    }

    @After
    public void endScreens() {
        TestSupport.end();
    }

    @Test
    public void tabListsPostsAndTagFiltersThem() throws Exception {
        MainActivity main = openAroundTab();
        AroundListAdapter adapter = adapter(main);
        // the server's posts, newest first
        JsonArray posts = get("/top/Round/getBids?pageSize=20").getAsJsonArray("data");
        // Both sides come from the same page size of 20, so the counts can be compared directly.
        assertEquals(posts.size(), adapter.getData().size());
        assertEquals(posts.get(0).getAsJsonObject().get("title").getAsString(), adapter.getData().get(0).getTitle());
        assertTrue(titles(adapter.getData()).contains("今晚河边的晚霞"));
        // Kept so the filtered list can be shown to be smaller, and the cleared filter to be back
        // to this count.
        int all = adapter.getData().size();

        // the first post with a tag: tap its "#name#" link in the text
        RecyclerView list = (RecyclerView) main.findViewById(R.id.around_listview);
        int row = 0;
        while (adapter.getData().get(row).getTags() == null || adapter.getData().get(row).getTags().isEmpty()) row++;
        // The scan runs until it finds a post with at least one tag, so it relies on the seeded
        // posts including a tagged one.
        final AroundEntity.TagsBean tag = adapter.getData().get(row).getTags().get(0);
        tapTag(list, row);

        final TextView searchItem = (TextView) main.findViewById(R.id.around_searchbar_item);
        // All three conditions are needed together. A non-empty list excludes the moment when the
        // list is cleared, and the shrink excludes an unfiltered list that happens to be all
        // tagged.
        TestSupport.waitFor(() -> !adapter.getData().isEmpty() && allTagged(adapter.getData(), tag.getId())
                && adapter.getData().size() < all);
        assertEquals(tag.getTagname(), searchItem.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.around_searchbar).getVisibility());

        main.findViewById(R.id.around_searchbar_close).performClick();
        // Closing the search bar reloads the unfiltered list, so the count returns to the value
        // taken before filtering.
        TestSupport.waitFor(() -> adapter.getData().size() == all);
        assertEquals(View.GONE, main.findViewById(R.id.around_searchbar).getVisibility());
    }

    @Test
    public void aTagWhosePostsAreGoneEmptiesTheList() throws Exception {
        MainActivity main = openAroundTab();
        AroundListAdapter adapter = adapter(main);
        int row = 0;
        while (!adapter.getData().get(row).getId().equals("3")) row++;
        // its author deletes 饭店招聘服务员, the only 招聘 post, while it is still on screen
        get("/top/Round/bidDelete?bidid=3&uid=1003");
        tapTag((RecyclerView) main.findViewById(R.id.around_listview), row);
        // The tag filter now finds no posts, and the list has to become empty rather than keep its
        // old rows.
        TestSupport.waitFor(() -> adapter.getData().isEmpty());
    }

    @Test
    public void likeThenUnlikeChangesTheCountOnTheServer() throws Exception {
        logIn("1002");
        MainActivity main = openAroundTab();
        AroundListAdapter adapter = adapter(main);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.around_listview);
        final AroundEntity post = adapter.getData().get(0);
        // The count is taken from the server, not from the entity, so the check at the end
        // compares server against server.
        final int before = zcount(post.getId());
        assertEquals(0, post.getIsZan());

        AroundViewHolder h = holder(list, 0);
        // The row's pop button opens the popup that holds the like and comment actions; zanView
        // sits inside it.
        h.popImage.performClick();
        assertTrue(h.popupWindow.isShowing());
        h.zanView.performClick();
        // The adapter updates the entity fields, and the server is then checked to confirm it
        // recorded the same change.
        TestSupport.waitFor(() -> post.getIsZan() == 1 && post.getZcount() == before + 1);
        assertEquals(before + 1, zcount(post.getId()));
        // A fresh holder is taken each time, because rebinding can hand the row to a different
        // view holder.
        TestSupport.waitFor(() -> holder(list, 0).zanView.getText().toString().equals("已赞 " + (before + 1)));

        h = holder(list, 0);
        h.popImage.performClick();
        h.zanView.performClick();
        TestSupport.waitFor(() -> post.getIsZan() == 0 && post.getZcount() == before);
        assertEquals(before, zcount(post.getId()));
    }

    @Test
    public void commentAndReplyAreStoredAndShownUnderThePost() throws Exception {
        logIn("1003");
        MainActivity main = openAroundTab();
        AroundListAdapter adapter = adapter(main);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.around_listview);
        final AroundEntity post = adapter.getData().get(0);
        // A post without comments has a null list, counted here as zero.
        final int before = post.getComments() == null ? 0 : post.getComments().size();

        AroundViewHolder h = holder(list, 0);
        h.popImage.performClick();
        h.commentView.performClick();
        // The hint tells the two popups apart: a new comment shows "发表评论", while a reply names the
        // comment's author.
        send(main, "发表评论", "晚霞真好看");
        TestSupport.waitFor(() -> post.getComments() != null && post.getComments().size() == before + 1);
        TestSupport.waitFor(() -> holder(list, 0).commentListView.getAdapter().getCount() == before + 1);

        // a tap on that comment answers it
        ListView comments = holder(list, 0).commentListView;
        // Index before is the comment just added (0-based). getView builds its row view even if
        // the ListView has not laid it out.
        comments.performItemClick(comments.getAdapter().getView(before, null, comments), before, before);
        send(main, "回复 胶东头条网友0003", "谢谢捧场");
        TestSupport.waitFor(() -> post.getComments().size() == before + 2);

        // The server's stored comments end with the reply, preceded by the comment it answers.
        JsonArray stored = get("/top/Comment/getComments?pid=" + post.getId()).getAsJsonArray("data");
        JsonObject reply = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("谢谢捧场", reply.get("content").getAsString());
        // The comment replied to was written by 1003, the same user who replies.
        assertEquals("1003", reply.get("replyuid").getAsString());
        assertEquals("晚霞真好看", stored.get(stored.size() - 2).getAsJsonObject().get("content").getAsString());
        TestSupport.waitFor(() -> {
            ListView lv = holder(list, 0).commentListView;
            TextView last = (TextView) lv.getAdapter().getView(before + 1, null, lv);
            // A reply is rendered as "author 回复 target: content".
            return last.getText().toString().equals("胶东头条网友0003 回复 胶东头条网友0003: 谢谢捧场");
        });
    }

    @Test
    public void publishedPostWithPhotoAndTagTopsTheList() throws Exception {
        logIn("1001");
        MainActivity main = openAroundTab();
        AroundListAdapter adapter = adapter(main);
        // The storage permissions are granted up front, so the picker flow is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        main.findViewById(R.id.around_add).performClick();
        PubActivity pub = TestSupport.next(main, PubActivity.class);

        ((EditText) pub.findViewById(R.id.aroundpub_title)).setText("新开的早市");
        ((EditText) pub.findViewById(R.id.aroundpub_content)).setText("每天早上六点开门。");
        // the tags come from the server; choose the second one
        GridView tags = (GridView) pub.findViewById(R.id.aroundpub_taggrid);
        TestSupport.waitFor(() -> tags.getAdapter().getCount() > 1);
        // A null view is enough for the click listener; position 1 is the second server tag,
        // expected later to be 美食.
        tags.performItemClick(null, 1, 1);
        // the add cell opens the picker, which answers with a photo file
        GridView images = (GridView) pub.findViewById(R.id.aroundpub_imggrid);
        // While no photo has been added, position 0 is the add cell.
        images.performItemClick(null, 0, 0);
        Intent picker = shadowOf(pub).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo(pub).getAbsolutePath());
        // The picker's reply is delivered directly, with the key PhotoPicker uses for its result.
        shadowOf(pub).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        // Two cells: the picked photo plus the add cell.
        assertEquals(2, images.getAdapter().getCount());

        pub.findViewById(R.id.pub_button).performClick();
        TestSupport.waitFor(pub::isFinishing);
        // The new post is expected at the top of the list, by its title.
        TestSupport.waitFor(() -> "新开的早市".equals(adapter.getData().get(0).getTitle()));
        AroundEntity mine = adapter.getData().get(0);
        assertEquals("美食", mine.getTags().get(0).getTagname());
        assertEquals(1, mine.getImages().size());

        // Fetches the image URL the server now lists for the post and checks its size and first
        // two bytes.
        byte[] image = bytes(mine.getImages().get(0));
        assertTrue(image.length > 100);
        assertEquals((byte) 0xFF, image[0]);
        assertEquals((byte) 0xD8, image[1]);
    }

    private static MainActivity openAroundTab() throws Exception {
        MainActivity main = TestSupport.start(MainActivity.class);
        // Tab index 3 is the fourth tab of the host's tab widget.
        main.getTabhost().getTabWidget().getChildTabViewAt(3).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.around_listview) != null
                && adapter(main).getData().size() > 0);
        // Lets work that was posted while the list loaded run before the test acts.
        TestSupport.idle(50);
        return main;
    }

    private static AroundListAdapter adapter(Activity main) {
        return (AroundListAdapter) ((RecyclerView) main.findViewById(R.id.around_listview)).getAdapter();
    }

    private static AroundViewHolder holder(RecyclerView list, int position) {
        // Forces a 1080×1920 measure and layout so the RecyclerView binds its rows;
        // findViewHolderForAdapterPosition returns null for a row that is not bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (AroundViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Taps the "#name#" link of the post's first tag in its text. */
    private static void tapTag(RecyclerView list, int row) throws Exception {
        // Scrolling first makes sure the row is bound before holder is asked for it.
        list.scrollToPosition(row);
        TestSupport.idle(50);
        TextView content = holder(list, row).contentView;
        // The tag links are ClickableSpans in the content text, and spans[0] is the first one.
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // a list laid out at its end loads more, and a tag tapped meanwhile only closes its refresh
        ViewGroup refresh = (ViewGroup) list.getParent();
        // The refresh layout's last child is the bottom loading view; waiting for it to hide means
        // the load-more has ended.
        View bottom = refresh.getChildAt(refresh.getChildCount() - 1);
        TestSupport.waitFor(() -> bottom.getVisibility() == View.GONE);
        spans[0].onClick(content);
    }

    private static List<String> titles(List<AroundEntity> posts) {
        List<String> titles = new ArrayList<>();
        for (AroundEntity p : posts) titles.add(p.getTitle());
        return titles;
    }

    private static boolean allTagged(List<AroundEntity> posts, String tagId) {
        for (AroundEntity p : posts) {
            boolean has = false;
            // A post with no matching tag id fails the whole list; an empty post list passes,
            // which is why the caller also requires a non-empty list.
            for (AroundEntity.TagsBean t : p.getTags()) has |= t.getId().equals(tagId);
            if (!has) return false;
        }
        return true;
    }

    /** Types into the comment popup that the event opened and taps send. */
    private static void send(MainActivity main, String hint, String text) throws Exception {
        // Lets the popup that the click opened show before it is fetched as the latest popup
        // window.
        TestSupport.idle(50);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        EditText edit = (EditText) popup.getContentView().findViewById(R.id.around_comment_content);
        assertEquals(hint, edit.getHint().toString());
        edit.setText(text);
        popup.getContentView().findViewById(R.id.around_comment_send).performClick();
        // A successful send closes the popup.
        assertFalse(popup.isShowing());
    }

    private static void logIn(String uid) throws Exception {
        // The app then acts as that uid, using the server's own user record.
        UserEntity user = new Gson().fromJson(get("/top/Ucenter/getUinfo?uid=" + uid).get("data"), UserEntity.class);
        UserManager.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    private static int zcount(String bidid) throws Exception {
        // The server's like count for the post.
        return get("/top/Round/getZcountByBidid?bidid=" + bidid).get("data").getAsInt();
    }

    private static File photo(Activity activity) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        // The same cache file is rewritten on each call.
        File file = new File(activity.getCacheDir(), "market.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static JsonObject get(String path) throws Exception {
        return new JsonParser().parse(new String(bytes("http://127.0.0.1:" + TestSupport.server().port() + path), "UTF-8"))
                .getAsJsonObject();
    }

    private static byte[] bytes(String url) throws Exception {
        // getInputStream throws for an error status, so a failed call fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // The loop copies the body in 8 KB chunks until read reports no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
