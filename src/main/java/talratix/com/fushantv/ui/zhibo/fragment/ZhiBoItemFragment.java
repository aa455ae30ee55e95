/*
 * One tab of live channels for a single category id: the id arrives in the arguments, a
 * pull-to-refresh layout drives loading, and results fill a ZhiBoAdapter. The first refresh starts
 * in onViewCreated, and the refresh listener calls getZhiBoList. Its LiveChannelApi request
 * reports through onZhiBoListListener with either fresh data or cached JSON, and both paths end in
 * onFinishLoading. refreshState ties these together: 0 means idle, 1 refreshing and 2 loading
 * more, and it returns to 0 when a load finishes or fails.
 */
package talratix.com.fushantv.ui.zhibo.fragment;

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
import talratix.com.fushantv.entities.LiveChannel;
import talratix.com.fushantv.http.api.video.LiveChannelApi;
import talratix.com.fushantv.ui.zhibo.adapter.ZhiBoAdapter;
import talratix.com.fushantv.widgets.RefreshLayoutHeader;

import org.joda.time.LocalDateTime;

public class ZhiBoItemFragment extends BaseFragment{

    @BindView(R.id.recylerview)
    RecyclerView recyclerView;

    @BindView(R.id.refreshlayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    RefreshLayoutHeader headerView;

    private String lcatid;
    private ZhiBoAdapter adapter;
    /**
     * Argument key under which newInstance stores the category id and init reads it back.
     */
    public static String TABLAYOUT_FRAGMENT = "zhibo_fragment";
    String lastNewsid;
    /**
     * Guards against overlapping requests: a pull while the state is 1 starts nothing new.
     */
    int refreshState=0;
    public static ZhiBoItemFragment newInstance(String id){

        ZhiBoItemFragment fragment=new ZhiBoItemFragment();
        Bundle bundle=new Bundle();
        bundle.putString(TABLAYOUT_FRAGMENT,id);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_zhi_bo_item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Only pull-down refresh is used; the footer view is set, but load-more is switched off.
        twinklingRefreshLayout.setEnableLoadmore(false);
        if(getArguments()!=null){
            lcatid=getArguments().getString(TABLAYOUT_FRAGMENT);//获取标签栏值
        }
        // Runs after lcatid is read because the header's key is built from it.
        initRefreshLayout();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new ZhiBoAdapter(getActivity(),recyclerView);
        adapter.setLcatid(lcatid);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load through the refresh listener once the view exists.
        twinklingRefreshLayout.startRefresh();
    }

    private void initRefreshLayout(){
        // The header key includes lcatid, e.g. ZhiBoItem5 for id 5, so each category gets a
        // distinct header key.
        headerView=new RefreshLayoutHeader(getActivity(),"ZhiBoItem"+lcatid);
        headerView.setTextColor(Color.DKGRAY);
        twinklingRefreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(getActivity());
        twinklingRefreshLayout.setBottomView(loadingView);

        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // When the state is 1 a refresh is already running, so neither branch fires and
                // the pull is ignored.
                if (refreshState == 0) {
                    //正常状态
                    refreshState = 1;
                    lastNewsid = null;
                    getZhiBoList();
                } else if (refreshState == 2) {
                    //正在加载更多 停止
                    twinklingRefreshLayout.finishRefreshing();
                    return;
                }

            }

        });
    }

    HttpOnNextListener<List<LiveChannel>> onZhiBoListListener = new HttpOnNextListener<List<LiveChannel>>() {
        @Override
        public void onNext(List<LiveChannel> channelList) {
            onFinishLoading(channelList);
        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
            // Cached responses arrive as raw JSON wrapped in CacheEntity, so they are parsed here
            // into the same list type that onNext receives.
            Type type = new TypeToken<CacheEntity<List<LiveChannel>>>() {}.getType();
            CacheEntity<List<LiveChannel>> entity = new Gson().fromJson(string, type);
            List<LiveChannel> liveChannelList = entity.getData();
            onFinishLoading(liveChannelList);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The view may already be unbound, and unbinding sets this field to null.
            if (null != twinklingRefreshLayout) {
                twinklingRefreshLayout.finishLoadmore();
                twinklingRefreshLayout.finishRefreshing();
            }

            // Reset so the next pull can start a new request.
            refreshState = 0;
        }
    };

    private void getZhiBoList(){

        // The host activity must be an RxAppCompatActivity, or this cast throws
        // ClassCastException.
        LiveChannelApi api = new LiveChannelApi(onZhiBoListListener, (RxAppCompatActivity) getActivity());
        api.setShowProgress(false);// 不显示dialog
        api.setCache(true);
        // An empty id sends no category filter. A null id still reaches setLcatid, because the
        // equals check only excludes the empty string.
        if (!"".equals(lcatid)) {
            api.setLcatid(lcatid);
        }
        // Gives each category its own method name, e.g. getZhiBo5 for id 5; a null id yields
        // getZhiBonull.
        api.setMothed("getZhiBo" + lcatid);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void onFinishLoading(List<LiveChannel> liveChannelList) {
        // Skips UI work if the view bindings were already cleared, but still resets refreshState
        // below.
        if (null != twinklingRefreshLayout) {
            // An empty result leaves the current rows untouched and only stops the animation.
            if (liveChannelList.size() > 0) {
                if (refreshState == 1) {
                    adapter.setData(liveChannelList);
                    // Both calls are needed: setData feeds the rows shown, and setLiveChannelList
                    // feeds the list handed to ZhiBoActivity on tap.
                    adapter.setLiveChannelList(liveChannelList);
                    //最后刷新时间
                    if (headerView != null) {
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    }
                    twinklingRefreshLayout.finishRefreshing();

                } else if (refreshState == 2) {
                    adapter.addAll(liveChannelList);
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
        refreshState = 0;
    }
}
