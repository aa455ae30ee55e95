/*
 * Lists news for one fixed channel with pull-to-refresh and load-more. refreshState keeps the two
 * gestures apart: each sends a request only from idle, and while one runs the other is closed at
 * once. getVideoList builds the request from the lastNewsid cursor. Fresh and cached results both
 * go to onFinishLoading, which moves the cursor, keeps the allowed news types, replaces or appends
 * the adapter data, ends the matching animation and returns to idle. Errors only end the
 * animations and return to idle.
 */
package talratix.com.fushantv.ui.news.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.entities.CacheEntity;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.http.api.NewListApi;
import talratix.com.fushantv.ui.news.adapter.NewAdapter;
import talratix.com.fushantv.widgets.RefreshLayoutHeader;

import org.joda.time.LocalDateTime;

public class ZiXunTypeActivity extends BaseActivity {
    public static String TABLAYOUT_FRAGMENT = "zixun_activity";
    private String channelid;
    private String type;

    RefreshLayoutHeader headerView;
    /**
     * 0 is idle, 1 is a refresh in flight and 2 is a load-more in flight; only onFinishLoading and
     * onError set it back to 0.
     */
    int refreshState = 0;
    String lastNewsid;
    String guide;

    @BindView(R.id.news_recylerview)
    RecyclerView recyclerView;
    @BindView(R.id.news_refreshlayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    private NewAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_zi_xun_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelid = getIntent().getStringExtra("channelid");
        type = getIntent().getStringExtra("type");
        twinklingRefreshLayout.startRefresh();
        init();
    }

    private void initRefreshLayout() {
        // The channelid extra is used only to key this header; the request itself always names a
        // fixed channel.
        headerView = new RefreshLayoutHeader(this, "news" + channelid);
        headerView.setTextColor(Color.DKGRAY);
        twinklingRefreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        twinklingRefreshLayout.setBottomView(loadingView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull made while a load-more is in flight (state 2) is closed straight away, so
                // the two requests never overlap and the load-more result still lands as an
                // append.
                if (refreshState == 0) {
                    refreshState = 1;
                    // A refresh starts from the newest items; the cursor moves only when a page
                    // arrives, so a failed refresh leaves it.
                    getVideoList();
                } else if (refreshState == 2) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (refreshState == 0) {
                    refreshState = 2;
                    getVideoList();
                } else if (refreshState == 1) {
                    twinklingRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    public void init() {
        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewAdapter(this, recyclerView);
        adapter.setGuide(TextUtils.isEmpty(guide)? null : guide);
        adapter.setTag(0);
        recyclerView.setAdapter(adapter);
    }

    HttpOnNextListener<List<NewList>> onVideoListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> newLists) {

            for (int i = 0 ; i <= newLists.size() -1 ; i++){

                // Every item is given type 2 before it reaches onFinishLoading, and the cached
                // path does the same.
                newLists.get(i).setType(2);
            }

            onFinishLoading(newLists);
        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
            // The TypeToken subclass keeps the generic type at runtime, so Gson can build a
            // CacheEntity holding a List of NewList from the cached JSON, whose data holds the
            // page.
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> cacheEntity = new Gson().fromJson(string, type);
            List<NewList> lists = cacheEntity.getData();
            for (int i = 0 ; i <= lists.size() -1 ; i++){

                lists.get(i).setType(2);
            }
            onFinishLoading(lists);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The view fields are nulled on unbind, so a reply that arrives after the screen is
            // gone skips the layout calls.
            if (twinklingRefreshLayout != null) {
                twinklingRefreshLayout.finishLoadmore();
                twinklingRefreshLayout.finishRefreshing();
            }
            // Returning to idle lets the next gesture start; lastNewsid is left unchanged, so a
            // retried load-more asks for the same page again.
            refreshState = 0;
        }
    };

    private void getVideoList(){

        NewListApi newListApi = new NewListApi(onVideoListListener, this);
        newListApi.setShowProgress(false);
        newListApi.setPage_count(6);
        // A refresh (state 1) sends a null cursor to fetch from the newest items. A load-more
        // sends the id of the last item of the previous page, so each scroll continues after it.
        String last = refreshState == 1 ? null : lastNewsid;
        newListApi.setLast_newsid(last);
        newListApi.setChannelid(15013025000000000L);
        // The cursor is concatenated as is, so the first page sends the text "null" as the cursor.
        newListApi.setMothed("getDianBoTwo/15013025000000000/"+ last + "/"  + newListApi.getUid());
        HttpManager.getInstance().doHttpDeal(newListApi);
    }

    private void onFinishLoading(List<NewList> list) {
        // The cursor is the id of the last item returned, so a page that the filter empties still
        // moves paging on.
        if (list.size() > 0) {
            lastNewsid = list.get(list.size() - 1).getNewsId();
        }
        // Only news types 10000, 50000 and 60000 stay, and removal goes through the iterator so
        // the list can change while it is walked. If 2 of 6 items are other types, 4 are shown; if
        // all 6 are, nothing is added but the animation still ends.
        Iterator<NewList> iterator = list.iterator();
        while (iterator.hasNext()) {
            NewList newList = iterator.next();

            if(newList.getNewsType() != 10000 && newList.getNewsType() != 50000 && newList.getNewsType() != 60000){

                iterator.remove();
            }
        }
        if (twinklingRefreshLayout != null) {
            if (list.size() > 0) {
                // A refresh replaces the adapter's data and stamps the header with the current
                // time; a load-more appends to the existing data.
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
            } else if (refreshState == 1) {
                twinklingRefreshLayout.finishRefreshing();
            } else if (refreshState == 2) {
                twinklingRefreshLayout.finishLoadmore();
            }
        }
        // The state is reset even if the layout has been unbound, so no gesture stays blocked by a
        // stale state.
        refreshState = 0;
    }
}
