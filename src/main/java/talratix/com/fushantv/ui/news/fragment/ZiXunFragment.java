/*
 * Shows a news feed built from four channel requests, with pull-to-refresh and load-more. A
 * refresh first fetches three video rows. Only after they arrive does it send the three channel
 * requests. Each reply is stored in its own field, and onFinishLoading merges them into one list
 * once all three are present. Load-more asks the news channel for items after lastNewsid and
 * appends them until the adapter holds more than 80 rows. refreshState is shared by every listener
 * and callback: it decides which action may start and tells onFinishLoading whether a reply
 * belongs to a refresh or a page; favourite changes arrive over EventBus and patch the matching
 * row in place.
 */
package talratix.com.fushantv.ui.news.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseFragment;
import talratix.com.fushantv.entities.CacheEntity;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.events.ShoucangEvent;
import talratix.com.fushantv.http.api.BlockListApi;
import talratix.com.fushantv.http.api.NewListApi;
import talratix.com.fushantv.ui.news.adapter.NewAdapter;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.widgets.RefreshLayoutHeader;
import talratix.com.fushantv.widgets.RefreshLayoutNoMoreFooter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDateTime;

public class ZiXunFragment extends BaseFragment {

    /**
     * Key under which newInstance stores the channel id in the arguments bundle.
     */
    public static String TABLAYOUT_FRAGMENT = "zixun_fragment";
    private NewAdapter adapter;
    @BindView(R.id.news_recylerview)
    RecyclerView recyclerView;
    @BindView(R.id.news_refreshlayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    RefreshLayoutHeader headerView;

    /**
     * Set false when a refresh starts and true only after the merge, so load-more cannot run
     * before lastNewsid points at the end of the merged list.
     */
    boolean firstPageLoaded = false;
    /**
     * Becomes true once the adapter holds more than 80 rows; only a new refresh clears it.
     */
    boolean nomore = false;

    public static ZiXunFragment newInstance(long channelId, String guide){
        ZiXunFragment fragment = new ZiXunFragment();
        Bundle args = new Bundle();
        args.putLong(TABLAYOUT_FRAGMENT, channelId);
        // An empty guide is not stored, so init reads null and neither the block request nor the
        // adapter guide is set.
        if(!TextUtils.isEmpty(guide)){
            args.putString("guide", guide);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting the refresh from code fires onRefresh through the listener set in
        // initRefreshLayout, which runs the first load while refreshState is still 0.
        twinklingRefreshLayout.startRefresh();
    }

    private void initRefreshLayout() {
        headerView = new RefreshLayoutHeader(getActivity(), "news0");
        headerView.setTextColor(Color.DKGRAY);
        twinklingRefreshLayout.setHeaderView(headerView);

        LoadingView bottomView = new LoadingView(getActivity());
        twinklingRefreshLayout.setBottomView(bottomView);

        // Both callbacks read refreshState, so a refresh and a load-more never run at the same
        // time.
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Only an idle layout starts a refresh; a pull during a running refresh does
                // nothing here, and the pending replies close the header.
                if(refreshState == 0) {
                    nomore = false;
                    // The footer is replaced because load-more may have swapped in the no-more
                    // footer at the 80-row limit.
                    LoadingView bottomView = new LoadingView(getActivity());
                    twinklingRefreshLayout.setBottomView(bottomView);
                    refreshState = 1;
                    // The lists are cleared to null because onFinishLoading waits for all three to be
                    // non-null before it merges; stale lists from the previous refresh would trigger
                    // an early merge. lastNewsid moves only when the merge is made, so a failed
                    // refresh leaves it for load-more.
                    zixunList = null;
                    minshengList = null;
                    shizhengList = null;
                    getVideoList();
                }
                else if(refreshState == 2){
                    // A pull during load-more is closed at once instead of starting a second
                    // request.
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Before the first merge lastNewsid is unset or belongs to an older list, so the
                // gesture is closed without a request.
                if(firstPageLoaded) {
                    if (refreshState == 0) {
                        // Past the 80-row limit no further page is requested.
                        if (nomore) {
                            twinklingRefreshLayout.finishLoadmore();
                            return;
                        }
                        // State 2 makes onFinishLoading append the reply instead of waiting for
                        // the three channel lists.
                        refreshState = 2;
                        getNewsList();
                    } else if (refreshState == 1) { //正在刷新
                        twinklingRefreshLayout.finishLoadmore();
                        return;
                    }
                }
                else{
                    twinklingRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShoucang(ShoucangEvent event){
        // A negative position means the event carries no list row, so no item is updated; every
        // news list gets the event, so only the one whose row there is that news takes it.
        if(event.getPosition() >= 0 && event.getPosition() < adapter.getData().size()
                && TextUtils.equals(adapter.getData().get(event.getPosition()).getNewsId(), event.getNewsId())){
            adapter.getData().get(event.getPosition()).setFavor(event.getShoucangID());
        }
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroyView; onShoucang receives events only in between.
        EventBus.getDefault().register(this);
        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if(getArguments() != null){
            guide = getArguments().getString("guide");
        }
        adapter = new NewAdapter(getActivity(), recyclerView);
        adapter.setGuide((guide != null && !TextUtils.isEmpty(guide)) ? guide : null );
        adapter.setTag(0);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_zi_xun;
    }

    String guide;

    /**
     * Channel ids used both as request parameters and inside the request paths built below.
     */
    private long videoChannelid = 15024000000000000L;
    private long xinwenzixunChannelid = 15012000000000000L;
    private long minshengChannelid = 15011000000000000L;
    private long shizhengChannelid = 15020000000000000L;
    /**
     * First step of a refresh: the three channel requests are sent only from here, after the video
     * rows arrive, so a failed video request stops the whole refresh.
     */
    HttpOnNextListener<List<NewList>> onVideoListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> list) {
            // Each video row is marked with type 1 before it is stored for the merge.
            for(int i = 0; i <= list.size() -1; i++) {
                list.get(i).setType(1);
            }
            videoList = list;
            getMinshengAndShizhengList();
        }

        @Override
        public void onCacheNext(String s) {
            super.onCacheNext(s);
            // A cached reply is parsed as a CacheEntity wrapping the list, then follows the same
            // path as a network reply.
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> entity = new Gson().fromJson(s, type);
            List<NewList> list = entity.getData();
            for(int i = 0; i <= list.size() -1; i++) {
                list.get(i).setType(1);
            }
            videoList = list;
            getMinshengAndShizhengList();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_LONG).show();
            // The channel requests are never sent, so the refresh ends here.
            if(twinklingRefreshLayout != null) {
                twinklingRefreshLayout.finishRefreshing();
            }
            refreshState = 0;
        }
    };
    String lastNewsid;
    List<NewList> zixunList;
    /**
     * Stores the news page of a refresh; its last id becomes lastNewsid after the merge.
     */
    HttpOnNextListener<List<NewList>> onZixunListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> list) {
            zixunList = list;
            onFinishLoading(zixunList);
        }

        @Override
        public void onCacheNext(String s) {
            super.onCacheNext(s);
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> entity = new Gson().fromJson(s, type);
            List<NewList> list = entity.getData();
            zixunList = list;
            onFinishLoading(zixunList);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if(twinklingRefreshLayout != null) {
                twinklingRefreshLayout.finishLoadmore();
                twinklingRefreshLayout.finishRefreshing();
            }
            refreshState = 0;
        }
    };
    List<NewList> minshengList;
    HttpOnNextListener<List<NewList>> onMinshengListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> list) {
            minshengList = list;
            onFinishLoading(minshengList);
        }

        @Override
        public void onCacheNext(String s) {
            super.onCacheNext(s);
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> entity = new Gson().fromJson(s, type);
            List<NewList> list = entity.getData();
            minshengList = list;
            onFinishLoading(minshengList);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if(twinklingRefreshLayout != null) {
                twinklingRefreshLayout.finishLoadmore();
                twinklingRefreshLayout.finishRefreshing();
            }
            refreshState = 0;
        }
    };
    List<NewList> shizhengList;
    HttpOnNextListener<List<NewList>> onShizhengListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> list) {
            shizhengList = list;
            onFinishLoading(shizhengList);
        }

        @Override
        public void onCacheNext(String s) {
            super.onCacheNext(s);
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> entity = new Gson().fromJson(s, type);
            List<NewList> list = entity.getData();
            shizhengList = list;
            onFinishLoading(shizhengList);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if(twinklingRefreshLayout != null) {
                twinklingRefreshLayout.finishLoadmore();
                twinklingRefreshLayout.finishRefreshing();
            }
            refreshState = 0;
        }
    };
    /**
     * Load-more listener: the page goes straight to onFinishLoading, which appends it while
     * refreshState is 2.
     */
    HttpOnNextListener<List<NewList>> onNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> list) {
            onFinishLoading(list);
        }

        @Override
        public void onCacheNext(String s) {
            super.onCacheNext(s);
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> entity = new Gson().fromJson(s, type);
            List<NewList> list = entity.getData();
            onFinishLoading(list);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if(twinklingRefreshLayout != null) {
                twinklingRefreshLayout.finishLoadmore();
                twinklingRefreshLayout.finishRefreshing();
            }
            refreshState = 0;
        }
    };
    /**
     * The guide block list goes only to the adapter's guide list and never into the merge; a
     * failure leaves the feed and refreshState untouched.
     */
    HttpOnNextListener<List<NewList>> onBlockNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> list) {
            adapter.setGuideList(list);
        }

        @Override
        public void onCacheNext(String s) {
            super.onCacheNext(s);
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> entity = new Gson().fromJson(s, type);
            List<NewList> list = entity.getData();
            adapter.setGuideList(list);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
    /**
     * Replaced by each video reply; the merge takes at most its first three rows, so a shorter
     * list just leaves slots out.
     */
    List<NewList> videoList = new ArrayList<>();
    private void getVideoList(){
        // Blocks load-more until this refresh has merged.
        firstPageLoaded = false;
        NewListApi api = new NewListApi(onVideoListListener, (RxAppCompatActivity) getActivity());
        api.setShowProgress(false);
        // Three rows, one for each video slot in the merged layout.
        api.setPage_count(3);
        api.setChannelid(videoChannelid);
        api.setMothed("getMainNews/"+videoChannelid+"/"+api.getUid());
        HttpManager.getInstance().doHttpDeal(api);
        // The block request runs beside the video request and takes no part in refreshState.
        if(guide != null){
            BlockListApi blockApi = new BlockListApi(onBlockNewListListener, (RxAppCompatActivity) getActivity());
            blockApi.setGuideid(guide);
            blockApi.setRelated(false);
            blockApi.setShowProgress(false);
            blockApi.setMothed("getBlockNews/"+guide);
            HttpManager.getInstance().doHttpDeal(blockApi);
        }
    }
    List<NewList> wholeList = new ArrayList<>();
    /**
     * The three requests are sent back to back and may answer in any order; each listener stores
     * its list, and onFinishLoading waits until all three fields are non-null.
     */
    private void getMinshengAndShizhengList(){
        NewListApi minshengApi = new NewListApi(onMinshengListListener, (RxAppCompatActivity) getActivity());
        minshengApi.setShowProgress(false);
        minshengApi.setPage_count(5);
        minshengApi.setChannelid(minshengChannelid);
        // A signed-in user's uid is set before the path is built, because the path embeds
        // getUid().
        if(UserManager.getUser() != null){
            minshengApi.setUid(UserManager.getUser().getUid());
        }
        minshengApi.setMothed("getMainNews/"+minshengChannelid+"/"+minshengApi.getUid());
        HttpManager.getInstance().doHttpDeal(minshengApi);
        NewListApi shizhengApi = new NewListApi(onShizhengListListener, (RxAppCompatActivity) getActivity());
        shizhengApi.setShowProgress(false);
        shizhengApi.setPage_count(5);
        shizhengApi.setChannelid(shizhengChannelid);
        if(UserManager.getUser() != null){
            shizhengApi.setUid(UserManager.getUser().getUid());
        }
        shizhengApi.setMothed("getMainNews/"+shizhengChannelid+"/"+shizhengApi.getUid());
        HttpManager.getInstance().doHttpDeal(shizhengApi);
        NewListApi zixunApi = new NewListApi(onZixunListListener, (RxAppCompatActivity) getActivity());
        zixunApi.setShowProgress(false);
        zixunApi.setPage_count(10);
        zixunApi.setChannelid(xinwenzixunChannelid);
        if(UserManager.getUser() != null){
            zixunApi.setUid(UserManager.getUser().getUid());
        }
        zixunApi.setMothed("getMainNews/"+xinwenzixunChannelid+"/"+zixunApi.getUid());
        HttpManager.getInstance().doHttpDeal(zixunApi);
    }
    private void getNewsList(){
        NewListApi api = new NewListApi(onNewListListener, (RxAppCompatActivity) getActivity());
        api.setShowProgress(false);
        api.setLast_newsid(lastNewsid);
        api.setChannelid(xinwenzixunChannelid);
        if(UserManager.getUser() != null){
            api.setUid(UserManager.getUser().getUid());
        }
        // The path carries lastNewsid, so the reply continues after the last news row already
        // shown.
        api.setMothed("getMainNews/"+xinwenzixunChannelid+"/"+lastNewsid+"/"+api.getUid());
        HttpManager.getInstance().doHttpDeal(api);
    }
    /**
     * Handles every channel and page reply. In state 1 it merges once all three lists are present,
     * and in state 2 it appends a page. Any empty reply ends the current action. Because an empty
     * channel list resets the state before a merge can happen, the merge only ever sees three
     * non-empty lists, which keeps the get(size - 1) calls in range.
     */
    private void onFinishLoading(List<NewList> list){
        // The layout field is null after the view is unbound, so then only the state is reset.
        if(twinklingRefreshLayout != null) {
            if(list.size() > 0) {
                if (refreshState == 1) {
                    // Earlier replies just store their list and leave here without touching the
                    // layout.
                    if (minshengList != null && shizhengList != null && zixunList != null) {
                        wholeList = new ArrayList<>();
                        // Layout: the first 5 news, video 0, the shizheng block, video 1, the
                        // minsheng block, video 2, then the rest of the news. For example, 10 news
                        // with 5+5 in the blocks and 3 videos gives 23 rows. A news list shorter
                        // than 5 goes in whole before video 0.
                        wholeList.addAll(zixunList.subList(0, Math.min(5, zixunList.size())));
                        // Tags the last row of each block with a label through setChannleMore.
                        wholeList.get(wholeList.size()-1).setChannleMore("新闻资讯");
                        if(videoList != null && videoList.size() > 0){
                            wholeList.add(videoList.get(0));
                        }
                        wholeList.addAll(shizhengList);
                        wholeList.get(wholeList.size()-1).setChannleMore("身边");
                        if(videoList != null && videoList.size() > 1){
                            wholeList.add(videoList.get(1));
                        }
                        wholeList.addAll(minshengList);
                        wholeList.get(wholeList.size()-1).setChannleMore("福山名片");
                        if(videoList != null && videoList.size() > 2){
                            wholeList.add(videoList.get(2));
                        }
                        // The subList start is capped at the size, so a news list of five or fewer
                        // adds nothing here.
                        wholeList.addAll(zixunList.subList(Math.min(5, zixunList.size()), zixunList.size()));
                        adapter.setData(wholeList);
                        if (headerView != null)
                            headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                        firstPageLoaded = true;
                        // Load-more continues from the last row of the news page, not from the
                        // last merged row.
                        lastNewsid = zixunList.get(zixunList.size() - 1).getNewsId();
                        twinklingRefreshLayout.finishRefreshing();
                        refreshState = 0;
                    }
                } else if (refreshState == 2) {
                    adapter.addAll(list);
                    twinklingRefreshLayout.finishLoadmore();
                    // Example: if pages held 10 rows, 23 merged rows plus six pages give 83, which
                    // passes 80 and sets nomore.
                    if (adapter.getItemCount() > 80) {
                        nomore = true;
                        RefreshLayoutNoMoreFooter bottomView = new RefreshLayoutNoMoreFooter(getActivity());
                        twinklingRefreshLayout.setBottomView(bottomView);
                    }
                    // Taken from the appended page, so the next request continues after it.
                    lastNewsid = list.get(list.size() - 1).getNewsId();
                    refreshState = 0;
                }
            }
            else{
                // An empty reply closes whichever gesture is open; later replies in state 0 fall
                // through every branch.
                if(refreshState == 1)
                    twinklingRefreshLayout.finishRefreshing();
                else if(refreshState == 2)
                    twinklingRefreshLayout.finishLoadmore();
                refreshState = 0;
            }
        }
        else{
            refreshState = 0;
        }
    }

    /**
     * 0 = 没有刷新 1 = 刷新 2 = 加载更多
     */
    int refreshState = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
