/*
 * Shows one page per child channel passed in the "LiveChannel" intent extra, with a scrollable tab
 * strip linked to a ViewPager. onCreate fills childrenChannelList before it calls init. init
 * builds a DangZhengItemFragment from each channel's id and hands the fragments and channels to
 * the adapter.
 */
package talratix.com.fushantv.ui.news.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.entities.ChildrenChannel;
import talratix.com.fushantv.ui.government.fragment.DangZhengItemFragment;
import talratix.com.fushantv.ui.news.adapter.XiangZhenTabAdapter;

public class XiangZhenItemActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    String judgeId;
    XiangZhenTabAdapter adapter;
    List<Fragment> fragments;
    List<ChildrenChannel> childrenChannelList;
    @Override
    public int getLayoutId() {
        return R.layout.activity_dang_zheng_item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments = new ArrayList<>();
        childrenChannelList = new ArrayList<>();
        // The extra must be present, because init calls size() on this list; the empty list made
        // above is replaced here.
        childrenChannelList = (List<ChildrenChannel>) getIntent().getSerializableExtra("LiveChannel");
        init();
    }

    public void init() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        navRightButton.setVisibility(View.GONE);
        if (childrenChannelList.size() != 0) {
            // Channel i yields tab i and fragment i, so both lists share the same order and
            // length; an empty list leaves the pager with no pages.
            for (int i = 0; i < childrenChannelList.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(childrenChannelList.get(i).getChannelname()));
                fragments.add(DangZhengItemFragment.newInstance(childrenChannelList.get(i).getChannelid()));
            }
        }
        adapter = new XiangZhenTabAdapter(getSupportFragmentManager(), fragments, childrenChannelList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
