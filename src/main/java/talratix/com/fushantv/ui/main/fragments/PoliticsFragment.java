/*
 * Shows a paged news list for one channel in a pull-to-refresh list, plus a separate guide block
 * handed to the same adapter. Refresh and load-more both go through getDangZheng, which sends the
 * list request and, when guide is set, the guide-block request. refreshState is the shared state
 * that keeps one list operation running at a time, and each list response or error sets it back to
 * idle. lastNewsid is the paging cursor, taken from the last item of each non-empty page.
 */
package talratix.com.fushantv.ui.main.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseFragment;
import talratix.com.fushantv.entities.CacheEntity;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.http.api.BlockListApi;
import talratix.com.fushantv.http.api.NewListApi;
import talratix.com.fushantv.ui.news.adapter.NewAdapter;
import talratix.com.fushantv.widgets.RefreshLayoutHeader;

import org.joda.time.LocalDateTime;

public class PoliticsFragment extends BaseFragment {
    @BindView(R.id.politics_refreshlayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.politics_recylerview)
    RecyclerView recylerview;

    private NewAdapter adapter;
    RefreshLayoutHeader headerView;
    /**
     * 0 means idle, 1 means a pull-down refresh is in flight and 2 means a load-more is in flight.
     * The listener callbacks set it, and onFinishLoading and onError reset it to 0.
     */
    int refreshState = 0;

    /**
     * Id of the last item of the most recent non-empty page. It is sent as the cursor on load-more
     * and stays null until a page arrives.
     */
    String lastNewsid;

    /**
     * Passed to the adapter and to the guide-block request; getDangZheng skips that request when
     * this is null.
     */
    String guide = "100009908";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers the layout's refresh, which the listener set in initRefreshLayout handles by
        // asking for the first page.
        refreshLayout.startRefresh();
    }

    @Override
    protected void init() {
        initRefreshLayout();
        recylerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewAdapter(getActivity(), recylerview);
        adapter.setTag(1);
        adapter.setGuide(guide);
        adapter.setNoComments(true);
        recylerview.setAdapter(adapter);

    }

    private void initRefreshLayout() {
        //设置头部
        headerView = new RefreshLayoutHeader(getActivity(), "politics2015000000000000");
        headerView.setTextColor(Color.DKGRAY);
        refreshLayout.setHeaderView(headerView);
        // 设置底部加载视图
        LoadingView bottomview = new LoadingView(getActivity());
        refreshLayout.setBottomView(bottomview);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh only starts when idle and asks for the first page again. The cursor
                // moves only when a page arrives, so a failed refresh leaves it for load-more.
                if (refreshState == 0) {
                    refreshState = 1;
                    getDangZheng();
                } else if (refreshState == 2) {
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (refreshState == 0) {
                    refreshState = 2;
                    getDangZheng();
                } else if (refreshState == 1) {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    private void getDangZheng() {
        NewListApi api = new NewListApi(onNewListListener, (RxAppCompatActivity) getActivity());
        api.setShowProgress(false);
        // A refresh sends a null cursor to get the first page, and a load-more sends lastNewsid to
        // get the items after it.
        String last = refreshState == 1 ? null : lastNewsid;
        api.setLast_newsid(last);
        api.setChannelid(2015000000000000L);
        // The cursor is appended to the method string, so each page gets its own string. String
        // concatenation turns a null cursor into the text null.
        api.setMothed("getNews2015000000000000" + last);
        HttpManager.getInstance().doHttpDeal(api);
        // The guide block is requested again with every list request, refresh or load-more, and
        // its result only replaces the adapter's guide list.
        if (guide != null) {
            BlockListApi blockApi = new BlockListApi(onBlockNewListListener, (RxAppCompatActivity) getActivity());
            blockApi.setGuideid(guide);
            blockApi.setRelated(false);
            blockApi.setMothed("getBlockNews/" + guide);
            HttpManager.getInstance().doHttpDeal(blockApi);
        }
    }

    /**
     * Live and cached list responses both go through onFinishLoading. On error both indicators are
     * closed and the state returns to idle, so the next gesture can start a request.
     */
    HttpOnNextListener<List<NewList>> onNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> newLists) {
            onFinishLoading(newLists);
        }

        @Override
        public void onCacheNext(String result) {
            super.onCacheNext(result);
            // The cached payload is the JSON of a CacheEntity wrapper. The TypeToken keeps the
            // full generic type for Gson, which a plain class literal would lose to erasure.
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> entity = new Gson().fromJson(result, type);
            List<NewList> newlist = entity.getData();
            onFinishLoading(newlist);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The bound view is nulled on unbind and may be gone when a response arrives, so the
            // indicators are touched only while it is set.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            refreshState = 0;
        }
    };

    /**
     * Feeds only the adapter's guide list and never reads or changes refreshState.
     */
    HttpOnNextListener<List<NewList>> onBlockNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> newLists) {
            adapter.setGuideList(newLists);
        }

        @Override
        public void onCacheNext(String result) {
            super.onCacheNext(result);
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> entity = new Gson().fromJson(result, type);
            List<NewList> newlist = entity.getData();
            adapter.setGuideList(newlist);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A guide-block failure leaves the indicators and the state to the main list request,
            // which may still be running.
        }
    };

    /**
     * A refresh page replaces the adapter data and stamps the header time, and a load-more page is
     * appended. A non-empty page moves the cursor to its last item's id, while an empty page only
     * closes the active indicator and leaves the cursor where it was.
     */
    private void onFinishLoading(List<NewList> newLists) {
        if (refreshLayout != null) {
            if (newLists.size() > 0) {
                if (refreshState == 1) {
                    adapter.setData(newLists);
                    if (headerView != null) {
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    }
                    refreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    adapter.addAll(newLists);
                    refreshLayout.finishLoadmore();
                }
                // Example: if the page's last item has id 57, the next load-more asks for the
                // items after 57.
                lastNewsid = newLists.get(newLists.size() - 1).getNewsId();
            } else {
                if (refreshState == 1) {
                    refreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    refreshLayout.finishLoadmore();
                }
            }
        }
        // The reset happens even when the view is gone, so a late response cannot leave the state
        // stuck at 1 or 2.
        refreshState = 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_politics;
    }
}
