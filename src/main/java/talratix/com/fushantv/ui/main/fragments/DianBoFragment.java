/*
 * Shows a two-column grid of on-demand video channels that is filled by pull-to-refresh. Opening
 * the view starts a refresh. The refresh listener then issues one request through HttpManager. The
 * live reply (onNext) and a cached JSON reply (onCacheNext) both end in onFinishLoading, which
 * fills the adapter and closes the refresh header. The field refreshState is shared by the
 * listener and the callbacks: it is set to 1 before a request and back to 0 when any reply or
 * error arrives, so a second pull during a running request issues no new request.
 */
package talratix.com.fushantv.ui.main.fragments;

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
import talratix.com.fushantv.entities.VodChannel;
import talratix.com.fushantv.http.api.video.VodChannelApi;
import talratix.com.fushantv.ui.dianbo.adapter.DianBoAdapter;
import talratix.com.fushantv.widgets.RefreshLayoutHeader;

import org.joda.time.LocalDateTime;

public class DianBoFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;

    DianBoAdapter adapter;

    /**
     * 0 means no request is running and 1 means a refresh request is running; 2 selects the
     * load-more branches in the listener and in onFinishLoading.
     */
    int refreshState = 0;

    RefreshLayoutHeader headerView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initRefreshLayout() {
        headerView = new RefreshLayoutHeader(getActivity(), "fushandianbo");
        headerView.setTextColor(Color.DKGRAY);
        twinklingRefreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(getActivity());
        twinklingRefreshLayout.setBottomView(bottomView);
        // A pull only sends a request when idle (state 0). With state 2 it just closes the header,
        // and with state 1 it leaves the header spinning until the reply already in flight
        // arrives.
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                if (refreshState == 0) {
                    refreshState = 1;
                    getDianBoList();
                } else if (refreshState == 2) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting the refresh from code runs the listener set in initRefreshLayout, so the first
        // list load takes the same path as a user pull.
        twinklingRefreshLayout.startRefresh();
    }

    @Override
    protected void init() {
        // With load-more switched off, only the refresh header can start a request.
        twinklingRefreshLayout.setEnableLoadmore(false);
        initRefreshLayout();
        GridLayoutManager manager=new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(manager);
        adapter=new DianBoAdapter(getActivity(),recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void getDianBoList() {
        VodChannelApi api = new VodChannelApi(onDianBoListListener, (RxAppCompatActivity) getActivity());
        // The same channel id is repeated inside the method string set below, so the two must be
        // changed together.
        api.setChannelid("15013000000000000");
        api.setShowProgress(false);
        api.setCache(true);
        api.setMothed("getDianBo"+"15013000000000000"+"Channelid");
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Applies a reply according to the current state. With state 1 and, say, 6 channels, the grid
     * is replaced by those 6, the header shows the current time as yyyy-MM-dd HH:mm:ss, and
     * refreshing ends. With state 2 the items are appended instead. The null check on the layout
     * skips all UI work once unbind has cleared the views.
     */
    private void onFinishLoading(List<VodChannel> list) {
        if (twinklingRefreshLayout != null) {
            // A reply without data (live or cached) gives a null list, handled like an empty one.
            if (list != null && list.size() > 0) {
                if (refreshState == 1) {
                    adapter.setData(list);
                    if (headerView != null) {
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    }
                    twinklingRefreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    adapter.addAll(list);
                    twinklingRefreshLayout.finishLoadmore();
                }
            }else {
                if (refreshState == 1) {
                    twinklingRefreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    twinklingRefreshLayout.finishLoadmore();
                }
            }
        }
        // The reset runs even when the views are gone, so a later pull is not blocked by a stale
        // state of 1.
        refreshState = 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dian_bo;
    }

    HttpOnNextListener<List<VodChannel>> onDianBoListListener = new HttpOnNextListener<List<VodChannel>>() {
        @Override
        public void onNext(List<VodChannel> vodChannelList) {
            onFinishLoading(vodChannelList);
        }
        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
            // The TypeToken keeps the full generic type CacheEntity<List<VodChannel>> so Gson can
            // build the wrapped list. The wrapper's data then takes the same path as a live reply.
            Type type = new TypeToken<CacheEntity<List<VodChannel>>>() {
            }.getType();
            CacheEntity<List<VodChannel>> cacheEntity = new Gson().fromJson(string, type);
            List<VodChannel> data = cacheEntity.getData();
            onFinishLoading(data);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Both finish calls are made because the error path does not check which kind of
            // request was running.
            if (twinklingRefreshLayout != null) {
                twinklingRefreshLayout.finishLoadmore();
                twinklingRefreshLayout.finishRefreshing();
            }
            refreshState = 0;
        }
    };
}
