/*
 * Walks video on demand from the main screen's third tab, from the channel grid through to
 * playback. A channel tap opens its programme list, and scrolling to the last row makes the
 * adapter ask for one more page. The test checks that no programme id repeats, then that a tap
 * opens the full-screen player with the expected file.
 */
package talratix.com.fushantv;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import cn.jzvd.JZVideoPlayerStandard;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.ui.dianbo.activity.DianBoActivity;
import talratix.com.fushantv.ui.dianbo.adapter.DianBoListAdapter;
import talratix.com.fushantv.ui.main.activities.MainActivity;

/**
 * Video on demand: tab 点播 shows the channel grid → a channel's programmes, first page then
 * the next one on load more (no repeats) → a tap plays the programme full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VodJobsTest {

    @After
    public void endScreens() {
        TestSupport.end();
    }

    @Test
    public void vodTabListsPagesAndPlays() throws Exception {
        // Here the server is started inside the test, not in a class setup method.
        TestSupport.server();
        MainActivity main = TestSupport.start(MainActivity.class);
        // Tab index 2 is the VOD tab; the idle lets its fragment lay out before the grid is looked
        // up.
        main.getTabhost().getTabWidget().getChildTabViewAt(2).performClick();
        TestSupport.idle(100);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView);
        // The grid must fill with the 3 channels the server returns.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        View first = row(grid, 0);
        assertEquals("福山新闻", ((TextView) first.findViewById(R.id.dianBoText)).getText().toString());

        first.performClick();
        DianBoActivity vod = TestSupport.next(main, DianBoActivity.class);
        assertEquals("福山新闻", vod.navTitleView.getText().toString());
        RecyclerView list = (RecyclerView) vod.findViewById(R.id.recyclerView);
        DianBoListAdapter adapter = (DianBoListAdapter) list.getAdapter();
        // The first page holds 20 programmes; binding row 19, the last, triggers the posted
        // load-more request.
        TestSupport.waitFor(() -> adapter.getData().size() == 20);
        list.scrollToPosition(19);
        // The second page adds 2 items, so 22 in total.
        TestSupport.waitFor(() -> adapter.getData().size() == 22);
        // The pause lets any further load-more request finish before the check; 22 distinct ids
        // means the pages did not overlap.
        TestSupport.idle(300);
        Set<String> ids = new HashSet<>();
        for (NewList n : adapter.getData()) ids.add(n.getNewsId());
        assertEquals(22, ids.size());

        list.scrollToPosition(0);
        row(list, 0).performClick();
        // The player is added to the window after the tap, so the window is polled until a
        // JZVideoPlayerStandard appears.
        TestSupport.waitFor(() -> player(vod.getWindow().getDecorView()) != null);
        assertEquals("http://av1.video.example:81/gd/tvnews20170628.mp4",
                player(vod.getWindow().getDecorView()).getCurrentUrl());
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // A holder exists only once the position is bound, so the row is polled for before its
        // itemView is returned.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The full-screen player JZ adds to the window. */
    private static JZVideoPlayerStandard player(View v) {
        if (v instanceof JZVideoPlayerStandard) return (JZVideoPlayerStandard) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                JZVideoPlayerStandard p = player(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
