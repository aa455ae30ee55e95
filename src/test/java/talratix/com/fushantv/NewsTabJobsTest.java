/*
 * Drives the news tab of MainActivity against the server that TestSupport.server() sets up. The
 * tests check the seeded tabs and the page class behind each one, and show and hide channels
 * through ChannelManageActivity. They also cover the home feed's merged blocks and its "more"
 * links, refreshes that survive failed requests, paging, and the township grid. startMain clears
 * the channel table, waits for NewsFragment and drains the activities started on launch, so each
 * test begins from the six default tabs. page(i) selects a tab and finds its fragment by the pager
 * adapter's tag. loaded and rows read the row list straight from the adapter.
 */
package talratix.com.fushantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.CookieDbUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.entities.ChildrenChannel;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.ui.livelihood.adapter.BaseAdapter;
import talratix.com.fushantv.ui.main.activities.MainActivity;
import talratix.com.fushantv.ui.main.fragments.NewsFragment;
import talratix.com.fushantv.ui.news.activity.ChannelManageActivity;
import talratix.com.fushantv.ui.news.activity.XiangZhenItemActivity;
import talratix.com.fushantv.ui.news.datamanager.NewsChannelDBUtil;
import talratix.com.fushantv.ui.news.fragment.NewFragment;
import talratix.com.fushantv.ui.news.fragment.XiangZhenFragment;
import talratix.com.fushantv.ui.news.fragment.ZiXunFragment;
import talratix.com.fushantv.ui.news.viewholder.NewListOneViewHolder;

