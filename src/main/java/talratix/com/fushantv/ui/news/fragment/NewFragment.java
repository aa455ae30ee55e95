/*
 * Shows one channel's news as a vertical list with pull-to-refresh and load-more, paging by the id
 * of the last news item received. The refresh layout's listener sets refreshState to 1 for a
 * refresh or 2 for load-more and calls getNewsList. The NewListApi reply, live or from cache,
 * reaches onFinishLoading, which filters by news type, feeds the adapter, ends the matching
 * animation and sets refreshState back to 0. When a guide id was passed, each request also fetches
 * a block list that goes to the adapter on its own path. The fragment listens on EventBus for
 * favourite changes between register in init and unregister in onDestroyView.
 */
package talratix.com.fushantv.ui.news.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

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
import java.util.Iterator;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDateTime;

public class NewFragment extends BaseFragment {

    /**
     * Bundle key for the channel id; XiangZhenFragment uses the same string.
     */
    public static String TABLAYOUT_FRAGMENT = "tab_fragment";
    @BindView(R.id.news_recylerview)
    RecyclerView recyclerView;


    @BindView(R.id.news_refreshlayout)
    TwinklingRefreshLayout twinklingRefreshLayout;


    private NewAdapter adapter;

    //刷新状态
    int refreshState = 0;

    /**
     * Paging cursor. A load-more sends it, a refresh sends null, and only onFinishLoading changes
     * it.
     */
    String lastNewsid;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private long channelid;
    /**
     * Null when newInstance got a null or empty guide, because the key is then never put in the
     * bundle.
     */
    String guide;

    RefreshLayoutHeader headerView;

    /**
     * The guide is stored only when it is non-empty, so init reads back null for both a null and
     * an empty value.
     */
    public static NewFragment newInstance(long channelid, String guide) {
        NewFragment newFragment = new NewFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(TABLAYOUT_FRAGMENT, channelid);
        if (!TextUtils.isEmpty(guide))
            bundle.putString("guide", guide);
        newFragment.setArguments(bundle);
        return newFragment;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load through the refresh listener set in init, so init must already
        // have run.
        twinklingRefreshLayout.startRefresh();
    }

