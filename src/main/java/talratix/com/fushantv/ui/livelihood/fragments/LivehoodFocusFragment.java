/*
 * Shows a pull-to-refresh, load-more list of NewList items for one fixed channel. A pull or a
 * load-more gesture sets refreshState and calls getNewsList, which builds a NewListApi request;
 * its results come back through onNewsListListener, from the network or from a cached JSON string,
 * and both paths end in onFinishLoading. That method replaces or extends the adapter's data,
 * stores the last item's id as the paging cursor, ends the gesture and returns the state to idle.
 * Because refreshState is shared, only one request runs at a time, and a second gesture that
 * starts during a request is ended at once.
 */
package talratix.com.fushantv.ui.livelihood.fragments;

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
import talratix.com.fushantv.http.api.NewListApi;
import talratix.com.fushantv.ui.livelihood.adapter.FocusAdapter;
import talratix.com.fushantv.widgets.RefreshLayoutHeader;

import org.joda.time.LocalDateTime;

public class LivehoodFocusFragment extends BaseFragment{
    @BindView(R.id.stripone_refreshlayout)
    TwinklingRefreshLayout striponeRefreshlayout;

    @BindView(R.id.list)
    RecyclerView recyclerView;

    // 0 = idle, 1 = refreshing, 2 = loading more
    int refreshState = 0;
    /**
     * newsId of the last item in the most recent non-empty page, sent as the cursor on the next
     * load-more request.
     */
    String lastNewsid;

    private FocusAdapter adapter;
    RefreshLayoutHeader headerView;

    /**
     * Network results and cached results both go into onFinishLoading, so both paths reset the
     * state in the same way.
     */
    HttpOnNextListener<List<NewList>> onNewsListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> news) {
            onFinishLoading(news);
        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
            // The cached string is a JSON CacheEntity that wraps the list, and Gson needs a
            // TypeToken to keep the generic element type.
            Type sType = new TypeToken<CacheEntity<List<NewList>>>(){}.getType();
            List<NewList> news = ((CacheEntity<List<NewList>>)new Gson().fromJson(string,sType)).getData();
            onFinishLoading(news);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The layout field can be null after the views are unbound, so it is checked before
            // the gesture is ended.
            if (striponeRefreshlayout != null) {
                striponeRefreshlayout.finishLoadmore();
                striponeRefreshlayout.finishRefreshing();
            }
            // Going back to idle after an error lets the next pull or load-more start a request
            // again.
            refreshState = 0;
        }
    };
    @Override
    protected void init() {
        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FocusAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting the refresh programmatically fires onRefresh, which is what loads the first
        // page when the view appears.
        striponeRefreshlayout.startRefresh();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_strip_one;
    }

    private void initRefreshLayout() {
        headerView = new RefreshLayoutHeader(getActivity(),"livehoodfocus");
        headerView.setTextColor(Color.DKGRAY);
        striponeRefreshlayout.setHeaderView(headerView);
        final LoadingView loadingView = new LoadingView(getActivity());
        striponeRefreshlayout.setBottomView(loadingView);
        striponeRefreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh asks for the first page; lastNewsid moves only when a page arrives, so
                // a failed refresh leaves it.
                if (refreshState == 0) {
                    refreshState = 1;
                    getNewsList();
                } else if (refreshState == 2) {
                    // A pull that starts while a load-more is running is ended right away, so no
                    // second request is sent.
                    striponeRefreshlayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more runs only from the idle state; while a refresh is running, the
                // load-more gesture is ended without a request.
                if (refreshState == 0) {
                    refreshState = 2;
                    getNewsList();
                } else if (refreshState == 1) {
                    striponeRefreshlayout.finishLoadmore();
                }
            }
        });
    }

    private void getNewsList() {
        NewListApi newListApi = new NewListApi(onNewsListListener, (RxAppCompatActivity)getActivity());
        newListApi.setShowProgress(false);
        // A refresh sends a null cursor to get the first page. A load-more sends lastNewsid, for
        // example the newsId of the last item of the previous page.
        String last = refreshState == 1 ? null : lastNewsid;
        newListApi.setLast_newsid(last);
        newListApi.setChannelid(2013000000000000L);
        // String concatenation turns a null cursor into the text "null", so a refresh uses the
        // name "getNews2013000000000000null" and every load-more name carries its own cursor.
        newListApi.setMothed("getNews2013000000000000"+last);
        HttpManager.getInstance().doHttpDeal(newListApi);
    }

    private void onFinishLoading(List<NewList> news) {
        if (striponeRefreshlayout != null) {
            // An empty page only ends the gesture, so the current rows and the cursor stay as they
            // were.
            if (news.size() > 0) {
                if (refreshState == 1) {
                    adapter.setData(news);
                    if (headerView != null){
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    }
                    striponeRefreshlayout.finishRefreshing();
                } else if (refreshState == 2) {
                    adapter.addAll(news);
                    striponeRefreshlayout.finishLoadmore();
                }
                // The cursor moves forward after both a refresh and a load-more, so the next
                // load-more continues after the rows now shown.
                lastNewsid = news.get(news.size() - 1).getNewsId();
            } else {
                if (refreshState == 1) {
                    striponeRefreshlayout.finishRefreshing();
                } else if (refreshState == 2) {
                    striponeRefreshlayout.finishLoadmore();
                }
            }
        }
        // The state is reset even when the layout is gone, so a late response still frees the
        // fragment for new requests.
        refreshState = 0;
    }
}
