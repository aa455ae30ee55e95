/*
 * Shows the government-affairs news list for the fixed channel 2015001000000000, with the same
 * refresh, load-more and refreshState handling as the party list. On each fetch it also sends a
 * block request for the guide id, and that result fills the adapter's guide list. The block
 * request never touches refreshState or the gestures, so only the list request's callbacks end a
 * gesture. When a user is logged in, their uid is added to the list request and its method string.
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

public class ZhengWuActivity extends BaseActivity {

    /**
     * Its key is "zhengwu" plus the fixed channel id; onFinishLoading writes the last refresh time
     * into it.
     */
    RefreshLayoutHeader headerView;

    @BindView(R.id.zhengwu_refreshlayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.zhengwu_recylerview)
    RecyclerView recyclerView;
    /**
     * Marked with tag 2 and the guide id in init; it receives both the news items and the guide
     * list.
     */
    private DangZhengAdapter adapter;

    /**
     * 上一次刷新或加载数据中最后一个数据的id
     */
    String lastNewsid;

    /**
     * 刷新状态：0 空闲，1 刷新中，2 加载更多中
     */
    int refreshState = 0;


    /**
     * The guide id is given to the adapter and used for the block request; a null value would skip
     * that request.
     */
    String guide = "100009909";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zheng_wu;
    }

    public void init() {
        navRightButton.setVisibility(View.GONE);
        initRefreshLayout();
        navTitleView.setText(R.string.zheng_wu);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DangZhengAdapter(this, recyclerView);
        adapter.setTag(2);
        adapter.setGuide(guide);
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        headerView = new RefreshLayoutHeader(this, "zhengwu" + 2015001000000000L);
        headerView.setTextColor(Color.DKGRAY);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh asks for the first page; lastNewsid moves only when a page arrives, so
                // a failed refresh leaves it.
                if (refreshState == 0) {
                    refreshState = 1;
                    getZhengWu();
                } else if (refreshState == 2) {
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // A pull-up starts a request only when idle; during a refresh it is closed at
                // once.
                if (refreshState == 0) {
                    refreshState = 2;
                    getZhengWu();
                } else if (refreshState == 1) {
                    refreshLayout.finishLoadmore();
                }
            }

        });
    }

    /**
     * Each result replaces the adapter's guide list whether it came from the network or from the
     * cache; nothing is done with refreshState.
     */
    HttpOnNextListener<List<NewList>> onBlockNewListListener = new HttpOnNextListener<List<NewList>>() {

        @Override
        public void onNext(List<NewList> newLists) {
            adapter.setGuideList(newLists);
        }

        @Override
        public void onCacheNext(String s) {
            super.onCacheNext(s);
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {}.getType();
            CacheEntity<List<NewList>> entity = new Gson().fromJson(s, type);
            List<NewList> newLists = entity.getData();
            adapter.setGuideList(newLists);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Only the list request, which may still be running, ends the gesture and resets the
            // state.
        }
    };

    /**
     * This listener handles the paged news list; it alone drives onFinishLoading and the state
     * reset.
     */
    HttpOnNextListener<List<NewList>> onNewListListener = new HttpOnNextListener<List<NewList>>() {

        @Override
        public void onNext(List<NewList> newLists) {
            onFinishLoading(newLists);
        }

        @Override
        public void onCacheNext(String s) {
            super.onCacheNext(s);
            // Cached text is unwrapped from CacheEntity the same way as live data.
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {}.getType();
            CacheEntity<List<NewList>> entity = new Gson().fromJson(s, type);
            List<NewList> newLists = entity.getData();
            onFinishLoading(newLists);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Both gestures are finished because either may be open; the null check covers unbound
            // views.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            refreshState = 0;
        }
    };

    /**
     * 获取政务
     */
    private void getZhengWu() {
        NewListApi newListApi = new NewListApi(onNewListListener, this);
        newListApi.setShowProgress(false);
        // A null cursor on refresh asks for the first page; a load-more continues from lastNewsid.
        String last = refreshState == 1 ? null : lastNewsid;
        newListApi.setLast_newsid(last);
        newListApi.setChannelid(2015001000000000L);
        // The uid is set only for a logged-in user; otherwise the request keeps whatever uid
        // NewListApi already holds.
        if (UserManager.getUser() != null) {
            newListApi.setUid(UserManager.getUser().getUid());
        }
        // Channel, cursor and uid are joined with slashes, e.g. "getNews/2015001000000000/null/"
        // followed by the uid for a refresh.
        newListApi.setMothed("getNews/2015001000000000/" + last + "/" + newListApi.getUid());
        HttpManager.getInstance().doHttpDeal(newListApi);
        // Runs on both refresh and load-more, so the guide list is fetched again with every page.
        if (guide != null) {
            BlockListApi blockListApi = new BlockListApi(onBlockNewListListener, this);
            blockListApi.setGuideid(guide);
            blockListApi.setRelated(false);
            blockListApi.setMothed("getBlockNews/" + guide);
            HttpManager.getInstance().doHttpDeal(blockListApi);
        }
    }

    /**
     * 刷新或加载结束后，更新UI。
     */
    private void onFinishLoading(List<NewList> newLists) {
        if (refreshLayout != null) {
            // An empty page leaves the list and the cursor as they were and only closes the
            // gesture.
            if (newLists.size() > 0) {
                if (refreshState == 1) {
                    adapter.setData(newLists);
                    if (headerView != null) {
                        String time = LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                        headerView.setUpdateTime(time);
                    }
                    refreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    adapter.addAll(newLists);
                    refreshLayout.finishLoadmore();
                }
                // The cursor moves to the last item of the page that arrived.
                lastNewsid = newLists.get(newLists.size() - 1).getNewsId();
            } else {
                if (refreshState == 1) {
                    refreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    refreshLayout.finishLoadmore();
                }
            }
        }
        // Reset even when the views are gone, so a later gesture can still start a request.
        refreshState = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen refreshes the list and fetches the guide list again.
        refreshLayout.startRefresh();
    }
}
