package talratix.com.fushantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.ui.government.activity.DangWuActivity;
import talratix.com.fushantv.ui.government.activity.DangZhengItemActivity;
import talratix.com.fushantv.ui.government.activity.DangZhengListActivity;
import talratix.com.fushantv.ui.government.activity.ZhengWuActivity;
import talratix.com.fushantv.ui.livelihood.adapter.BaseAdapter;
import talratix.com.fushantv.ui.service.WebActivity;

/** 党务 and 政务 with the tiles of their list header: 政策解读/公示公告/机构设置 and 信息/学习/人才. */
@RunWith(RobolectricTestRunner.class)
public class GovernmentJobsTest {

    @Before
    public void startServer() throws Exception {
        TestSupport.server();
    }

    /** Started the way NewAdapter's 党务/政务 tiles start them. */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<NewList> loaded(RecyclerView list) throws Exception {
        TestSupport.waitFor(() -> ((BaseAdapter<NewList>) list.getAdapter()).getData().size() > 0);
        return ((BaseAdapter<NewList>) list.getAdapter()).getData();
    }

    private static void assertChannel(String channelId, int count, List<NewList> rows) {
        assertEquals(count, rows.size());
        for (NewList n : rows) assertEquals(channelId, n.getChannelId());
    }

    private static String title(AppCompatActivity screen) {
        return ((TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.titleTextView)).getText().toString();
    }

    /** Taps a tile of the list's header row and returns the screen it starts. */
    private static <T extends Activity> T tap(Activity from, RecyclerView list, int tile, Class<T> expected) throws Exception {
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        // the screen's own header section holds the tile
        assertTrue(header.findViewById(tile).isShown());
        header.findViewById(tile).performClick();
        return TestSupport.next(from, expected);
    }

    @Test
    public void zhengWuListsItsChannelAndItsTilesOpenTheirLists() throws Exception {
        ZhengWuActivity zhengwu = open(ZhengWuActivity.class);
        RecyclerView list = zhengwu.findViewById(R.id.zhengwu_recylerview);
        assertChannel("2015001000000000", 3, loaded(list));

        String[][] tiles = {{"政策解读", "2016001000000000"}, {"公示公告", "2016002000000000"}};
        int[] ids = {R.id.zhengce, R.id.gonggao};
        for (int i = 0; i < ids.length; i++) {
            DangZhengListActivity screen = tap(zhengwu, list, ids[i], DangZhengListActivity.class);
            assertEquals(tiles[i][0], title(screen));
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
                TestSupport.waitFor(() -> shownPage(screen, page) != null);
                List<NewList> rows = loaded(shownPage(screen, page).getView().findViewById(R.id.recylerview));
                assertChannel("201700" + (i * 3 + t + 1) + "000000000", 1, rows);
            }
        }
    }

    /** The pager's page at position p once its view exists. */
    private static Fragment shownPage(DangZhengItemActivity screen, int p) {
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + p);
        return f != null && f.getView() != null ? f : null;
    }
}