    private void initRefreshLayout() {

        // Each channel gets its own header key; for example, channelid 7 gives "news7".
        headerView = new RefreshLayoutHeader(getActivity(),
                "news" + channelid);

        headerView.setTextColor(Color.DKGRAY);
        twinklingRefreshLayout.setHeaderView(headerView);

        LoadingView view = new LoadingView(getActivity());

        twinklingRefreshLayout.setBottomView(view);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // A refresh only starts when idle and asks for the list from the top; the cursor
                // moves only when a page arrives, so a failed refresh leaves it.
                if (refreshState == 0) {
                    refreshState = 1;
                    getNewsList();
                } else if (refreshState == 2) {
                    twinklingRefreshLayout.finishRefreshing();
                }

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // A load-more starts only when idle, and it sends the stored cursor.
                if (refreshState == 0) {
                    refreshState = 2;
                    getNewsList();
                } else if (refreshState == 1) {
                    twinklingRefreshLayout.finishLoadmore();
                }

            }
        });

    }

    /**
     * Keeps a list item's favourite state in step; a negative position means the item is not in
     * this list. Every news list gets the event, so only the one whose row there is that news
     * takes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShoucang(ShoucangEvent event){
        // The bounds check comes before get, so a position that belongs to another list cannot
        // throw.
        if (event.getPosition() >= 0 && event.getPosition() < adapter.getData().size()
                && TextUtils.equals(adapter.getData().get(event.getPosition()).getNewsId(), event.getNewsId())){
            adapter.getData().get(event.getPosition()).setFavor(event.getShoucangID());
        }
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        if (getArguments() != null) {
            // Read before the adapter and the refresh header, whose key uses channelid.
            channelid = getArguments().getLong(TABLAYOUT_FRAGMENT);
            guide = getArguments().getString("guide");
        }
        initRefreshLayout();

        // The adapter is built only after the arguments have been read, so the guide it gets below
        // is already known.
        adapter = new NewAdapter(getActivity(), recyclerView);
        // An empty guide reaches the adapter as null, the same as a missing one.
        adapter.setGuide(TextUtils.isEmpty(guide) ? null : guide);
        adapter.setTag(0);
        recyclerView.setAdapter(adapter);


    }


    /**
     * 获取新闻列表
     */
    private void getNewsList() {

        // The host activity must be an RxAppCompatActivity, or this cast throws
        // ClassCastException.
        NewListApi api = new NewListApi(onNewListListener, (RxAppCompatActivity) getActivity());
        api.setShowProgress(false);
        // A refresh asks from the top with a null cursor; a load-more continues after lastNewsid.
        String last = refreshState == 1 ? null : lastNewsid;
        api.setLast_newsid(last);
        api.setChannelid(channelid);
        // The uid is set only for a logged-in user; otherwise api.getUid() keeps whatever default
        // the API holds.
        if (UserManager.getUser() != null){
            api.setUid(UserManager.getUser().getUid());
        }
        // Java writes a null cursor as the text "null", so for channelid 7 a refresh builds
        // "getNews/7/null/" followed by the uid.
        api.setMothed("getNews/" + channelid + "/" + last + "/" + api.getUid());

        HttpManager.getInstance().doHttpDeal(api);

        // The block list is fetched on every refresh and every load-more while a guide exists, and
        // its reply never touches refreshState.
        if (guide != null) {
            BlockListApi blockListApi = new BlockListApi(onBlockNewListListener, (RxAppCompatActivity) getActivity());
            blockListApi.setGuideid(guide);
            blockListApi.setRelated(false);
            blockListApi.setMothed("getBlockNews/" + guide);

            HttpManager.getInstance().doHttpDeal(blockListApi);
        }

    }

    private void onFinishLoading(List<NewList> lists) {
        // The cursor moves to the last item returned, so a page that the filter empties still
        // moves paging on.
        if (lists.size() > 0) {
            lastNewsid = lists.get(lists.size() - 1).getNewsId();
        }
        // Removes items through the iterator, which avoids ConcurrentModificationException. Any
        // news type other than 10000, 50000 or 60000 is dropped, and the caller's list is changed
        // in place.
        Iterator<NewList> iterator = lists.iterator();
        while (iterator.hasNext()) {
            NewList list = iterator.next();
            if (list.getNewsType() != 10000
                    && list.getNewsType() != 50000
                    && list.getNewsType() != 60000) {
                iterator.remove();
            }
        }

        // The binding sets the views to null when the view is destroyed, so a reply that arrives
        // later only resets the state.
        if (twinklingRefreshLayout != null) {
            if (lists.size() > 0) {
                if (refreshState == 1) {
                    // A refresh replaces the whole list and stamps the header with the current
                    // time; a load-more appends.
                    adapter.setData(lists);
                    if (headerView != null)
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    twinklingRefreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    adapter.addAll(lists);
                    twinklingRefreshLayout.finishLoadmore();
                }
            } else {
                // An empty page, or one that the filter emptied, keeps the items already shown and
                // only stops the animation.
                if (refreshState == 1) {
                    twinklingRefreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    twinklingRefreshLayout.finishLoadmore();
                }
            }
        }

        // Reset even when the view is gone, so the next pull can start a request.
        refreshState = 0;

    }

    /**
     * 新闻列表监听
     */
    HttpOnNextListener<List<NewList>> onNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> newLists) {
            onFinishLoading(newLists);
        }

        // A cached reply is JSON wrapped in CacheEntity. TypeToken keeps the generic type for
        // Gson, and the parsed list then takes the same path as a live reply.
        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);

            //缓存处理
            Gson gson = new Gson();
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> cacheEntity = gson.fromJson(string, type);
            List<NewList> newLists = cacheEntity.getData();
            onFinishLoading(newLists);



        }

        // Both animations are ended because either one may be running; the reset then lets the
        // next pull start a request.
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (twinklingRefreshLayout != null) {
                twinklingRefreshLayout.finishLoadmore();

                twinklingRefreshLayout.finishRefreshing();
            }
            refreshState = 0;

        }
    };

    /**
     * 专题新闻列表监听
     */
    HttpOnNextListener<List<NewList>> onBlockNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> newLists) {
            // Each reply replaces the adapter's guide list outright, whatever mode the news
            // request is in.
            adapter.setGuideList(newLists);

        }

        @Override
        public void onCacheNext(String string) {
            // A cached block reply is parsed the same way as a cached news reply and replaces the
            // guide list too.
            super.onCacheNext(string);

            //缓存处理
            Gson gson = new Gson();
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> cacheEntity = gson.fromJson(string, type);
            List<NewList> newLists = cacheEntity.getData();
            adapter.setGuideList(newLists);

        }

        // A failed block request leaves the state alone: the news request, which carries the page,
        // ends the refresh or load-more.
        @Override
        public void onError(Throwable e) {
            super.onError(e);

        }
    };

    /**
     * Unregisters when the view goes, so that a recreated view, whose init registers again, leaves
     * only one registration.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }
}
