/*
 * Shows a pull-to-refresh news list for one channel, with a guide block above it, using a
 * TwinklingRefreshLayout and DangZhengAdapter. Each refresh or load-more gesture from idle calls
 * getDangWu, which sends the paged news request and a guide-block request. The news listener
 * passes pages to onFinishLoading, and the guide listener passes its list to the adapter.
 * refreshState is the shared gate: it is set before a request, blocks the other gesture meanwhile,
 * and returns to idle when the news request answers or fails. lastNewsid is the paging cursor,
 * taken from the last item of each non-empty page.
 */
package talratix.com.fushantv.ui.government.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.lang.reflect.Type;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.entities.CacheEntity;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.http.api.BlockListApi;
import talratix.com.fushantv.http.api.NewListApi;
import talratix.com.fushantv.ui.government.adapter.DangZhengAdapter;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.widgets.RefreshLayoutHeader;

import org.joda.time.LocalDateTime;

public class DangWuActivity extends BaseActivity {


    @BindView(R.id.dangwu_refreshlayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.dangwu_recylerview)
    RecyclerView recyclerView;

    private DangZhengAdapter adapter;
    RefreshLayoutHeader headerView;
    int refreshState = 0;//0 表示空闲状态，1表示刷新，2表示加载更多
    /**
     * Stays null until the first non-empty page arrives.
     */
    String lastNewsid; //传递给接口的上次的newsId
    /**
     * getDangWu sends the guide-block request only while this is non-null.
     */
    String guide = "100009910";
    //获取新闻列表监听
    HttpOnNextListener<List<NewList>> onNewListListener = new HttpOnNextListener<List<NewList>>() {

        @Override
        public void onNext(List<NewList> newLists) {
            // Fresh pages and cached pages both go through onFinishLoading, so they update the
            // adapter and the gate the same way.
            onFinishLoading(newLists);
        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);

            // The anonymous TypeToken subclass keeps the full generic type that erasure would
            // otherwise lose, so Gson can build the typed list inside CacheEntity.
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();

            List<NewList> newLists = new Gson().<CacheEntity<List<NewList>>>fromJson(string, type).getData();
            onFinishLoading(newLists);

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The null check covers a response that arrives after unbind has cleared the view
            // fields. Both gestures are closed because this listener does not know which one
            // started the request.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }

            refreshState = 0;
        }
    };
    //获取引导页列表监听
    HttpOnNextListener<List<NewList>> onBlockNewListListener = new HttpOnNextListener<List<NewList>>() {

        @Override
        public void onNext(List<NewList> newLists) {
                // Guide results go straight to the adapter and never touch refreshState or the
                // refresh layout.
                adapter.setGuideList(newLists);

        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);

            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            List<NewList> newLists = new Gson().<CacheEntity<List<NewList>>>fromJson(string, type).getData();
            adapter.setGuideList(newLists);

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The guide block carries no page: the news list request, which may still be running,
            // ends the gesture and resets the state.
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // init runs on every onStart, so coming back to the activity builds a new adapter and
        // registers the refresh listener again before onResume starts a refresh.
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dang_wu;
    }


    public void init(){
        navTitleView.setText(R.string.dang_wu);
        navRightButton.setVisibility(View.GONE);


        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DangZhengAdapter(this,recyclerView);
        adapter.setTag(3);
        adapter.setGuide("dangwu");
        recyclerView.setAdapter(adapter);

    }

    private void initRefreshLayout() {


        headerView = new RefreshLayoutHeader(this, "dangwu2015002000000000");
        headerView.setTextColor(Color.DKGRAY);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull while load-more runs is closed at once; a refresh asks for the first page,
                // and lastNewsid moves only when a page arrives, so a failed refresh leaves it.
                if (refreshState == 0) {
                    refreshState = 1;
                    getDangWu();


                } else if (refreshState == 2) {
                    refreshLayout.finishRefreshing();

                }

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Works like onRefresh in reverse: it runs only from idle, and a load-more during
                // a refresh is closed at once. If a load-more is already running, neither branch
                // runs, and the pending response closes the gesture.
                if (refreshState == 0) {
                    refreshState = 2;
                    getDangWu();

                } else if (refreshState == 1) {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startRefresh fires onRefresh, so each resume reloads the first page. It runs after
        // onStart's init, so the adapter and listener already exist.
        refreshLayout.startRefresh();
    }

    //初始化第一分类的接口
    private void getDangWu(){

        NewListApi newListApi = new NewListApi(onNewListListener,this);
        newListApi.setShowProgress(false);
        // A refresh sends a null cursor for the newest page. A load-more sends the id of the last
        // item received, so after a page ending in newsId "850" the next request continues after
        // "850".
        String last = refreshState == 1 ? null : lastNewsid;
        newListApi.setLast_newsid(last);
        newListApi.setChannelid(2015002000000000l);
        // The uid is set only when a user is logged in. Otherwise the last path segment is
        // whatever getUid returns unset.
        if (UserManager.getUser() != null){
            newListApi.setUid(UserManager.getUser().getUid());
        }
        // A null cursor is written into the path as the text "null" for the first page.
        newListApi.setMothed("getNews/"+"2015002000000000"+"/"+last+"/"+newListApi.getUid());
        HttpManager.getInstance().doHttpDeal(newListApi);

        if (guide != null) {
            BlockListApi blockListApi = new BlockListApi(onBlockNewListListener, this);
            blockListApi.setGuideid(guide);
            blockListApi.setRelated(false);
            blockListApi.setMothed("getBlockNews/"+guide);
            HttpManager.getInstance().doHttpDeal(blockListApi);
        }

    }

    private void onFinishLoading(List<NewList> newLists) {
        if (refreshLayout != null) {
            // A non-empty page either replaces the adapter data and stamps the header time
            // (refresh) or appends to the data (load-more). An empty page only closes the gesture
            // and keeps the data and the cursor.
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
                // The cursor moves on both refresh and load-more, so the next load-more continues
                // from the newest page received.
                lastNewsid = newLists.get(newLists.size() - 1).getNewsId();

            } else {
                if (refreshState == 1) {

                    refreshLayout.finishRefreshing();

                } else if (refreshState == 2) {

                    refreshLayout.finishLoadmore();

                }

            }
        }
        // The gate is reset even when refreshLayout is null, so a late response still leaves the
        // activity idle.
        refreshState =0;
    }
}
