package talratix.com.fushantv.ui.government.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import talratix.com.fushantv.entities.NewsChannelEntity;

/**
 * Pages one fragment per channel; page i shows fragments.get(i) under the name of list.get(i), so
 * both lists must be index-aligned. The titles matter because setupWithViewPager rebuilds the tabs
 * from them.
 */
public class DangzhengTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<NewsChannelEntity> list;

    public DangzhengTabAdapter(FragmentManager fm, List<Fragment> fragments, List<NewsChannelEntity> list) {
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
