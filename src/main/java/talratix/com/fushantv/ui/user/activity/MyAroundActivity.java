/*
 * Shows the signed-in user's own posts in a pull-to-refresh list, fetched 20 at a time with the id
 * of the last loaded post as the paging cursor, and optionally filtered by a tag picked through an
 * EventBus tag-click event. refreshState keeps a refresh (1) and a load-more (2) from running
 * together; onFinishLoading and the list listener's onError return it to idle (0). Comment events
 * from the list open a bottom comment popup, and sending a comment posts it, reloads that post's
 * comments and redraws only that row. A keyboard listener scrolls the list so the commented item
 * sits just above the popup, and dismisses the popup when the keyboard hides. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package talratix.com.fushantv.ui.user.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.entities.AroundEntity;
import talratix.com.fushantv.entities.CacheEntity;
import talratix.com.fushantv.events.MyRoundCommentEvent;
import talratix.com.fushantv.events.MyRoundTagClickEvent;
import talratix.com.fushantv.http.api.BidCommentApi;
import talratix.com.fushantv.http.api.BidListApi;
import talratix.com.fushantv.http.api.CommentListApi;
import talratix.com.fushantv.ui.user.adapter.MyAroundListAdapter;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.utils.DisplayUtil;
import talratix.com.fushantv.utils.KeyboardChangeListener;
import talratix.com.fushantv.widgets.RefreshLayoutHeader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDateTime;

public class MyAroundActivity extends BaseActivity {

    @BindView(R.id.around_searchbar)
    RelativeLayout    aroundSearchbar;
    @BindView(R.id.myaround_listview)
    RecyclerView      myaroundListview;
    @BindView(R.id.myaround_refreshlayout)
    TwinklingRefreshLayout myaroundRefreshlayout;
    @BindView(R.id.around_searchbar_item)
    TextView aroundSearchbarItem;
    @BindView(R.id.around_searchbar_close)
    ImageButton aroundSearchbarClose;
    /**
     * Comment popup shared by the keyboard listener, the send button and onCommentSendListener;
     * showPopupAlert uses its own local popup, not this field.
     */
    private PopupWindow                    popWindow;
    /**
     * The alert of showPopupAlert that shows now; a newer alert or onDestroy dismisses it.
     */
    private PopupWindow alertWindow;
    RefreshLayoutHeader headerView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_myaround;
    }

    MyAroundListAdapter listAdapter;
    List<AroundEntity>   aroundEntities;
    MyRoundCommentEvent  roundCommentEvent;

    /**
     * Last measured height of the comment popup content, 0 until its first layout pass; growth
     * beyond it is turned into list scrolling.
     */
    int popContentHeight = 0;
    /**
     * 0 means idle, 1 means a full refresh is in flight, 2 means a load-more is in flight;
     * onFinishLoading uses it to choose between replacing and appending.
     */
    int refreshState     = 0;
    /**
     * Paging cursor: id of the last post loaded, sent with the next request; null asks for the
     * first page.
     */
    String lastbid  = null;


    /**
     * Tag filter applied to list requests; null means no filter.
     */
    AroundEntity.TagsBean currentTag = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText("我的身边");
        navRightButton.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        initRefreshLayout();
        aroundEntities = new ArrayList<>();
        myaroundListview.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new MyAroundListAdapter(this, myaroundListview);
        myaroundListview.setAdapter(listAdapter);
        // Clearing the filter and starting the refresh animation makes onRefresh reload from the
        // first page without the tag.
        aroundSearchbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTag = null;
                aroundSearchbarItem.setText(null);
                aroundSearchbar.setVisibility(View.GONE);
                myaroundRefreshlayout.startRefresh();
            }
        });

        KeyboardChangeListener listener = new KeyboardChangeListener(this);
        listener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (!isShow) {
                    if (popWindow != null) {
                        popWindow.dismiss();
                    }
                } else {
                    if (popWindow != null && popWindow.getContentView() != null) {
                        // Visible bottom is screen height minus keyboard and popup heights, and
                        // the target is the comment row's bottom plus a 6dp margin; e.g. screen
                        // 1920, keyboard 800, popup 120 gives 1000, and a row at y 900 with height
                        // 200 plus an 18px margin gives 1118, so the list scrolls up by 118. A
                        // negative offset scrolls down.
                        int activityHeight = DisplayUtil.getScreenHeight() - keyboardHeight - popWindow.getContentView().getHeight();
                        int commentY = roundCommentEvent.getY() + roundCommentEvent.getHeight() + DisplayUtil.dip2px(6.0F);
                        int offset = commentY - activityHeight;
                        myaroundListview.scrollBy(0, offset);
                    }

                }
            }
        });

        // The first load sets refreshState to 1 directly so its result replaces the list, and it
        // shows a progress indicator instead of the pull animation.
        lastbid = null;
        refreshState = 1;
        getBidsList(true);
    }

    /**
     * Shows the popalert layout at the bottom for 3 seconds after each load, only while the list
     * is visible, in place of an alert still showing; it is not focusable, so it does not take
     * input away from the screen.
     */
    private void showPopupAlert(){
        final View popLayout = LayoutInflater.from(this).inflate(R.layout.popalert, null);
        final PopupWindow popWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(false);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        if (myaroundListview != null&&myaroundListview.getVisibility() == View.VISIBLE) {
            popWindow.showAtLocation(myaroundListview, Gravity.BOTTOM, 0, 0);
            if (alertWindow != null) {
                alertWindow.dismiss();
            }
            alertWindow = popWindow;
            // 设置定时器，3 秒后自动消失窗口
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popWindow != null) {
                        popWindow.dismiss();
                    }
                }
            }, 3000);
        }
    }


    /**
     * Clears the cursor and starts the pull animation; the actual request is made by onRefresh.
     */
    public void refreshList() {
        lastbid = null;
        myaroundRefreshlayout.startRefresh();
    }

    private void initRefreshLayout() {
        // 设置下拉刷新样式
        headerView = new RefreshLayoutHeader(this, "myaround");
        headerView.setTextColor(Color.DKGRAY);
        myaroundRefreshlayout.setHeaderView(headerView);

        // 底部加载更多样式
        LoadingView loadingView = new LoadingView(this);
        myaroundRefreshlayout.setBottomView(loadingView);

        myaroundRefreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh starts only when idle; if a load-more is running, the refresh gesture
                // is ended at once, and if a refresh is already running nothing happens. A refresh
                // asks for the first page; lastbid moves only when a page arrives, so a failed
                // refresh leaves it.
                if (refreshState == 0) {
                    refreshState = 1;
                    getBidsList(false);
                } else if (refreshState == 2) {
                    myaroundRefreshlayout.finishRefreshing();
                }

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more keeps lastbid, so the request asks for the page after the last loaded
                // post; it is ended at once while a refresh runs.
                if (refreshState == 0) {
                    refreshState = 2;
                    getBidsList(false);
                } else if (refreshState == 1) {
                    myaroundRefreshlayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * Applies the clicked tag as the filter, shows it in the search bar and reloads through
     * onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagClicked(MyRoundTagClickEvent event) {
        currentTag = event.getTag();
        aroundSearchbarItem.setText(currentTag.getTagname());
        aroundSearchbar.setVisibility(View.VISIBLE);
        myaroundRefreshlayout.startRefresh();
    }

    private void showCommentPopup(String hint) {
        View popLayout = this.getLayoutInflater().inflate(R.layout.popup_aroundcomment, null);
        popLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The first layout records the height; later changes, such as the text wrapping to
                // more lines, scroll the list by the difference so the commented row stays above
                // the popup, e.g. 120 to 168 scrolls by 48.
                if (popContentHeight == 0) {
                    popContentHeight = bottom - top;
                } else {
                    if (popContentHeight != bottom - top) {
                        int offset = (bottom - top) - popContentHeight;
                        myaroundListview.scrollBy(0, offset);
                        popContentHeight = bottom - top;
                    }
                }

            }
        });
        final EditText editText = (EditText) popLayout.findViewById(R.id.around_comment_content);
        Button btnSend = (Button) popLayout.findViewById(R.id.around_comment_send);
        editText.setHint(hint);
        editText.requestFocus();
        // The popup is made focusable so the EditText can receive the keyboard, and
        // SOFT_INPUT_ADJUST_RESIZE lets the popup move above the keyboard.
        popWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // Opening the keyboard here triggers the keyboard listener, which then scrolls the list.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClicked(editText);
                popWindow.dismiss();
            }
        });
        popWindow.showAtLocation(myaroundRefreshlayout, Gravity.BOTTOM, 0, 0);

    }

    /**
     * The event is kept for onSendClicked, getCommentsByBid and the keyboard scroll. A negative
     * comment index means commenting on the post itself; otherwise the hint names the author of
     * the comment being answered. Both indexes must be valid in the adapter's current data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(MyRoundCommentEvent event) {
        MyAroundActivity.this.roundCommentEvent = event;

        if (event.isWillShow()) {
            if (event.getCommentEntityIndex() < 0) {
                showCommentPopup("发表评论");
            } else {
                AroundEntity ae = listAdapter.getData().get(event.getAroundEntityIndex());
                String uname = ae.getComments().get(event.getCommentEntityIndex()).getUname();
                showCommentPopup("回复 " + uname);
            }
        }
    }

    /**
     * Blank text sends nothing. replyid is the uid of the comment's author when replying, and null
     * for a comment on the post itself.
     */
    public void onSendClicked(EditText editText) {
        if (!TextUtils.isEmpty(editText.getText())) {
            AroundEntity ae = listAdapter.getData().get(roundCommentEvent.getAroundEntityIndex());
            String replyid = null;
            if (roundCommentEvent.getCommentEntityIndex() >= 0) {
                replyid = ae.getComments().get(roundCommentEvent.getCommentEntityIndex()).getUid();
            }
            BidCommentApi api = new BidCommentApi(onCommentSendListener, this);
            api.setUid(UserManager.getUser().getUid());
            api.setPid(String.valueOf(ae.getId()));
            api.setContent(editText.getText().toString());
            api.setReplyuid(replyid);
            HttpManager.getInstance().doHttpDeal(api);
        }
    }

    /**
     * Reloads the comments of the post that the last comment event pointed to, so the row shows
     * the new comment.
     */
    private void getCommentsByBid() {
        CommentListApi api = new CommentListApi(onGetCommentsListener, this);
        api.setPid(String.valueOf(listAdapter.getData().get(roundCommentEvent.getAroundEntityIndex()).getId()));
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Both uid and author uid are the current user, so only their own posts are listed.
     */
    private void getBidsList(boolean showProgress) {
        BidListApi bidListApi = new BidListApi(onBidListListener, this);
        String last = refreshState == 1 ? null : lastbid;
        bidListApi.setLastbid(last);
        bidListApi.setUid(UserManager.getUser().getUid());
        bidListApi.setPageSize(20);
        bidListApi.setAuthorUid(UserManager.getUser().getUid());
        bidListApi.setShowProgress(showProgress);
        if (currentTag != null) {
            bidListApi.setTags(currentTag.getId());
        }
        // The key contains every request parameter, so each page and filter gets its own string;
        // e.g. uid 7, first page, no tag gives "getBids/uid/7/authorid/7/lastbid/null/tags/null".
        String cacheKey = "getBids/uid/" + bidListApi.getUid()+ "/authorid/" + UserManager.getUser().getUid()+"/lastbid/"+last+"/tags/" + (currentTag == null ? "null" : currentTag.getId());
        bidListApi.setMothed(cacheKey);
        HttpManager.getInstance().doHttpDeal(bidListApi);
    }

    /**
     * On success the popup is dismissed again, in case it is still showing, and the post's
     * comments are reloaded.
     */
    HttpOnNextListener<Object> onCommentSendListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            popWindow.dismiss();
            getCommentsByBid();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
    /**
     * Replaces the comment list of the post at the event's index and rebinds only that row instead
     * of the whole list.
     */
    HttpOnNextListener<List<AroundEntity.CommentBean>> onGetCommentsListener = new HttpOnNextListener<List<AroundEntity.CommentBean>>() {
        @Override
        public void onNext(List<AroundEntity.CommentBean> commentBeen) {
            AroundEntity ae = listAdapter.getData().get(roundCommentEvent.getAroundEntityIndex());
            ae.setComments(commentBeen);
            listAdapter.notifyItemChanged(roundCommentEvent.getAroundEntityIndex());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    HttpOnNextListener<List<AroundEntity>> onBidListListener = new HttpOnNextListener<List<AroundEntity>>() {
        @Override
        public void onNext(List<AroundEntity> data) {
            MyAroundActivity.this.onFinishLoading(data);
        }

        // Cached responses arrive as a JSON string wrapping the list in a CacheEntity, and are
        // handled exactly like fresh data.
        @Override
        public void onCacheNext(String cache) {
            super.onCacheNext(cache);
            Type type = new TypeToken<CacheEntity<List<AroundEntity>>>(){}.getType();
            CacheEntity<List<AroundEntity>> entity = new Gson().fromJson(cache, type);
            List<AroundEntity> data = entity.getData();

            MyAroundActivity.this.onFinishLoading(data);
        }

        // Both animations are stopped and the state is reset to idle, so the next pull or
        // load-more can start a request.
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (myaroundRefreshlayout != null) {
                myaroundRefreshlayout.finishLoadmore();
                myaroundRefreshlayout.finishRefreshing();
            }
            refreshState = 0;
        }
    };

    /**
     * With data, state 1 replaces the list and stamps the header's update time, and state 2
     * appends. The cursor then becomes the last item's id, e.g. 20 posts ending with id 345 give
     * "345". An empty refresh empties the list and the cursor; an empty load-more only stops the
     * animation and leaves the cursor unchanged. The state always returns to 0, even when the
     * layout is gone.
     */
    private void onFinishLoading(List<AroundEntity> data) {
        showPopupAlert();
        if (myaroundRefreshlayout != null) {
            if (data.size() > 0) {
                if (refreshState == 1) {
                    listAdapter.setData(data);
                    if (headerView != null) {
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    }
                    myaroundRefreshlayout.finishRefreshing();
                } else if (refreshState == 2) {
                    listAdapter.addAll(data);
                    myaroundRefreshlayout.finishLoadmore();
                }
                lastbid = String.valueOf(data.get(data.size() - 1).getId());
            } else {
                if (refreshState == 1) {
                    listAdapter.setData(data);
                    lastbid = null;
                    myaroundRefreshlayout.finishRefreshing();
                } else if (refreshState == 2) {
                    myaroundRefreshlayout.finishLoadmore();
                }
            }
        }
        refreshState = 0;

    }

    /**
     * Unregistering stops tag and comment events from reaching this activity after it is
     * destroyed; an alert still showing goes with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (alertWindow != null) {
            alertWindow.dismiss();
        }
    }


    @OnClick({R.id.around_searchbar_item, R.id.around_searchbar_close, R.id.around_searchbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }
}
