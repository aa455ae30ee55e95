/*
 * Shows the child channels under one parent channel as a two-column grid with pull-to-refresh. A
 * refresh sets refreshState to 1 and calls getXiangZhenList, which asks XiangZhenNewsIDApi for the
 * children of channelid. The reply, live or cached, reaches onFinishLoading, which fills the
 * adapter, ends the animation and sets the state back to 0. Load-more is switched off in init, so
 * the listener's load-more branch and the append path are not reached while that setting stays
 * off.
 */
package talratix.com.fushantv.ui.news.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import talratix.com.fushantv.entities.ChildrenChannel;
import talratix.com.fushantv.http.api.XiangZhenNewsIDApi;
import talratix.com.fushantv.ui.news.adapter.XiangZhenAdapter;
import talratix.com.fushantv.widgets.RefreshLayoutHeader;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDateTime;

public class XiangZhenFragment extends BaseFragment {
    /**
     * Bundle key for the parent channel id, the same string NewFragment uses.
     */
    public static String TABLAYOUT_FRAGMENT = "tab_fragment";
    @BindView(R.id.xiangZhenRefreshlayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.xiangZhenRecyclerView)
    RecyclerView recyclerView;
    XiangZhenAdapter adapter;

    //刷新状态
    int refreshState = 0;

    String lastNewsid;
    private long channelid;
    String guide;
    RefreshLayoutHeader headerView;

    /**
     * Takes no guide, unlike NewFragment.newInstance; only the channel id goes into the bundle.
     */
    public static XiangZhenFragment newInstance(long channelid){
        XiangZhenFragment fragment = new XiangZhenFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(TABLAYOUT_FRAGMENT, channelid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers the listener's onRefresh, which makes the first request, so init must have set
        // the listener first.
        twinklingRefreshLayout.startRefresh();
    }

    @Override
    protected void init() {
        // Turned off before the listener is set, so only pull-to-refresh starts requests.
        twinklingRefreshLayout.setEnableLoadmore(false);
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        if (getArguments() != null) {
            // channelid stays 0 when there are no arguments, and that 0 is then sent as the parent
            // id.
            channelid = getArguments().getLong(TABLAYOUT_FRAGMENT);
        }
        initRefreshLayout();
        adapter = new XiangZhenAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        // Uses the same "news" plus channel id key as NewFragment, so the same id in both
        // fragments gives the same key.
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
                // A refresh starts only when idle and clears the cursor before asking.
                if (refreshState == 0) {
                    refreshState = 1;
                    lastNewsid = null;
                    getXiangZhenList();
                } else if (refreshState == 2) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Only reachable if load-more is switched back on.
                if (refreshState == 0) {
                    refreshState = 2;
                    getXiangZhenList();
                } else if (refreshState == 1) {
                    twinklingRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    private void getXiangZhenList() {
        // The host must be an RxAppCompatActivity, or this cast throws ClassCastException.
        XiangZhenNewsIDApi xiangZhenNewsIDApi = new XiangZhenNewsIDApi(onXiangZhenNewsIDListener, (RxAppCompatActivity) getActivity());
        xiangZhenNewsIDApi.setShowProgress(false);
        // The parent id is sent as text, for example 7 becomes "7", and the request carries no
        // paging cursor.
        xiangZhenNewsIDApi.setPid(String.valueOf(channelid));
        HttpManager.getInstance().doHttpDeal(xiangZhenNewsIDApi);
    }

    /**
     * A null refresh layout means the view was destroyed before the reply came, and then only the
     * state is reset.
     */
    private void onFinishLoading(List<ChildrenChannel> lists) {
        if (twinklingRefreshLayout != null) {
            // An empty reply keeps the cells already shown and only stops the animation.
            if (lists.size() > 0) {
                if (refreshState == 1) {
                    // A refresh replaces the grid and stamps the header with the current time; the
                    // append branch below needs load-more to be enabled.
                    adapter.setData(lists);
                    if (headerView != null) {
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    }
                    twinklingRefreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    adapter.addAll(lists);
                    twinklingRefreshLayout.finishLoadmore();
                }
            } else {
                if (refreshState == 1) {
                    twinklingRefreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    twinklingRefreshLayout.finishLoadmore();
                }
            }
        }
        // Reset in every case, so the next pull can start a request.
        refreshState = 0;
    }

    HttpOnNextListener<List<ChildrenChannel>> onXiangZhenNewsIDListener = new HttpOnNextListener<List<ChildrenChannel>>() {
        @Override
        public void onNext(List<ChildrenChannel> childrenChannelList) {
            onFinishLoading(childrenChannelList);
        }

        // A cached reply is JSON wrapped in CacheEntity, parsed with a TypeToken and handled the
        // same way as a live list.
        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
            //缓存处理
            Gson gson = new Gson();
            Type type = new TypeToken<CacheEntity<List<ChildrenChannel>>>() {
            }.getType();
            CacheEntity<List<ChildrenChannel>> cacheEntity = gson.fromJson(string, type);
            List<ChildrenChannel> childrenChannels = cacheEntity.getData();
            onFinishLoading(childrenChannels);
        }

        // Ends both animations because either may be running, and returns to idle.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The layout resource; the binding looks up its two views by id.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_xiang_zhen;
    }
}
