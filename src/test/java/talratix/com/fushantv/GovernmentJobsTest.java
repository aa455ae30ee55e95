/*
 * Robolectric tests for the 党务 and 政务 screens and the news fragments, run against the TestSupport
 * server that is asked for before each test. Screens are started with open, and fragments are
 * attached with host to LivelihoodJobsTest.Host. Rows are read from the list's BaseAdapter once
 * loaded reports them present. tap clicks a tile of a list's header row and returns the screen
 * that TestSupport.next reports was started. assertChannel checks both the row count and every
 * row's channel id. Other tests exercise a failed guide block, paging past items of other news
 * types, and a pull that fails offline.
 */
package talratix.com.fushantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.CookieDbUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.ui.government.activity.DangWuActivity;
import talratix.com.fushantv.ui.government.activity.DangZhengItemActivity;
import talratix.com.fushantv.ui.government.activity.DangZhengListActivity;
import talratix.com.fushantv.ui.government.activity.ZhengWuActivity;
import talratix.com.fushantv.ui.government.fragment.DangZhengItemFragment;
import talratix.com.fushantv.ui.livelihood.adapter.BaseAdapter;
import talratix.com.fushantv.ui.main.fragments.PoliticsFragment;
import talratix.com.fushantv.ui.main.fragments.ZhiPaiZhiShuoFragment;
import talratix.com.fushantv.ui.news.adapter.NewAdapter;
import talratix.com.fushantv.ui.service.WebActivity;

/**
 * 党务 and 政务 with the tiles of their list header: 政策解读/公示公告/机构设置 and 信息/学习/人才;
 * the paging of their lists and of the political news lists nothing starts.
 */
@RunWith(RobolectricTestRunner.class)
public class GovernmentJobsTest {

    @Before
    public void startServer() throws Exception {
        TestSupport.server();
    }

    /** Started the way NewAdapter's 党务/政务 tiles start them. */
    private static <T extends Activity> T open(Class<T> screen) {
        return TestSupport.start(screen);
    }

    @SuppressWarnings("unchecked")
    private static List<NewList> rows(RecyclerView list) {
        // Every list checked here is assumed to hold a BaseAdapter of NewList, and the live data
        // list is returned.
        return ((BaseAdapter<NewList>) list.getAdapter()).getData();
    }

    private static List<NewList> loaded(RecyclerView list) throws Exception {
        // Waits until at least one row has arrived, then returns the live list.
        TestSupport.waitFor(() -> rows(list).size() > 0);
        return rows(list);
    }

    private static void assertChannel(String channelId, int count, List<NewList> rows) {
        // The count is checked first, so an empty list cannot pass the loop vacuously.
        assertEquals(count, rows.size());
        for (NewList n : rows) assertEquals(channelId, n.getChannelId());
    }

    private static String title(AppCompatActivity screen) {
        // The title is read from titleTextView in the action bar's custom view.
        return ((TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.titleTextView)).getText().toString();
    }

    /** Taps a tile of the list's header row and returns the screen it starts. */
    private static <T extends Activity> T tap(Activity from, RecyclerView list, int tile, Class<T> expected) throws Exception {
        // The header is adapter position 0, which has to be bound before its tiles can be found.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        // the screen's own header section holds the tile
        assertTrue(header.findViewById(tile).isShown());
        header.findViewById(tile).performClick();
        return TestSupport.next(from, expected);
    }

    @After
    public void endScreens() {
        TestSupport.end();
    }

    @Test
    public void zhengWuListsItsChannelAndItsTilesOpenTheirLists() throws Exception {
        ZhengWuActivity zhengwu = open(ZhengWuActivity.class);
        RecyclerView list = zhengwu.findViewById(R.id.zhengwu_recylerview);
        assertChannel("2015001000000000", 3, loaded(list));

        // Each pair holds a title and a channel id, in the same order as ids below.
        String[][] tiles = {{"政策解读", "2016001000000000"}, {"公示公告", "2016002000000000"}};
        int[] ids = {R.id.zhengce, R.id.gonggao};
        for (int i = 0; i < ids.length; i++) {
            DangZhengListActivity screen = tap(zhengwu, list, ids[i], DangZhengListActivity.class);
            assertEquals(tiles[i][0], title(screen));
            // Each tile's list screen has to show three rows of its own channel.
            assertChannel(tiles[i][1], 3, loaded(screen.findViewById(R.id.recyclerView)));
        }

        WebActivity jigou = tap(zhengwu, list, R.id.jigou, WebActivity.class);
        assertEquals("机构设置", title(jigou));
    }

