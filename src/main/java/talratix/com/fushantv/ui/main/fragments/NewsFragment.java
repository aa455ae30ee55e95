/*
 * Shows news channels as tabs over a ViewPager, with one page for each channel that the local
 * channel store marks as shown. On init it registers for EventBus events, builds the pager from
 * the stored channels and asks the server for the channel list. The server reply is merged into
 * the store and lights a red dot when new channels arrive, but it does not rebuild the tabs. A
 * NewsEvent rebuilds the tabs from the store, and a ChannelChangeEvent jumps to a tab by name. The
 * lists channels and fragments are kept index for index, and the adapter reads both.
 */
package talratix.com.fushantv.ui.main.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseFragment;
import talratix.com.fushantv.entities.NewsChannelEntity;
import talratix.com.fushantv.events.ChannelChangeEvent;
import talratix.com.fushantv.events.NewsEvent;
import talratix.com.fushantv.http.api.NewSlideListApi;
import talratix.com.fushantv.ui.news.activity.ChannelManageActivity;
import talratix.com.fushantv.ui.news.datamanager.NewsChannelDBUtil;
import talratix.com.fushantv.ui.news.fragment.NewFragment;
import talratix.com.fushantv.ui.news.fragment.XiangZhenFragment;
import talratix.com.fushantv.ui.news.fragment.ZiXunFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseFragment{
    List<NewsChannelEntity> channels;
    List<Fragment> fragments;
    @BindView(R.id.tabs)
    XTabLayout mTabLayout;
    @BindView(R.id.add_channel_iv)
    ImageView addChannelIv;
    @BindView(R.id.news_view_pager)
    ViewPager newsViewPager;
    @BindView(R.id.news_fab)
    FloatingActionButton newsFab;
    @BindView(R.id.redPoint)
    ImageView redpoint;
    FragmentAdapter mFragmentAdapteradapter;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("RestrictedApi")
    public void onNews(NewsEvent event) {
        // getFragments() hands out a copy, so this clear changes nothing; the adapter's item ids
        // (channel ids) are what make the pager build the new channel pages.
        getChildFragmentManager().getFragments().clear();
        initPagerView();
    }

    @Override
    protected void init() {
        fragments = new ArrayList<>();
        // The check keeps a repeated init from registering twice, which EventBus would reject by
        // throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPagerView();
        getNetChannels();
        addChannelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChannelManageActivity.class);
                // The red dot for new channels is hidden as soon as channel management is opened.
                redpoint.setVisibility(View.GONE);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in init, so events stop reaching the
        // fragment once its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelChange(ChannelChangeEvent event){
        String channleName = event.getChannleName();
        int pos = -1;
        // The loop does not stop at a match, so with duplicate names the last tab wins. With no
        // match, pos stays -1 and the pager is left as it is. Example: tabs [X, A, B] and the name
        // A give pos 1.
        for (int i=0;i<channels.size();i++){
            if (channels.get(i).getChannelname().equals(channleName)){
                pos = i;
            }
        }
        if (pos >= 0){
            newsViewPager.setCurrentItem(pos,true);
        }
    }

    private void initPagerView() {
        // Clearing first keeps fragments aligned with the freshly queried channels, one page per
        // channel at the same index.
        fragments.clear();
        channels = NewsChannelDBUtil.getInstance().queryShowChannels();
        // The page type is chosen by channel name. 直通镇街 gets a XiangZhenFragment with the id only,
        // 首页 gets a ZiXunFragment, and any other name gets a NewFragment; the last two receive
        // both the id and the guide id.
        for (int i=0;i<channels.size();i++){
            if (channels.get(i).getChannelname().equals("直通镇街")){
                fragments.add(XiangZhenFragment.newInstance(channels.get(i).getChannelid()));
            }else if ("首页".equals(channels.get(i).getChannelname())){
                fragments.add(ZiXunFragment.newInstance(channels.get(i).getChannelid(),channels.get(i).getGuideid()));
            }else {
                fragments.add(NewFragment.newInstance(channels.get(i).getChannelid(),channels.get(i).getGuideid()));
            }
        }
        // A re-attached fragment gets a new pager, which needs its own adapter.
        if (newsViewPager.getAdapter() == null){
            mFragmentAdapteradapter = new FragmentAdapter(getChildFragmentManager());
            newsViewPager.setAdapter(mFragmentAdapteradapter);
        }else {
            mFragmentAdapteradapter.notifyDataSetChanged();
        }
        // Each rebuild returns the pager to the first tab.
        newsViewPager.setCurrentItem(0);
        mTabLayout.setupWithViewPager(newsViewPager);
        // The scrollable mode is set on the tab layout after setup.
        mTabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
    }

    private void getNetChannels(){
        NewSlideListApi api = new NewSlideListApi(onNewSlideListListener, (RxAppCompatActivity) getActivity());
        api.setShowProgress(false);
        api.setMothed("getChannels");
        api.setCache(true);
        HttpManager.getInstance().doHttpDeal(api);
    }

    HttpOnNextListener<List<NewsChannelEntity>> onNewSlideListListener = new HttpOnNextListener<List<NewsChannelEntity>>() {
        // Syncs the local channel store with the server list in two passes. First, local channels
        // absent from the reply are deleted. Then each server channel is updated if it is already
        // known, or saved if it is new. The red dot is shown only when at least one channel was
        // new; deletions alone do not show it.
        @Override
        public void onNext(List<NewsChannelEntity> entities) {
            //删除后台已不存在的本地栏目
            List<NewsChannelEntity> existChannels = NewsChannelDBUtil.getInstance().queryAllChannels();
            // Deletes every local channel whose id is missing from the server list.
            for (int i = 0; i < existChannels.size(); i++) {
                boolean isMissing = true;
                for (int j = 0; j < entities.size(); j++) {
                    // Channel ids are boxed Longs, so they are compared through longValue, because
                    // == on the objects would compare references.
                    if (entities.get(j).getChannelid().longValue() == existChannels.get(i).getChannelid().longValue()) {
                        isMissing = false;
                        break;
                    }
                }
                if (isMissing)
                    NewsChannelDBUtil.getInstance().deleteChannel(existChannels.get(i));
            }
            //保存网络获取还没存的栏目
            boolean isChanged = false;
            for (int i = 0; i < entities.size(); i++) {
                NewsChannelEntity entity = NewsChannelDBUtil.getInstance().queryChannelByID(entities.get(i).getChannelid());
                if (entity != null) {
                    // A known channel keeps its local order and show flag, while taking the rest
                    // of its fields from the server.
                    entities.get(i).setOrder(entity.getOrder());
                    entities.get(i).setShow(entity.getShow());
                    NewsChannelDBUtil.getInstance().updateChannel(entities.get(i));
                } else {
                    // A new channel starts hidden and is ordered after the stored ones. With 5
                    // stored channels, the new one at i = 2 gets order 5 + 2 = 7. If that save
                    // raises the stored count to 6, the next new one at i = 3 gets 6 + 3 = 9.
                    entities.get(i).setShow(false);
                    entities.get(i).setOrder(NewsChannelDBUtil.getInstance().queryAllChannels().size() + i);
                    NewsChannelDBUtil.getInstance().saveChannel(entities.get(i));
                    isChanged = true;
                }
            }
            if (isChanged){
                redpoint.setVisibility(View.VISIBLE);
            }else {
                redpoint.setVisibility(View.GONE);
            }

        }

        @Override
        public void onCacheNext(String string) {
            // A cached reply is only handed to the base listener; the store is changed by live
            // replies in onNext alone.
            super.onCacheNext(string);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news;
    }

    /**
     * Reads fragments for the pages and channels for the ids and titles, so both lists must be
     * rebuilt together.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        FragmentManager mFragmentManager;
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Pages are kept by channel id, not by position, so after channel management each tab
         * gets its own channel's page back.
         */
        @Override
        public long getItemId(int position) {
            return channels.get(position).getChannelid();
        }

        /**
         * POSITION_NONE makes the pager drop and re-instantiate every page on
         * notifyDataSetChanged, so a rebuilt list is read again in full.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles become the tab labels when setupWithViewPager runs in initPagerView.
            return channels.get(position).getChannelname();
        }
    }

}
