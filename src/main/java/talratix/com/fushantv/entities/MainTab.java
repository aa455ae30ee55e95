/*
 * Describes each bottom tab of the home screen as one constant holding a title string resource, an
 * icon drawable resource and the fragment class shown for it. The values are set once when the
 * enum loads and nothing here changes them afterwards.
 */
package talratix.com.fushantv.entities;

import talratix.com.fushantv.R;
import talratix.com.fushantv.ui.main.fragments.AroundFragment;
import talratix.com.fushantv.ui.main.fragments.DianBoFragment;
import talratix.com.fushantv.ui.main.fragments.NewsFragment;
import talratix.com.fushantv.ui.main.fragments.ServiceFragment;
import talratix.com.fushantv.ui.main.fragments.ZhiBoFragment;

/**
 * 首页底部的标签。MainActivity adds the tabs in declaration order, and its setCurrent and channel
 * switch count on this order.
 */
public enum MainTab {

    NEWS(R.string.tab_news, R.drawable.tab_news, NewsFragment.class),

    ZHIBO(R.string.tab_zhibo, R.drawable.tab_zhibo, ZhiBoFragment.class),

    DIANBO(R.string.tab_dianbo, R.drawable.tab_dianbo, DianBoFragment.class),

    AROUND(R.string.tab_around, R.drawable.tab_around, AroundFragment.class),

    SERVICE(R.string.tab_service, R.drawable.tab_service, ServiceFragment.class);

    private int resName;
    private int resIcon;
    /**
     * Kept as a Class rather than an instance, so each tab's fragment is created by whoever shows
     * the tab.
     */
    private Class<?> clz;

    /**
     * Enum constructors are implicitly private, so only the five constants above exist. Adding a
     * tab means adding a constant with its own string and drawable.
     */
    MainTab(int resName, int resIcon, Class<?> clz) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }
}
