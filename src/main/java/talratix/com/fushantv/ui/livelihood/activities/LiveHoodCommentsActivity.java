/*
 * Shows a paged list of comments for the item whose id arrives as the detailsId extra. A
 * pull-to-refresh layout drives loading: pulling down reloads page 1, and scrolling to the bottom
 * fetches the next page. One shared refreshState field makes sure only one request runs at a time.
 * Every request goes through getComments. Its single listener replaces or appends the adapter data
 * depending on refreshState and then resets the state to idle, as it also does when a request fails.
 */
package talratix.com.fushantv.ui.livelihood.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.entities.LiveGoodComments;
import talratix.com.fushantv.http.api.LiveHoodCommentsApi;
import talratix.com.fushantv.ui.livelihood.adapter.LiveliHoodCommentAdapter;
import talratix.com.fushantv.widgets.RefreshLayoutHeader;

import org.joda.time.LocalDateTime;

/*
 * 惠民评论列表
 */
public class LiveHoodCommentsActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.textText)
    TextView textView;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    private LiveliHoodCommentAdapter adapter;
    private int detailsId;
    /**
     * 0 means idle, 1 means a refresh is in progress and 2 means a load-more is in progress. onNext
     * and onError set it back to 0.
     */
    private int refreshState = 0;
    RefreshLayoutHeader headerView;
    /**
     * The number of the last page loaded. It goes back to 1 on refresh and goes up only after a
     * load-more succeeds.
     */
    private  int Page ;
    @Override
    public int getLayoutId() {
        return R.layout.activity_live_hood_comments;
    }
    HttpOnNextListener<List<LiveGoodComments>> liveHoodCommentsOnNextListener = new HttpOnNextListener<List<LiveGoodComments>>() {
        @Override
        public void onNext(List<LiveGoodComments> subjects) {
            if (refreshState == 1) {
                // A refresh replaces the whole list and stamps the header with the local time, for
                // example "2020-01-05 14:03:09".
                adapter.setData(subjects);
                if (null != headerView) {
                    headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                }
            } else if (refreshState == 2) {
                // Page is increased only after the data arrives. If a load-more gets no result,
                // the next attempt asks for the same page again.
                Page++;
                adapter.addAll(subjects);
            }
            // Both indicators are stopped whichever kind of request finished, and the state is
            // then freed for the next gesture.
            twinklingRefreshLayout.finishLoadmore();
            twinklingRefreshLayout.finishRefreshing();
            refreshState = 0;
        }

        @Override
        public void onCacheNext(String s) {
            super.onCacheNext(s);
        }

        @Override
        public void onError(Throwable e) {
            // A failed request also stops both indicators and frees the state, so the user can retry.
            super.onError(e);
            twinklingRefreshLayout.finishLoadmore();
            twinklingRefreshLayout.finishRefreshing();
            refreshState = 0;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // The adapter has to exist before startRefresh below, because that call leads to onNext
        // filling it.
        adapter = new LiveliHoodCommentAdapter(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // This triggers onRefresh, which performs the first load of page 1.
        twinklingRefreshLayout.startRefresh();
    }

    private void init() {
        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setText(R.string.comments);
        findViewById(R.id.main_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The intent must carry extras. Bundle.getInt gives 0 when the detailsId key is absent.
        detailsId = getIntent().getExtras().getInt("detailsId");
        //获取刷新头部
        headerView = new RefreshLayoutHeader(this,"livehoodcomments");
        headerView.setTextColor(Color.DKGRAY);
        twinklingRefreshLayout.setHeaderView(headerView);
        //底部加载
        LoadingView bottomView = new LoadingView(this);
        twinklingRefreshLayout.setBottomView(bottomView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // With refreshState at 1, a repeated refresh does nothing. While a load-more is
                // running, the refresh gesture is ended at once so the two requests never overlap.
                if (refreshState == 0) {
                    refreshState = 1;
                    Page = 1;
                    getComments(detailsId, Page, 20, null, null);
                } else if (refreshState == 2) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (refreshState == 0) {
                    refreshState = 2;
                    // This asks for the page after the last loaded one: after a refresh Page is 1,
                    // so page 2 is requested, and a success makes Page 2.
                    getComments(detailsId, Page+1, 20, null, null);
                } else if (refreshState == 1) {
                    twinklingRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    private void getComments(int qid, int p, int pageSize, String updateTime,String logic) {
        // Each call builds a fresh request object bound to the shared listener. Caching is off,
        // and the callers here always pass null for updateTime and logic.
        LiveHoodCommentsApi liveHoodCommentsApi = new LiveHoodCommentsApi(liveHoodCommentsOnNextListener, this);
        liveHoodCommentsApi.setCache(false);
        liveHoodCommentsApi.setQid(qid);
        liveHoodCommentsApi.setP(p);
        liveHoodCommentsApi.setPageSize(pageSize);
        liveHoodCommentsApi.setUpdateTime(updateTime);
        liveHoodCommentsApi.setLogic(logic);
        HttpManager.getInstance().doHttpDeal(liveHoodCommentsApi);
    }
}
