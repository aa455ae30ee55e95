package talratix.com.fushantv.ui.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import talratix.com.fushantv.entities.ChildrenChannel;

/**
 * Pages one fragment per township sub-channel; page i shows fragments.get(i) titled with the name
 * of list.get(i), which setupWithViewPager turns into the tab text.
 */
public class XiangZhenTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<ChildrenChannel> list;

    public XiangZhenTabAdapter(FragmentManager fm, List<Fragment> fragments, List<ChildrenChannel> list) {
        super(fm);
        this.fragments = fragments;
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getChannelname();
    }
}
