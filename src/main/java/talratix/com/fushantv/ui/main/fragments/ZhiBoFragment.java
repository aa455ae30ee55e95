/*
 * Builds a tabbed screen of channel pages. init adds one tab label and one ZhiBoItemFragment per
 * channel entry, each fragment made from that entry's guide id. It then gives the fragments and
 * the entries to a DangzhengTabAdapter on the ViewPager, and the TabLayout follows that pager.
 */
package talratix.com.fushantv.ui.main.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseFragment;
import talratix.com.fushantv.entities.NewsChannelEntity;
import talratix.com.fushantv.ui.government.adapter.DangzhengTabAdapter;
import talratix.com.fushantv.ui.zhibo.fragment.ZhiBoItemFragment;

public class ZhiBoFragment extends BaseFragment {


    /**
     * init compares this value with the same literal, so the four-channel branch runs as long as
     * the value has not been changed.
     */
    String judgeId = "直播";
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    List<Fragment> fragments;
    DangzhengTabAdapter adapter;
    ArrayList<String> stringArrayList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        fragments = new ArrayList<>();
        // MODE_FIXED lays the tabs out across the bar's width rather than letting the bar scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        ArrayList<NewsChannelEntity> list = new ArrayList<>();
        if(judgeId.equals("直播")){

            list.add(new NewsChannelEntity("地市频道", "3"));
            list.add(new NewsChannelEntity("国内卫视", "2"));
            list.add(new NewsChannelEntity("央视频道", "1"));
            // The last entry has an empty guide id, which is passed to
            // ZhiBoItemFragment.newInstance unchanged.
            list.add(new NewsChannelEntity("全部", ""));

        }
        // Tabs and fragments are added in the same order as the entries, so index i in each list
        // refers to the same channel.
        for (int i = 0; i < list.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(list.get(i).getChannelname()));
            fragments.add(ZhiBoItemFragment.newInstance(list.get(i).getGuideid()));
        }
        adapter = new DangzhengTabAdapter(getChildFragmentManager(), fragments, list);
        viewPager.setAdapter(adapter);
        // setupWithViewPager repopulates the tabs from the adapter's page titles, replacing those
        // added in the loop. It must come after setAdapter so that the adapter is there to read
        // from.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_zhi_bo;
    }
}
