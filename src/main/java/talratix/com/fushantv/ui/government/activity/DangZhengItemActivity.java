/*
 * Shows three news-channel tabs over a ViewPager, choosing the title and channel set from the
 * "judgeId" intent extra. init builds the NewsChannelEntity list and one DangZhengItemFragment per
 * channel, given its id as text. A DangzhengTabAdapter over both feeds the pager, and the tabs are
 * then linked to it. Any judgeId other than "xinxi" or "xuexi" gets the third set.
 */
package talratix.com.fushantv.ui.government.activity;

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
import talratix.com.fushantv.entities.NewsChannelEntity;
import talratix.com.fushantv.ui.government.adapter.DangzhengTabAdapter;
import talratix.com.fushantv.ui.government.fragment.DangZhengItemFragment;

public class DangZhengItemActivity extends BaseActivity {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    List<Fragment> fragments;
    DangzhengTabAdapter adapter;
    ArrayList<String> stringArrayList;
    String judgeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must exist before init, which fills it.
        fragments = new ArrayList<>();

        stringArrayList = getIntent().getStringArrayListExtra("nameList");
        // judgeId must be present, because init calls equals on it and a missing extra throws
        // NullPointerException.
        judgeId = getIntent().getStringExtra("judgeId");

        init();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dang_zheng_item;
    }

    public void init(){
        // MODE_FIXED spreads the three tabs across the width instead of scrolling them.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        navRightButton.setVisibility(View.GONE);
        List<NewsChannelEntity> channels = new ArrayList<>();
        if (judgeId.equals("xinxi")){
            navTitleView.setText("信息");
            channels.add(new NewsChannelEntity("组织建设",2017001000000000l));
            channels.add(new NewsChannelEntity("干部队伍",2017002000000000l));
            channels.add(new NewsChannelEntity("作风建设",2017003000000000l));
        }else if(judgeId.equals("xuexi")){
            navTitleView.setText("学习");
            channels.add(new NewsChannelEntity("读书频道",2017004000000000l));
            channels.add(new NewsChannelEntity("党史党政",2017005000000000l));
            channels.add(new NewsChannelEntity("影视文艺",2017006000000000l));
        }else {
            navTitleView.setText("人才");
            channels.add(new NewsChannelEntity("他山之石",2017007000000000l));
            channels.add(new NewsChannelEntity("政策文件",2017008000000000l));
            channels.add(new NewsChannelEntity("人才风采",2017009000000000l));
        }
        // Tabs are added by hand from the channel names.
        for (int i = 0; i < channels.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(channels.get(i).getChannelname()));
        }
        // setupWithViewPager rebuilds the tabs from the adapter's page titles.
        for (int i = 0; i < channels.size(); i++) {
            // The channel id is passed as text, so 2017001000000000L becomes "2017001000000000".
            // Fragments are added in channel order, so page i matches channel i in the adapter.
            fragments.add(DangZhengItemFragment.newInstance(String.valueOf(channels.get(i).getChannelid())));
        }
        adapter = new DangzhengTabAdapter(getSupportFragmentManager(), fragments, channels);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