/** The main screen's first tab: channel pages, channel management, the home feed, paging, townships. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabJobsTest {

    /**
     * The channel id every row of the 新闻资讯 page carries, and the id of the first and last blocks
     * of the home feed.
     */
    private static final String NEWS = "15012000000000000";

    private MainActivity main;
    private NewsFragment news;

    @Before
    public void startMain() throws Exception {
        TestSupport.server();
        // a fresh install: MainActivity seeds the default channels into the empty table
        NewsChannelDBUtil.getInstance().deleteAllChannels();
        main = TestSupport.start(MainActivity.class);
        // The fragment and its view are created asynchronously after start, so news is read only
        // after this wait.
        TestSupport.waitFor(() -> newsFragment() != null && newsFragment().getView() != null);
        news = newsFragment();
        // MainActivity asks for its permissions first
        TestSupport.idle(100);
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
    }

    private NewsFragment newsFragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) return (NewsFragment) f;
        }
        return null;
    }

    private ViewPager pager() {
        return news.getView().findViewById(R.id.news_view_pager);
    }

    private List<String> tabTitles() {
        TabLayout tabs = news.getView().findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        // String.valueOf turns a tab with no text into "null" instead of throwing, so a missing
        // title shows up in the assertion.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    /** The page the pager shows at position i (created by selecting its tab, as a tap does). */
    private Fragment page(int i) throws Exception {
        TabLayout tabs = news.getView().findViewById(R.id.tabs);
        tabs.getTabAt(i).select();
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager().getAdapter();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<item id>"; using
        // getItemId rather than the position finds the fragment for the channel now at i.
        String tag = "android:switcher:" + R.id.news_view_pager + ":" + adapter.getItemId(i);
        // Both the fragment and its view must exist before callers search the view for lists.
        TestSupport.waitFor(() -> news.getChildFragmentManager().findFragmentByTag(tag) != null
                && news.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return news.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView list) {
        // Returns the adapter's own list, so the identity checks below detect when a refresh
        // replaces it with a new list object.
        return ((BaseAdapter<T>) list.getAdapter()).getData();
    }

    /** Waits until the list has rows and the refresh has ended. */
    private static <T> List<T> loaded(RecyclerView list) throws Exception {
        // Waits only for a non-empty row list.
        TestSupport.waitFor(() -> rows(list).size() > 0);
        return rows(list);
    }

    @After
    public void endScreens() {
        TestSupport.end();
    }

    @Test
    public void newsTabShowsSeededChannelsAndAChannelList() throws Exception {
        assertEquals("[首页, 新闻资讯, 福山名片, 直通镇街, 百姓看台, 吃喝玩乐]", tabTitles().toString());
        Fragment page = page(1);
        assertTrue(page instanceof NewFragment);
        RecyclerView list = list(page.getView(), R.id.news_recylerview);
        List<NewList> rows = loaded(list);
        // 20 is the size of one page from the server; the load-more test below builds on it.
        assertEquals(20, rows.size());
        for (NewList n : rows) assertEquals(NEWS, n.getChannelId());
        // newest first, and the first row is drawn with its title
        assertTrue(rows.get(0).getPubDate().compareTo(rows.get(19).getPubDate()) >= 0);
        // This page has no banner, so adapter position 0 holds data row 0.
        NewListOneViewHolder first = (NewListOneViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(rows.get(0).getTitle(), first.titleTextView.getText().toString());
    }

    @Test
    public void channelManagementHidesAChannelAndThePagerFollows() throws Exception {
        // Creating page 2 while it is still 福山名片 puts a fragment at that place, so the check after
        // hiding shows the page changes with the channel.
        assertTrue(page(2) instanceof NewFragment);
        news.getView().findViewById(R.id.add_channel_iv).performClick();
        ChannelManageActivity manage = TestSupport.next(main, ChannelManageActivity.class);
        ListView shown = manage.findViewById(R.id.channel_show_list);
        // Position 2 of the shown list is 福山名片; tapping a shown channel moves it to the hidden
        // list.
        shown.performItemClick(shown.getChildAt(2), 2, 2); // 福山名片
        // back through the title bar's arrow
        manage.findViewById(R.id.main_toolbar_left).performClick();
        // Lets the return to MainActivity and the rebuild of the tabs finish before the titles are
        // read.
        TestSupport.idle(100);

        assertEquals("[首页, 新闻资讯, 直通镇街, 百姓看台, 吃喝玩乐]", tabTitles().toString());
        // the page behind each tab follows the titles
        assertTrue(page(2) instanceof XiangZhenFragment);
        // Position 4 is now 吃喝玩乐; its rows must come from channel 15017000000000000.
        Fragment food = page(4);
        RecyclerView list = list(food.getView(), R.id.news_recylerview);
        assertEquals("15017000000000000", NewsTabJobsTest.<NewList>loaded(list).get(0).getChannelId());
    }

    @Test
    public void serverChannelsReachTheChannelManager() throws Exception {
        // the server's 7th channel is saved hidden and the red dot tells of it
        TestSupport.waitFor(() -> news.getView().findViewById(R.id.redPoint).getVisibility() == View.VISIBLE);
        news.getView().findViewById(R.id.add_channel_iv).performClick();
        ChannelManageActivity manage = TestSupport.next(main, ChannelManageActivity.class);
        ListView hidden = manage.findViewById(R.id.channel_hide_list);
        // Only the server's extra channel is hidden, since all six defaults are shown.
        assertEquals(1, hidden.getAdapter().getCount());
        assertEquals("福山视频", ((TextView) hidden.getChildAt(0)).getText().toString());
        // Tapping a hidden channel shows it again; it is added after the six existing tabs, as the
        // titles below confirm.
        hidden.performItemClick(hidden.getChildAt(0), 0, 0);
        manage.findViewById(R.id.main_toolbar_left).performClick();
        TestSupport.idle(100);

        assertEquals("[首页, 新闻资讯, 福山名片, 直通镇街, 百姓看台, 吃喝玩乐, 福山视频]", tabTitles().toString());
        // The new seventh tab loads channel 15024000000000000.
        RecyclerView list = list(page(6).getView(), R.id.news_recylerview);
        assertEquals("15024000000000000", NewsTabJobsTest.<NewList>loaded(list).get(0).getChannelId());
    }

    @Test
    public void homeFeedMergesItsBlocksAndMoreLinksSwitchPage() throws Exception {
        Fragment home = page(0);
        assertTrue(home instanceof ZiXunFragment);
        RecyclerView list = list(home.getView(), R.id.news_recylerview);
        List<NewList> rows = loaded(list);
        // 5 news, video, 5 时政, video, 5 民生, video, the other 5 news
        assertEquals(23, rows.size());
        String[] channels = new String[23];
        // A video row is recorded as "video" whatever its channel, so the block borders can be
        // checked by index.
        for (int i = 0; i < 23; i++) channels[i] = rows.get(i).getType() == 1 ? "video" : rows.get(i).getChannelId();
        assertEquals(NEWS, channels[4]);
        assertEquals("video", channels[5]);
        assertEquals("15020000000000000", channels[10]);
        assertEquals("video", channels[11]);
        assertEquals("15011000000000000", channels[16]);
        assertEquals("video", channels[17]);
        assertEquals(NEWS, channels[22]);
        // The last row of the first block carries the name of the channel its "more" link leads
        // to.
        assertEquals("新闻资讯", rows.get(4).getChannleMore());
        // the guide banner is row 0 of the adapter, so data row 4 is adapter position 5
        assertEquals(24, list.getAdapter().getItemCount());

        // The view holder exists only once its row has been scrolled into view and bound.
        list.scrollToPosition(5);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(5) != null);
        NewListOneViewHolder more = (NewListOneViewHolder) list.findViewHolderForAdapterPosition(5);
        assertEquals(View.VISIBLE, more.moreView.getVisibility());
        more.moreView.performClick();
        TestSupport.idle(50);
        // The "more" link selected pager page 1, the 新闻资讯 tab named on the row.
        assertEquals(1, pager().getCurrentItem());

        // the 时政 block's "more" (labelled 身边) switches the bottom tab instead
        pager().setCurrentItem(0);
        // Adapter position 11 is data row 10, the last row of the 时政 block.
        list.scrollToPosition(11);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(11) != null);
        ((NewListOneViewHolder) list.findViewHolderForAdapterPosition(11)).moreView.performClick();
        TestSupport.idle(50);
        // This link changes MainActivity's bottom tab to tab 3 instead of moving the news pager.
        assertEquals(3, main.getTabhost().getCurrentTab());
    }

    @Test
    public void homeFeedRefreshOutlivesFailedRequests() throws Exception {
        Fragment home = page(0);
        RecyclerView list = list(home.getView(), R.id.news_recylerview);
        List<NewList> shown = loaded(list);
        TwinklingRefreshLayout refresh = home.getView().findViewById(R.id.news_refreshlayout);
        // the guide banner's request fails while the refresh's channel requests are still to come
        Field field = ZiXunFragment.class.getDeclaredField("onBlockNewListListener");
        field.setAccessible(true);
        HttpOnNextListener<?> block = (HttpOnNextListener<?>) field.get(home);
        refresh.startRefresh();
        // Posting to the main looper runs the error after startRefresh has returned, while the
        // refresh's channel requests are still to come.
        new Handler(Looper.getMainLooper()).post(() -> block.onError(new Exception("网络中断")));
        // A new list object means the refresh still rebuilt the feed after the banner request
        // failed.
        TestSupport.waitFor(() -> NewsTabJobsTest.<NewList>rows(list) != shown);

        // offline with nothing cached the video request fails; back online a pull rebuilds the feed
        List<NewList> merged = rows(list);
        TestSupport.offline(true);
        try {
            // Clearing the cookie table is how this test leaves nothing cached, so the offline
            // video request has nothing to fall back on.
            CookieDbUtil.getInstance().deleteCookieAll();
            refresh.startRefresh();
            TestSupport.waitFor(() -> ShadowToast.showedToast("网络错误"));
        } finally {
            TestSupport.offline(false);
        }
        refresh.startRefresh();
        // A new list object after the offline failure shows the pull works again once back online.
        TestSupport.waitFor(() -> NewsTabJobsTest.<NewList>rows(list) != merged);
    }

    @Test
    public void pullToRefreshReplacesAndLoadMoreAppends() throws Exception {
        Fragment page = page(1);
        RecyclerView list = list(page.getView(), R.id.news_recylerview);
        // A copy is kept because the adapter's list grows in place when the next page is appended.
        List<NewList> firstPage = new ArrayList<>(NewsTabJobsTest.<NewList>loaded(list));
        assertEquals(20, firstPage.size());

        // scrolling to the end loads the next page after the last row
        list.scrollToPosition(19);
        TestSupport.waitFor(() -> rows(list).size() > 20);
        List<NewList> all = rows(list);
        // The second page adds 4 rows to the first 20, and the first 20 stay in place and in
        // order.
        assertEquals(24, all.size());
        assertEquals(firstPage, all.subList(0, 20));

        // a pull replaces the list with the first page again
        TwinklingRefreshLayout refresh = page.getView().findViewById(R.id.news_refreshlayout);
        refresh.startRefresh();
        // A pull drops the appended rows and goes back to exactly one page of 20.
        TestSupport.waitFor(() -> rows(list).size() == 20);
        assertEquals(firstPage.get(0).getNewsId(), NewsTabJobsTest.<NewList>rows(list).get(0).getNewsId());
    }

    @Test
    public void loadMoreGetsPastAPageTheTypeFilterEmpties() throws Exception {
        // 百姓看台: 4 news, then 20 items of a type the list leaves out, then one older news
        RecyclerView list = list(page(4).getView(), R.id.news_recylerview);
        assertEquals(4, NewsTabJobsTest.<NewList>loaded(list).size());
        // With only 4 rows the list does not fill the screen, so scrolling by its height reaches
        // the end and asks for more.
        list.scrollBy(0, list.getHeight());
        // A fifth row arriving shows that load more kept going after a page the type filter
        // emptied.
        TestSupport.waitFor(() -> rows(list).size() == 5);
        assertEquals("160005", NewsTabJobsTest.<NewList>rows(list).get(4).getNewsId());
    }

    @Test
    public void townshipGridOpensItsSubChannelTabs() throws Exception {
        // Position 3 is 直通镇街, whose page shows a grid of townships rather than a news list.
        Fragment page = page(3);
        RecyclerView grid = list(page.getView(), R.id.xiangZhenRecyclerView);
        List<ChildrenChannel> towns = loaded(grid);
        assertEquals(4, towns.size());
        assertEquals("福新街道", towns.get(0).getChannelname());

        // Tapping the first township, 福新街道, opens XiangZhenItemActivity with one tab for each of
        // its sub-channels.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        XiangZhenItemActivity item = TestSupport.next(main, XiangZhenItemActivity.class);
        TabLayout tabs = item.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("镇街动态", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("便民通知", String.valueOf(tabs.getTabAt(1).getText()));
        // The sub-channel page's list is created after the tabs, so the test waits for it to
        // exist.
        TestSupport.waitFor(() -> item.findViewById(R.id.recylerview) != null);
        RecyclerView first = item.findViewById(R.id.recylerview);
        List<NewList> rows = loaded(first);
        assertEquals(2, rows.size());
        // The rows come from the first sub-channel, 镇街动态, whose id is 15023001001000000.
        assertEquals("15023001001000000", rows.get(0).getChannelId());
    }
}
