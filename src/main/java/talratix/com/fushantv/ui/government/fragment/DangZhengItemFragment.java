/*
 * Shows one channel's news in a pull-to-refresh list backed by DangZhengAdapter. newInstance puts
 * the channel id into the arguments, init reads it and builds the refresh layout and adapter, and
 * onViewCreated starts the first refresh. refreshState marks what is in flight: 0 idle, 1 refresh,
 * 2 load-more. A gesture made while the other request is running is finished at once instead of
 * starting a second request. Pages from the network or from the cache both go through
 * onFinishLoading, which filters them, updates the adapter, moves the lastNewsid cursor and sets
 * the state back to idle, and an error also sets it back.
 */
package talratix.com.fushantv.ui.government.fragment;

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
import java.util.Iterator;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseFragment;
import talratix.com.fushantv.entities.CacheEntity;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.http.api.NewListApi;
import talratix.com.fushantv.ui.government.adapter.DangZhengAdapter;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.widgets.RefreshLayoutHeader;

import org.joda.time.LocalDateTime;

public class DangZhengItemFragment extends BaseFragment {
    @BindView(R.id.recylerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshlayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    public static String TABLAYOUT_FRAGMENT = "tab_fragment";

    private DangZhengAdapter adapter;
    /**
     * 0 means idle, 1 means a refresh is in flight and 2 means a load-more is in flight. Only
     * onFinishLoading and onError set it back to 0.
     */
    int refreshState = 0;

    private String channelid;

    /**
     * Cursor for load-more. It stays null until the first page with items arrives.
     */
    String lastNewsid;

    RefreshLayoutHeader headerView;

    public static DangZhengItemFragment newInstance(String channelid) {
        DangZhengItemFragment fragment = new DangZhengItemFragment();
        Bundle args = new Bundle();
        args.putString("Channelid", channelid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init() {
        if (getArguments() != null) {
            // The key "Channelid" must match the one newInstance writes.
            channelid = getArguments().getString("Channelid");
        }
        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter=new DangZhengAdapter(getActivity(),recyclerView);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onRefresh from the refresh layout, which issues the first request. This runs after
        // init has created the adapter.
        twinklingRefreshLayout.startRefresh();
    }

    private void initRefreshLayout() {
        headerView = new RefreshLayoutHeader(getActivity(), "XiangZhenItem" + channelid);
        headerView.setTextColor(Color.DKGRAY);
        twinklingRefreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(getActivity());
        twinklingRefreshLayout.setBottomView(loadingView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Only an idle fragment starts a request, so one refresh or load-more at most is
                // in flight.
                if (refreshState == 0) {
                    refreshState = 1;
                    // A refresh asks for the first page; lastNewsid moves only when a page
                    // arrives, so a failed refresh leaves it.
                    getNewsList();
                } else if (refreshState == 2) {
                    // A refresh made during a load-more only closes the refresh indicator, and the
                    // pending load-more carries on.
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
                    twinklingRefreshLayout.finishLoadmore();
                }

            }
        });
    }

    private void getNewsList() {
        // The host activity has to be an RxAppCompatActivity, or this cast throws
        // ClassCastException.
        NewListApi newListApi = new NewListApi(onNewListListener, (RxAppCompatActivity) getActivity());
        newListApi.setShowProgress(false);
        // A refresh sends a null cursor to fetch the first page, and a load-more continues from
        // lastNewsid.
        String last = refreshState == 1 ? null : lastNewsid;
        newListApi.setLast_newsid(last);
        // Long.valueOf throws NumberFormatException when channelid is not a decimal number.
        newListApi.setChannelid(Long.valueOf(channelid));
        // The uid is set only for a logged-in user, and the request path below uses whatever
        // getUid returns either way.
        if (UserManager.getUser() != null) {
            newListApi.setUid(UserManager.getUser().getUid());
        }
        // On the first page the cursor is null and is written into the path as that text.
        newListApi.setMothed("getXiangZhenNews/" + channelid + "/" + last + "/" + newListApi.getUid());
        HttpManager.getInstance().doHttpDeal(newListApi);
    }

    HttpOnNextListener<List<NewList>> onNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> newLists) {
            onFinishLoading(newLists);
        }

        @Override
        public void onCacheNext(String data) {
            super.onCacheNext(data);
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            // Cached bodies are wrapped in a CacheEntity, so the list is unwrapped before it gets
            // the same handling as a network page.
            CacheEntity<List<NewList>> entity = new Gson().fromJson(data, type);
            List<NewList> newLists = entity.getData();
            onFinishLoading(newLists);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Skips the view calls when the refresh layout is no longer bound. The state is still
            // reset, and lastNewsid is left unchanged.
            if (twinklingRefreshLayout != null) {
                twinklingRefreshLayout.finishLoadmore();
                twinklingRefreshLayout.finishRefreshing();
            }
            refreshState = 0;
        }
    };

    /**
     * Keeps only news types 10000, 50000 and 60000. A refresh replaces the data, a load-more
     * appends it, and lastNewsid becomes the last item of the page as served, kept or not, so the
     * next page starts after it even when every item was filtered out.
     */
    private void onFinishLoading(List<NewList> newLists) {
        // Taken before filtering. An empty page keeps the old cursor, so the next load-more sends
        // the same request again.
        String pageLastId = newLists.isEmpty() ? lastNewsid : newLists.get(newLists.size() - 1).getNewsId();
        Iterator<NewList> iterator = newLists.iterator();
        while (iterator.hasNext()) {
            NewList newList = iterator.next();
            // Removes the items in place through the iterator, so newLists afterwards holds only
            // the kept types.
            if(newList.getNewsType()!=10000&&newList.getNewsType()!=50000&&newList.getNewsType()!=60000){
                iterator.remove();
            }
        }
        // Without a bound layout, the adapter and the cursor are left untouched and only the state
        // is reset.
        if (twinklingRefreshLayout != null) {
            if (newLists.size() > 0) {
                if (refreshState == 1) {
                    // A refresh replaces the whole list, and the header records the local time of
                    // that refresh.
                    adapter.setData(newLists);
                    if (headerView != null) {
                        String time = LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                        headerView.setUpdateTime(time);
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
            lastNewsid = pageLastId;
        }
        // Runs on every path, so the next gesture can always start a request.
        refreshState = 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dang_zheng_item;
    }
}
