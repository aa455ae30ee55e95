/*
 * Checks the channel table that NewsChannelDBUtil keeps. The test first shows that seeding only
 * when the table is empty writes the six defaults once. It then shows that a hidden flag and an
 * order value saved through updateChannel change what queryShowChannels and queryNotShowChannels
 * return.
 */
package talratix.com.fushantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.entities.NewsChannelEntity;
import talratix.com.fushantv.ui.news.datamanager.NewsChannelDBUtil;

/** The local news-channel table as the news tab and channel management use it. */
@RunWith(RobolectricTestRunner.class)
public class NewsChannelDBUtilTest {

    /**
     * Maps entities to their channel names in list order, so a whole result can be checked with
     * contains and index lookups.
     */
    private static List<String> names(List<NewsChannelEntity> channels) {
        List<String> names = new ArrayList<>();
        for (NewsChannelEntity c : channels) names.add(c.getChannelname());
        return names;
    }

    @Test
    public void defaultsAreSeededOnceThenHideAndReorderStick() {
        NewsChannelDBUtil db = NewsChannelDBUtil.getInstance();
        db.deleteAllChannels();
        // MainActivity's rule: seed only when the table is empty
        for (int start = 0; start < 2; start++) {
            // The loop runs this check twice, as two app starts would; on the second pass the
            // table is no longer empty, so the count stays at 6 rather than 12.
            if (db.queryAllChannels().isEmpty()) db.initDefaultChannels();
        }
        List<NewsChannelEntity> shown = db.queryShowChannels();
        assertEquals(6, db.queryAllChannels().size());
        assertEquals("首页", shown.get(0).getChannelname());
        assertEquals("直通镇街", shown.get(3).getChannelname());

        // Index 2 of the seeded shown list is 福山名片, the name asserted as hidden below.
        NewsChannelEntity hidden = shown.get(2);
        hidden.setShow(false);
        db.updateChannel(hidden);
        NewsChannelEntity last = shown.get(5);
        // An order of -1 sorts below 首页's, so 吃喝玩乐 moves from last place to first.
        last.setOrder(-1);
        db.updateChannel(last);

        List<String> now = names(db.queryShowChannels());
        // Six seeded channels minus the one hidden leaves 5.
        assertEquals(5, now.size());
        assertEquals("吃喝玩乐", now.get(0));
        assertFalse(now.contains("福山名片"));
        assertEquals("福山名片", db.queryNotShowChannels().get(0).getChannelname());
    }
}
