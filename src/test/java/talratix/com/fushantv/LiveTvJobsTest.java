/*
 * Walks the live TV flow through real activities under Robolectric. It taps MainActivity's second
 * tab, reads the channel list on page 0 of the ViewPager, taps a row to open ZhiBoActivity, then
 * taps another channel in that screen's own list. The player's current URL and the title bar are
 * checked after each step. The second test posts a ZhiBoExent on the default EventBus to
 * DianBoDetailActivity, and endScreens ends the started screens after each test.
 */
package talratix.com.fushantv;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jzvd.JZVideoPlayerStandard;
import talratix.com.fushantv.events.ZhiBoExent;
import talratix.com.fushantv.ui.dianbo.activity.DianBoDetailActivity;
import talratix.com.fushantv.ui.main.activities.MainActivity;
import talratix.com.fushantv.ui.zhibo.activity.ZhiBoActivity;

/**
 * Live TV: tab 直播 → the 地市频道 category lists its channels → a tap plays one → a tap in the
 * player's channel list switches the stream.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTvJobsTest {

    /**
     * The expected stream URLs: tapping row 1 of the channel list plays FSTV2, and tapping row 0
     * in the player's list plays FSTV1.
     */
    private static final String FSTV1 = "http://live.newsportal.example/hls/fstv1.m3u8";
    private static final String FSTV2 = "http://live.newsportal.example/hls/fstv2.m3u8";

    @After
    public void endScreens() {
        TestSupport.end();
    }

    @Test
    public void liveTabListsChannelsPlaysAndSwitches() throws Exception {
        TestSupport.server();
        MainActivity main = TestSupport.start(MainActivity.class);
        // Tab index 1 is the live tab. The idle gives its fragment time to attach before the pager
        // is read.
        main.getTabhost().getTabWidget().getChildTabViewAt(1).performClick();
        TestSupport.idle(100);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        // The fragment on page 0 of the pager holds the channel list. Its rows come from the
        // server, so the count of three is polled for rather than read once.
        final RecyclerView list = (RecyclerView) ((android.support.v4.app.Fragment) ((android.support.v4.app.FragmentPagerAdapter)
                pager.getAdapter()).getItem(0)).getView().findViewById(R.id.recylerview);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("福山公共频道", rowText(list, 1, R.id.zhibo_item_title));

        row(list, 1).performClick();
        ZhiBoActivity live = TestSupport.next(main, ZhiBoActivity.class);
        JZVideoPlayerStandard player = (JZVideoPlayerStandard) live.findViewById(R.id.zhibo_player);
        assertEquals(FSTV2, player.getCurrentUrl());
        assertEquals("福山公共频道", live.navTitleView.getText().toString());

        RecyclerView channels = (RecyclerView) live.findViewById(R.id.zhibo_recyclerView);
        TestSupport.idle(50);
        assertEquals(3, channels.getAdapter().getItemCount());
        // Tapping row 0 in the player screen's own list changes both the stream and the title
        // without leaving the screen.
        row(channels, 0).performClick();
        TestSupport.idle(50);
        assertEquals(FSTV1, player.getCurrentUrl());
        assertEquals("福山综合频道", live.navTitleView.getText().toString());
    }

    /** DianBoDetailActivity (nothing starts it) switches its player on a ZhiBoExent the same way. */
    @Test
    public void dianBoDetailFollowsChannelEvent() throws Exception {
        TestSupport.server();
        DianBoDetailActivity detail = TestSupport.start(DianBoDetailActivity.class);
        ZhiBoExent event = new ZhiBoExent();
        event.setVideoUrl(FSTV1);
        event.setName("福山综合频道");
        // The player's URL can only change here if the activity subscribed to the default EventBus
        // while it started.
        EventBus.getDefault().post(event);
        TestSupport.idle(50);
        assertEquals(FSTV1, ((JZVideoPlayerStandard) detail.findViewById(R.id.playerStandard)).getCurrentUrl());
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition returns null until the row is laid out and bound, so
        // the check is polled.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) throws Exception {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
