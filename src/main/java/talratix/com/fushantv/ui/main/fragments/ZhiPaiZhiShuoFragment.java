/*
 * Shows a paged news list with pull-to-refresh and load-more, fetched over HTTP and filtered by
 * news type. onViewCreated starts a refresh, and the refresh layout's listener turns each gesture
 * into a getNewsList call. refreshState (0 idle, 1 refreshing, 2 loading more) is the shared state
 * that allows one news request at a time and tells onFinishLoading whether to replace or append.
 * lastNewsid is the paging cursor: it is dropped for a refresh, sent for load-more and advanced
 * when a page arrives. With a guide argument, a second request fills the adapter's guide list on
 * its own.
 */
package talratix.com.fushantv.ui.main.fragments;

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
import talratix.com.fushantv.http.api.BlockListApi;
import talratix.com.fushantv.http.api.NewListApi;
import talratix.com.fushantv.ui.news.adapter.NewAdapter;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.widgets.RefreshLayoutHeader;

import org.joda.time.LocalDateTime;

public class ZhiPaiZhiShuoFragment extends BaseFragment {
    /**
     * Argument key under which init reads the channel id.
     */
    public static String TABLAYOUT_FRAGMENT = "zhipaizhishuo_fragment";
    @BindView(R.id.news_recylerview)
    RecyclerView recyclerView;
    private NewAdapter adapter;
    @BindView(R.id.news_refreshlayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * Read from the arguments and used in the header key and the request's method string; the
     * request's channel id is set separately.
     */
    private long channelid;
    RefreshLayoutHeader headerView;
    String guide;
    /**
     * Id of the last item of the last page received, counted before filtering; null until a page
     * arrives.
     */
    String lastNewsid;

    /**
     * 0 idle, 1 refresh running, 2 load-more running; set back to 0 when a page or a news error
     * arrives.
     */
    int refreshState = 0;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the refresh gesture in code, so the first page loads without the user pulling.
        twinklingRefreshLayout.startRefresh();
    }

    private void initRefreshLayout() {
        // The header is keyed by channel, e.g. channelid 5 gives "news5".
        headerView = new RefreshLayoutHeader(getActivity(), "news" + channelid);
        headerView.setTextColor(Color.DKGRAY);
        twinklingRefreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        twinklingRefreshLayout.setBottomView(loadingView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A request starts only when the fragment is idle; a refresh during a running
                // refresh does nothing here.
                if (refreshState == 0) {
                    refreshState = 1;
                    // A refresh asks for the first page again; lastNewsid moves only when a page
                    // arrives, so a failed refresh leaves it.
                    getNewsList();
                } else if (refreshState == 2) {
                    // A refresh gesture during a load-more is closed at once so its spinner does
                    // not hang, while the load-more keeps running.
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (refreshState == 0) {
                    refreshState = 2;
                    getNewsList();
                } else if (refreshState == 1) {
                    // Likewise, a load-more gesture during a refresh is closed straight away.
                    twinklingRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without arguments, channelid stays 0 and guide stays null, so no guide request is made.
        if (getArguments() != null) {
            channelid = getArguments().getLong(TABLAYOUT_FRAGMENT);
            guide = getArguments().getString("guide");
        }
        initRefreshLayout();
        adapter = new NewAdapter(getActivity(), recyclerView);
        adapter.setGuide(TextUtils.isEmpty(guide) ? null : guide);
        adapter.setTag(0);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Receives news pages from the network or from cache; both routes end in onFinishLoading.
     */
    HttpOnNextListener<List<NewList>> onNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> newLists) {
            onFinishLoading(newLists);
        }

        @Override
        public void onCacheNext(String resulte) {
            super.onCacheNext(resulte);
            // The cached string holds the whole response wrapper, so it is parsed as CacheEntity
            // and its data is unwrapped.
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> entity = new Gson().fromJson(resulte, type);
            List<NewList> newLists = entity.getData();
            onFinishLoading(newLists);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // unbind sets this field to null, so a response that arrives after the view is
            // destroyed skips the layout calls.
            if (twinklingRefreshLayout != null) {
                // Both gestures are finished because the error does not say which one started the
                // request.
                twinklingRefreshLayout.finishLoadmore();
                twinklingRefreshLayout.finishRefreshing();
            }
            // Reset even without a view, so the next gesture can start a request.
            refreshState = 0;
        }
    };

    /**
     * Fills only the adapter's guide list and leaves refreshState and the refresh layout alone.
     */
    HttpOnNextListener<List<NewList>> onBlockNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> newLists) {
            adapter.setGuideList(newLists);
        }

        @Override
        public void onCacheNext(String resulte) {
            super.onCacheNext(resulte);
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> entity = new Gson().fromJson(resulte, type);
            List<NewList> newLists = entity.getData();
            adapter.setGuideList(newLists);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Only the news request, which may still be running, ends the gesture and resets
            // refreshState.
        }
    };

