/*
 * Shows a paged news list for one channel, whose id comes from the "channelid" intent extra.
 * Pulling down fetches the first page and replaces the adapter's items; pulling up fetches the
 * items after lastNewsid and appends them. refreshState makes sure only one request runs at a
 * time. Live and cached responses both go through onFinishLoading, which updates the list and the
 * cursor and then resets the state. onError ends both gestures and resets the state, and onResume
 * starts a refresh on every return to the screen.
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
import talratix.com.fushantv.http.api.NewListApi;
import talratix.com.fushantv.ui.government.adapter.DangZhengAdapter;
import talratix.com.fushantv.widgets.RefreshLayoutHeader;

import org.joda.time.LocalDateTime;

public class DangZhengListActivity extends BaseActivity {

    /**
     * Built in initRefreshLayout with the key "dangzhenglist" plus the channel id, so each channel
     * gets its own key; onFinishLoading writes the refresh time into it.
     */
    RefreshLayoutHeader headerView;

    @BindView(R.id.refreshlayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    DangZhengAdapter adapter;

    /**
     * 上一次刷新或加载数据中最后一个数据的id
     */
    String lastNewsid;

    /**
     * 刷新状态：0 空闲，1 刷新中，2 加载更多中
     */
    int refreshState =0;

    /**
     * Channel id from the intent, or 2016001000000000 if the extra is missing; it is used in the
     * request, the header key and the method string.
     */
    long channelid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before init(), because initRefreshLayout builds the header key from channelid.
        channelid = getIntent().getLongExtra("channelid",2016001000000000L);
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dang_zheng_list;
    }

    public void init(){
        String title = getIntent().getStringExtra("title");
        navTitleView.setText(title);
        navRightButton.setVisibility(View.GONE);
        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DangZhengAdapter(this ,recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        // For the default channel the key is "dangzhenglist2016001000000000".
        headerView = new RefreshLayoutHeader(this ,"dangzhenglist"+channelid);
        headerView.setTextColor(Color.DKGRAY);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh starts only when nothing is running; if a load-more is in flight (state
                // 2), the refresh gesture is closed at once, and a second refresh during a refresh
                // is ignored.
                if (refreshState ==0) {
                    refreshState = 1;
                    // A refresh fetches the first page instead of continuing after the last item;
                    // the cursor moves only when a page arrives, so a failed refresh leaves it.
                    getDangWu();
                }else if (refreshState==2){
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // This mirrors onRefresh: a pull-up during a refresh (state 1) is closed at once
                // without starting a request.
                if (refreshState ==0) {
                    refreshState = 2;
                    getDangWu();
                }else if (refreshState ==1){
                    refreshLayout.finishLoadmore();
                }
            }

        });
    }

    /**
     * A single listener serves both gestures; onFinishLoading reads refreshState to tell a refresh
     * from a load-more.
     */
    HttpOnNextListener<List<NewList>> onNewListListener = new HttpOnNextListener<List<NewList>>(){

        @Override
        public void onNext(List<NewList> newLists) {
            onFinishLoading(newLists);
        }
        @Override
        public void onCacheNext(String s) {
            super.onCacheNext(s);
            // Cached text is the JSON of a CacheEntity wrapper; the list is unwrapped with getData
            // and then follows the same path as live data.
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {}.getType();
            CacheEntity<List<NewList>> entity = new Gson().fromJson(s, type);
            List<NewList> newLists = entity.getData();
            onFinishLoading(newLists);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Either gesture may be open, so both are finished; the null check covers views
            // already cleared by unbind.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            refreshState = 0;
        }
    };

    /**
     * 获取党务
     */
    private void getDangWu(){
        NewListApi newListApi = new NewListApi(onNewListListener, this);
        newListApi.setShowProgress(false);
        // A refresh sends a null cursor so the first page comes back; a load-more sends the last
        // id it has seen.
        String last = refreshState == 1 ? null : lastNewsid;
        newListApi.setLast_newsid(last);
        newListApi.setChannelid(channelid);
        // The method string joins the channel and the cursor, e.g. "getNews2016001000000000null"
        // for a refresh of the default channel, so each page has a different string.
        newListApi.setMothed("getNews" + channelid + last);
        HttpManager.getInstance().doHttpDeal(newListApi);
    }

    /**
     * 刷新或加载结束后，更新UI。
     */
    private void onFinishLoading(List<NewList> newLists){
        // When the views are unbound, nothing in the UI is touched, but the state is still reset
        // below.
        if (refreshLayout!=null) {
            // An empty page only ends the open gesture; the list and lastNewsid stay as they were,
            // so the next load-more asks for the same cursor again.
            if (newLists.size() > 0) {
                if (refreshState == 1) {
                    adapter.setData(newLists);
                    if (headerView !=null){
                        String time = LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                        headerView.setUpdateTime(time);
                    }
                    refreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    adapter.addAll(newLists);
                    refreshLayout.finishLoadmore();
                }
                // The cursor becomes the last item's id after a refresh or a load-more, so the
                // next load-more continues from the end of the list that is shown.
                lastNewsid = newLists.get(newLists.size() - 1).getNewsId();
            }else{
                if (refreshState == 1) {
                    refreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    refreshLayout.finishLoadmore();
                }
            }
        }
        // Reset on every path so the next gesture can start a request.
        refreshState = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen triggers a refresh, which asks for the first page and
        // replaces the list.
        refreshLayout.startRefresh();
    }
}
