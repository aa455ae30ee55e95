/*
 * Shows one channel's items, chosen through the launching intent, as a list with pull-to-refresh
 * and load-more, and plays a tapped item full screen. onCreate wires the adapter and refresh
 * layout, then requests the first page. getDianBoTwo asks for the page after lastNewsid.
 * onNewListListener either replaces the list (when currentCount is 0) or appends to it, moves the
 * cursor forward and updates the load-more state. A tap fetches the item's details, and the detail
 * listener builds a video address and starts the fullscreen player. Back presses and lifecycle
 * calls are forwarded to the player's static controls.
 */
package talratix.com.fushantv.ui.dianbo.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.http.api.NewListApi;
import talratix.com.fushantv.http.api.NewsDetailApi;
import talratix.com.fushantv.ui.dianbo.adapter.DianBoListAdapter;
import talratix.com.fushantv.widgets.RefreshLayoutHeader;

public class DianBoActivity extends BaseActivity {
    int refreshState = 0;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.vod_refreshlayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * A page with fewer than 20 items is taken to mean there is nothing more to load.
     */
    int pageSize = 20;
    DianBoListAdapter dianBoListAdapter;

    String channelId;
    String name;

    /**
     * Paging cursor holding the id of the last item received; null asks for the first page.
     */
    String lastNewsid;
    /**
     * Zero means the next page replaces the list instead of being appended.
     */
    int currentCount;
    RefreshLayoutHeader headerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dian_bo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.GONE);
        // channelId must be a numeric string, because getDianBoTwo parses it with Long.valueOf.
        channelId = getIntent().getStringExtra("channelId");
        name = getIntent().getStringExtra("name");
        navTitleView.setText(name);

        // 初始化适配器
        dianBoListAdapter = new DianBoListAdapter(null);

        // 设置加载更多监听
        dianBoListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getDianBoTwo();
            }
        }, recyclerView);

        dianBoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, and playback only starts once
                // the detail request returns.
                getDianBoDetail(dianBoListAdapter.getData().get(position).getNewsId());
            }
        });
        // The adapter starts empty, so this is 0 and the first response goes through setNewData.
        currentCount = dianBoListAdapter.getData().size();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(dianBoListAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off during a refresh, so no append request runs while the
                // cursor is being reset; onNext and onError turn it back on.
                dianBoListAdapter.setEnableLoadMore(false);
                // Both resets are needed: currentCount 0 makes the response replace the list, and
                // a null cursor requests the first page.
                currentCount = 0;
                lastNewsid = null;
                getDianBoTwo();
            }
        });
        refreshLayout.setProgressViewOffset(false, 0, 80);

        // The spinner is shown for the first load by hand, because setting a listener does not
        // trigger one; both listener callbacks clear it.
        refreshLayout.setRefreshing(true);
        getDianBoTwo();

    }


    /**
     * Builds and sends one page request using the current cursor. The result arrives in
     * onNewListListener.
     */
    private void getDianBoTwo() {
        NewListApi newListApi = new NewListApi(onNewListListener, this);
        newListApi.setShowProgress(false);
        newListApi.setLast_newsid(lastNewsid);
        newListApi.setChannelid(Long.valueOf(channelId));
        // The method path joins the channel, cursor and uid. With channel "5", no cursor and uid
        // "u1" it reads "getDianBoTwo/5/null/u1", because string concatenation writes a null
        // cursor as "null".
        newListApi.setMothed("getDianBoTwo" + "/" + channelId + "/" + lastNewsid + "/" + newListApi.getUid());
        HttpManager.getInstance().doHttpDeal(newListApi);

    }

    /**
     * Fetches one item's details; the result goes to onNewDetailListener.
     */
    private void getDianBoDetail(String newsId) {
        NewsDetailApi newsDetailApi = new NewsDetailApi(onNewDetailListener, this);
        newsDetailApi.setShowProgress(false);
        newsDetailApi.setNewsid(newsId);
        HttpManager.getInstance().doHttpDeal(newsDetailApi);
    }

    /**
     * Builds the stream address from the first content field that is not null or empty, trying
     * content through content6 in order; content6 is used even if empty.
     */
    HttpOnNextListener<NewList> onNewDetailListener = new HttpOnNextListener<NewList>() {
        @Override
        public void onNext(NewList newList) {
            String title = newList.getTitle();
            String videoUrl = "";
            // A null or empty content field is skipped.
            if (!TextUtils.isEmpty(newList.getContent())) {
                // Each branch puts the chosen field between the same fixed prefix and a ".mp4"
                // suffix.
                videoUrl = "http://av1.video.example:81/gd/tvnews" + newList.getContent() + ".mp4";
            } else if (!TextUtils.isEmpty(newList.getContent2())) {
                videoUrl = "http://av1.video.example:81/gd/tvnews" + newList.getContent2() + ".mp4";
            } else if (!TextUtils.isEmpty(newList.getContent3())) {
                videoUrl = "http://av1.video.example:81/gd/tvnews" + newList.getContent3() + ".mp4";
            } else if (!TextUtils.isEmpty(newList.getContent4())) {
                videoUrl = "http://av1.video.example:81/gd/tvnews" + newList.getContent4() + ".mp4";
            } else if (!TextUtils.isEmpty(newList.getContent5())) {
                videoUrl = "http://av1.video.example:81/gd/tvnews" + newList.getContent5() + ".mp4";
            } else {
                // When content6 is null as well, concatenation puts the text "null" into the path.
                videoUrl = "http://av1.video.example:81/gd/tvnews" + newList.getContent6() + ".mp4";
            }
            // This static field applies to every player in the process and lets the fullscreen
            // view follow the device's rotation.
            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
            JZVideoPlayerStandard.startFullscreen(DianBoActivity.this, JZVideoPlayerStandard.class, videoUrl, title);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };


    HttpOnNextListener<List<NewList>> onNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> newsList) {
            // An empty page leaves the cursor where it was.
            if (!newsList.isEmpty()) {
                lastNewsid = newsList.get(newsList.size() - 1).getNewsId();
            }

            // With pageSize 20, a page of 12 items ends load-more, while a page of 20 keeps it
            // available.
            if (newsList.size() < pageSize) {
                dianBoListAdapter.loadMoreEnd();
            } else {
                dianBoListAdapter.loadMoreComplete();
            }
            if (currentCount == 0) {
                dianBoListAdapter.setNewData(newsList);

            } else {
                dianBoListAdapter.addData(newsList);

            }
            refreshLayout.setRefreshing(false);
            dianBoListAdapter.setEnableLoadMore(true);

            // Recomputed from the adapter, so the next page appends as long as any items are
            // shown.
            currentCount = dianBoListAdapter.getData().size();

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            dianBoListAdapter.loadMoreFail();
            TopNewsApplication.showToast(e.getMessage());
            refreshLayout.setRefreshing(false);
            dianBoListAdapter.setEnableLoadMore(true);
            currentCount = dianBoListAdapter.getData().size();
        }
    };

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the back press, for example by leaving
        // full screen. In that case all players are released and the activity stays open.
        if (JZVideoPlayer.backPress()) {
            JZVideoPlayer.releaseAllVideos();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Player state is static, so the lifecycle calls go through JZVideoPlayer's class methods
        // instead of a view instance.
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JZVideoPlayer.releaseAllVideos();
    }

}