    private void getNewsList() {
        // The cast requires the host activity to be an RxAppCompatActivity.
        NewListApi newListApi = new NewListApi(onNewListListener, (RxAppCompatActivity) getActivity());
        newListApi.setShowProgress(false);
        // A refresh sends a null cursor to get the first page; load-more sends the stored cursor.
        String last = refreshState == 1 ? null : lastNewsid;
        newListApi.setLast_newsid(last);
        // The request's channel id is this fixed value, whatever channelid was passed in the
        // arguments.
        newListApi.setChannelid(15020000000000000L);
        if (UserManager.getUser() != null) {
            newListApi.setUid(UserManager.getUser().getUid());
        }
        // Gives a distinct string for each channel, cursor and user; e.g. channelid 7, cursor null
        // and uid 42 give getZhiPaiZhiShuoFragment/7/null/42.
        newListApi.setMothed("getZhiPaiZhiShuoFragment/" + channelid + "/" + last + "/" + newListApi.getUid());
        HttpManager.getInstance().doHttpDeal(newListApi);

        // The guide request goes out with every news request, refresh or load-more.
        if (guide != null) {
            BlockListApi blockListApi = new BlockListApi(onBlockNewListListener, (RxAppCompatActivity) getActivity());
            blockListApi.setGuideid(guide);
            blockListApi.setRelated(false);
            blockListApi.setMothed("getBlockNews/" + guide);
            HttpManager.getInstance().doHttpDeal(blockListApi);
        }
    }

    /**
     * 只保留类型为 10000、50000、60000 的新闻，再按刷新状态更新列表
     */
    private void onFinishLoading(List<NewList> newLists) {
        // Read before filtering, because the filter may remove the last item; an empty page keeps
        // the old cursor.
        String pageLastId = newLists.isEmpty() ? lastNewsid : newLists.get(newLists.size() - 1).getNewsId();
        Iterator<NewList> iterator = newLists.iterator();
        while (iterator.hasNext()) {
            NewList newList = iterator.next();
            // Removes in place through the iterator; e.g. an item of type 20000 is dropped, while
            // one of type 10000 stays.
            if (!(newList.getNewsType() == 10000 ||
                    newList.getNewsType() == 50000 ||
                    newList.getNewsType() == 60000)) {
                iterator.remove();
            }
        }
        // With no view, nothing is shown and the cursor stays where it was, but refreshState is
        // still reset below.
        if (twinklingRefreshLayout != null) {
            // A page left empty after filtering only ends the gesture and leaves the adapter's
            // contents as they were.
            if (newLists.size() > 0) {
                if (refreshState == 1) {
                    // A refresh replaces the adapter's contents, while load-more below appends to
                    // them.
                    adapter.setData(newLists);
                    if (headerView != null) {
                        // Stamps the header with the local time, e.g. 2024-03-05 14:07:09 in the
                        // yyyy-MM-dd HH:mm:ss format.
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    }
                    twinklingRefreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    adapter.addAll(newLists);
                    twinklingRefreshLayout.finishLoadmore();
                }
            } else {
                if (refreshState == 1) {
                    twinklingRefreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    twinklingRefreshLayout.finishLoadmore();
                }
            }
            // The cursor is the last item of the page as served, so a page whose items were all
            // filtered out still moves it on.
            lastNewsid = pageLastId;
        }
        // Reset in every case, so the next gesture is accepted.
        refreshState = 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_zhi_bo_zhi_shuo;
    }
}