    @Test
    public void dangWuListsItsChannelAndEachTileShowsThreePages() throws Exception {
        DangWuActivity dangwu = open(DangWuActivity.class);
        RecyclerView list = dangwu.findViewById(R.id.dangwu_recylerview);
        assertChannel("2015002000000000", 3, loaded(list));

        int[] ids = {R.id.xinxiLayout, R.id.xuexiLayout, R.id.rencaiLayout};
        String[] titles = {"信息", "学习", "人才"};
        // Expected tab names, joined by single spaces the same way the loop below joins them.
        String[] tabs = {"组织建设 干部队伍 作风建设", "读书频道 党史党政 影视文艺", "他山之石 政策文件 人才风采"};
        for (int i = 0; i < ids.length; i++) {
            DangZhengItemActivity screen = tap(dangwu, list, ids[i], DangZhengItemActivity.class);
            assertEquals(titles[i], title(screen));
            TabLayout tabLayout = screen.findViewById(R.id.tabLayout);
            StringBuilder names = new StringBuilder();
            for (int t = 0; t < tabLayout.getTabCount(); t++) {
                names.append(t > 0 ? " " : "").append(tabLayout.getTabAt(t).getText());
            }
            assertEquals(tabs[i], names.toString());
            // every page lists its own channel (channel ids 2017001… to 2017009…)
            for (int t = 0; t < 3; t++) {
                tabLayout.getTabAt(t).select();
                final int page = t;
                // The pager creates page fragments lazily, so the test waits until the page's
                // fragment has a view.
                TestSupport.waitFor(() -> shownPage(screen, page) != null);
                List<NewList> rows = loaded(shownPage(screen, page).getView().findViewById(R.id.recylerview));
                // For i = 1 (学习) and t = 2, this gives "2017006000000000"; the nine pages map to 1
                // through 9, with one row each.
                assertChannel("201700" + (i * 3 + t + 1) + "000000000", 1, rows);
            }
        }
    }

    @Test
    public void aFailedGuideBlockLeavesThePageToTheListRequest() throws Exception {
        Bundle guide = new Bundle();
        guide.putString("guide", "100009908");
        ZhiPaiZhiShuoFragment zhipai = new ZhiPaiZhiShuoFragment();
        zhipai.setArguments(guide);
        // Callables create each screen only at its turn in the loop; the lists array is
        // index-aligned with them.
        List<Callable<Object>> screens = Arrays.asList(() -> open(DangWuActivity.class), () -> open(ZhengWuActivity.class),
                () -> host(new PoliticsFragment()), () -> host(zhipai));
        int[] lists = {R.id.dangwu_recylerview, R.id.zhengwu_recylerview, R.id.politics_recylerview, R.id.news_recylerview};
        for (int i = 0; i < lists.length; i++) {
            // opening the screen has sent the pull's list and guide block requests
            Object screen = screens.get(i).call();
            // The guide block request is failed, and the list request still has to fill the list.
            TestSupport.failGuideBlock(screen);
            loaded(view(screen).findViewById(lists[i]));
        }
    }

    @Test
    public void aPageOfOnlyOtherNewsTypesStillMovesTheCursor() throws Exception {
        // the channel's first page keeps 6 rows; its next 20 items are of other types, then one more row
        Fragment[] pages = {DangZhengItemFragment.newInstance("15020000000000000"), new ZhiPaiZhiShuoFragment()};
        int[][] ids = {{R.id.refreshlayout, R.id.recylerview}, {R.id.news_refreshlayout, R.id.news_recylerview}};
        for (int i = 0; i < pages.length; i++) {
            RecyclerView list = host(pages[i]).getView().findViewById(ids[i][1]);
            // The first page is expected to keep 6 rows.
            TestSupport.waitFor(() -> rows(list).size() == 6);
            TestSupport.loadMore(pages[i].getView().findViewById(ids[i][0]), list);
            TestSupport.waitFor(() -> rows(list).size() == 7);
            // The seventh row, 200121, shows the cursor moved past the 20 items of other types.
            assertEquals("200121", rows(list).get(6).getNewsId());
        }
    }

    @Test
    public void aFailedPullLeavesLoadMoreAfterTheRowsShown() throws Exception {
        PoliticsFragment politics = host(new PoliticsFragment());
        RecyclerView list = politics.getView().findViewById(R.id.politics_recylerview);
        // the first pull's guide block too has come (and been stored) before the cache is cleared
        TestSupport.waitFor(() -> rows(list).size() == 3 && !((NewAdapter) list.getAdapter()).getGuideList().isEmpty());
        // the settings' clear cache empties the reply cache; the pull then fails with the network gone
        CookieDbUtil.getInstance().deleteCookieAll();
        TwinklingRefreshLayout refresh = politics.getView().findViewById(R.id.politics_refreshlayout);
        // Resetting the toasts means the two counted below come only from this pull.
        ShadowToast.reset();
        TestSupport.offline(true);
        try {
            refresh.startRefresh();
            TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
        } finally {
            // Restored in finally, so later steps and tests have the network back even if the wait
            // fails.
            TestSupport.offline(false);
        }
        TestSupport.loadMore(refresh, list);
        View bottom = refresh.getChildAt(refresh.getChildCount() - 1);
        TestSupport.waitFor(() -> bottom.getVisibility() == View.GONE);
        // Still 3 rows after load-more, so the failed pull neither dropped nor duplicated the rows
        // already shown.
        assertEquals(3, rows(list).size());
    }

    /** A fragment in the host LivelihoodJobsTest uses; the pull its view starts is sent at once. */
    private static <T extends Fragment> T host(T page) {
        LivelihoodJobsTest.Host host = TestSupport.start(LivelihoodJobsTest.Host.class);
        // commitNow attaches the fragment synchronously, and idling the main looper then runs the
        // pull its view posts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static View view(Object screen) {
        // Activities are searched through their decor view, and fragments through their own view.
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : ((Fragment) screen).getView();
    }

    /** The pager's page at position p once its view exists. */
    private static Fragment shownPage(DangZhengItemActivity screen, int p) {
        // The tag follows the "android:switcher:<pager id>:<position>" form, and null is returned
        // until the fragment's view exists.
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + p);
        return f != null && f.getView() != null ? f : null;
    }
}
