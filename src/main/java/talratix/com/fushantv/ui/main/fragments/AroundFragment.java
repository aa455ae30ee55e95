/*
 * Shows a pull-to-refresh feed of posts, loaded one page at a time by a cursor and optionally
 * filtered by a tag, and lets the user publish a post or comment on one. A refresh or load-more
 * gesture sets refreshState and calls getBidsList; onBidListListener passes the live page, or a
 * cached JSON page, to onFinishLoading, which fills the adapter, moves lastbid and sets
 * refreshState back to idle. A RoundCommentEvent from EventBus is stored and opens a bottom popup.
 * Sending posts a BidCommentApi, and on success getCommentsByBid refetches that post's comments
 * and redraws its row. The keyboard listener scrolls the list so the tapped item stays above the
 * popup, and EventBus registration in init is undone in onDestroyView.
 */
package talratix.com.fushantv.ui.main.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.lang.reflect.Type;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseFragment;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.AroundEntity;
import talratix.com.fushantv.entities.CacheEntity;
import talratix.com.fushantv.events.BidPubEvent;
import talratix.com.fushantv.events.RoundCommentEvent;
import talratix.com.fushantv.events.RoundTagClickEvent;
import talratix.com.fushantv.http.api.BidCommentApi;
import talratix.com.fushantv.http.api.BidListApi;
import talratix.com.fushantv.http.api.CommentListApi;
import talratix.com.fushantv.ui.around.activity.PubActivity;
import talratix.com.fushantv.ui.around.adapter.AroundListAdapter;
import talratix.com.fushantv.ui.main.activities.MainActivity;
import talratix.com.fushantv.ui.user.activity.LoginActivity;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.utils.DisplayUtil;
import talratix.com.fushantv.utils.KeyboardChangeListener;
import talratix.com.fushantv.widgets.RefreshLayoutHeader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDateTime;

/**
 * The bound views are assigned by AroundFragment_ViewBinding and set to null by its unbind, which
 * is why the HTTP callbacks check aroundRefreshlayout for null before touching it.
 */
public class AroundFragment extends BaseFragment {
    @BindView(R.id.around_listview)
    RecyclerView recyclerView;
    @BindView(R.id.around_refreshlayout)
    TwinklingRefreshLayout aroundRefreshlayout;
    @BindView(R.id.around_add)
    ImageButton aroundAdd;
    @BindView(R.id.around_searchbar_item)
    TextView aroundSearchbarItem;
    @BindView(R.id.around_searchbar_close)
    ImageButton aroundSearchbarClose;
    @BindView(R.id.around_searchbar)
    RelativeLayout aroundSearchbar;

    RefreshLayoutHeader headerView;
    private PopupWindow popWindow;

    AroundListAdapter listAdapter;
    /**
     * Last comment event received, holding the adapter index of the post, a comment index that is
     * negative for a top-level comment, and the tapped view's y and height. onSendClicked,
     * getCommentsByBid and the keyboard listener read it without a null check, so an event must
     * have arrived first.
     */
    RoundCommentEvent roundCommentEvent;
    /**
     * List index of the post whose comments are being refetched, taken when the request is made.
     */
    int commentsIndex;
    /**
     * Last measured height of the popup content; 0 means not measured yet. It is reset on dismiss,
     * so the next popup's first layout becomes the new baseline.
     */
    int popContentHeight = 0;
    /**
     * 0 is idle, 1 is a refresh in flight and 2 is a load-more in flight. Only one list request
     * runs at a time, and both onFinishLoading and onError set it back to 0.
     */
    int refreshState = 0;
    /**
     * Id of the last item shown, sent as the paging cursor. Null asks for the first page, which is
     * what a refresh asks for.
     */
    String lastbid = null;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_around;
    }
    /**
     * Tag filter chosen by a tag click; null means unfiltered. It is sent with the list request
     * and is part of its method string.
     */
    AroundEntity.TagsBean currentTag = null;
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        initRefreshLayout();
        aroundAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs a logged-in user, so without one the add button opens the login
                // screen instead.
                if (UserManager.getUser() == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {

                    if (AndPermission.hasPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {//se han aceptado los permisos
                        Intent intent = new Intent(getActivity(), PubActivity.class);
                        startActivity(intent);
                    } else {
                        // When storage permission is missing, the result arrives in listener under
                        // REQUEST_CODE_PERMISSION_SINGLE rather than back in this click handler.
                        AndPermission.with(getActivity())
                                .requestCode(REQUEST_CODE_PERMISSION_SINGLE)
                                .permission(Permission.STORAGE)
                                .callback(listener)
                                .rationale(new RationaleListener() {
                                    @Override
                                    public void showRequestPermissionRationale(int i, Rationale rationale) {
                                        AndPermission.rationaleDialog(getActivity(), rationale).show();
                                    }
                                })
                                .start();
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listAdapter = new AroundListAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(listAdapter);
        aroundSearchbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the tag and starting a refresh reloads the first page unfiltered.
                // startRefresh goes through onRefresh, so the refreshState guard still applies.
                currentTag = null;
                aroundSearchbarItem.setText(null);
                aroundSearchbar.setVisibility(View.GONE);
                aroundRefreshlayout.startRefresh();
            }
        });
        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(getActivity());

        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Hiding the keyboard also dismisses the comment popup, so closing the keyboard
                // cancels the comment.
                if (!isShow){
                    if (popWindow != null) {
                        popWindow.dismiss();
                    }
                }
                else{
                    if (popWindow != null && popWindow.getContentView() != null) {
                        // ty_kb is the keyboard's top edge and ty_base is the popup's top edge.
                        // ty_target is the tapped item's bottom plus a 6dp gap, and scrolling by
                        // the difference lines the two up. Example: a 1920 px screen with an 800
                        // px keyboard gives 1120; a 150 px popup gives 970; an item at y 1200 and
                        // 200 px tall with an 18 px gap gives 1418, so the list scrolls 448 px.
                        // popWindow is only non-null after showCommentPopup, which runs after
                        // roundCommentEvent is set.
                        int ty_kb = DisplayUtil.getScreenHeight() - keyboardHeight;
                        int ty_pp = popWindow.getContentView().getHeight();
                        int ty_base = ty_kb - ty_pp;

                        int ty_target = roundCommentEvent.getY() + roundCommentEvent.getHeight() + DisplayUtil.dip2px(6f);
                        recyclerView.scrollBy(0, ty_target - ty_base);
                    }
                }



            }
        });
    }
    /**
     * Tags this fragment's permission request; listener ignores results carrying any other code.
     */
    private static final int REQUEST_CODE_PERMISSION_SINGLE = 100;
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION_SINGLE) {
                TopNewsApplication.showToast("成功");
                // The permission was asked for by the add button, so the publish screen follows.
                startActivity(new Intent(getActivity(), PubActivity.class));

            }

        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION_SINGLE) {

                // The settings dialog is offered only when a denied permission can no longer be
                // requested by a prompt.
                if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                    AndPermission.defaultSettingDialog(getActivity(), 300)
                            .setTitle("权限设置")
                            .setMessage("权限受限，部分功能无法启用")
                            .setPositiveButton("去设置")
                            .setNegativeButton("忽略", null)
                            .show();
                }
            }
        }
    };
    /**
     * The add button is hidden while the popup is open and is shown again by the dismiss listener.
     * The popup is anchored to MainActivity's tab host, so this expects the host activity to be
     * MainActivity.
     */
    private void showCommentPopup(String hint) {
        aroundAdd.setVisibility(View.GONE);
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.popup_aroundcomment, null);
        contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The first layout records the height. Any later change scrolls the list by the
                // difference: a popup growing from 150 to 200 px, for example when the text wraps
                // to a new line, scrolls 50 px so the tapped item stays above it.
                if (popContentHeight == 0) {
                    popContentHeight = bottom - top;
                } else if (popContentHeight != bottom - top) {
                    recyclerView.scrollBy(0, bottom - top - popContentHeight);
                    popContentHeight = bottom - top;
                }
            }
        });
        final EditText editText = (EditText) contentView.findViewById(R.id.around_comment_content);
        Button send = (Button) contentView.findViewById(R.id.around_comment_send);
        editText.setHint(hint);
        editText.requestFocus();
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // ADJUST_RESIZE keeps the popup above the soft keyboard instead of letting the keyboard
        // cover it.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager inputMethodManager =(InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling the soft input opens the keyboard for the focused EditText; the keyboard
        // listener then does the first scroll.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes right after the request is sent, so onCommentSendListener's own
                // dismiss runs on a window that is already closed.
                onSendClicked(editText);
                popWindow.dismiss();
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popContentHeight = 0;
                aroundAdd.setVisibility(View.VISIBLE);

            }
        });

        popWindow.showAtLocation(((MainActivity)getActivity()).getTabhost(), Gravity.BOTTOM, 0, 0);
    }
    /**
     * Empty text sends nothing, though the caller still closes the popup. replyUid stays null for
     * a top-level comment and holds the replied-to comment author's uid otherwise. The call
     * expects a logged-in user, because it reads UserManager.getUser() without a check.
     */
    public void onSendClicked(EditText editText) {
        if (!TextUtils.isEmpty(editText.getText())) {
            AroundEntity entity = listAdapter.getData().get(roundCommentEvent.getAroundEntityIndex());
            String replyUid = null;
            if (roundCommentEvent.getCommentEntityIndex()>=0){
                replyUid = entity.getComments().get(roundCommentEvent.getCommentEntityIndex()).getUid();
            }

            BidCommentApi commentApi = new BidCommentApi(onCommentSendListener, (RxAppCompatActivity) getActivity());
            commentApi.setUid(UserManager.getUser().getUid());
            commentApi.setPid(String.valueOf(entity.getId()));
            commentApi.setContent(editText.getText().toString());
            commentApi.setReplyuid(replyUid);
            HttpManager.getInstance().doHttpDeal(commentApi);
        }
    }

    /**
     * On success the post's comments are fetched again from the server rather than the new comment
     * being inserted locally.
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
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(RoundCommentEvent event) {
        // The event is stored even when isWillShow is false, so a later send or refetch uses the
        // latest indices.
        roundCommentEvent = event;
        if (event.isWillShow()) {
            // A negative comment index means a comment on the post itself; otherwise the hint
            // names the author of the comment being answered.
            if (event.getCommentEntityIndex() < 0) {
                showCommentPopup("发表评论");
            } else {

                AroundEntity aroundEntity = listAdapter.getData().get(event.getAroundEntityIndex());
                AroundEntity.CommentBean comment = aroundEntity.getComments().get(event.getCommentEntityIndex());
                showCommentPopup("回复 " + comment.getUname());
            }
        }
    }

    /**
     * A tag click sets the filter, shows the search bar with the tag name and reloads from the
     * first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagClicked(RoundTagClickEvent event) {
        currentTag = event.getTag();
        aroundSearchbarItem.setText(currentTag.getTagname());
        aroundSearchbar.setVisibility(View.VISIBLE);
        aroundRefreshlayout.startRefresh();
    }
    /**
     * A post published elsewhere starts a refresh, so it shows up at the top of the feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPub(BidPubEvent event) {//发布事件
        aroundRefreshlayout.startRefresh();
    }
    HttpOnNextListener<List<AroundEntity.CommentBean>> onGetCommentsListener = new HttpOnNextListener<List<AroundEntity.CommentBean>>() {
        @Override
        public void onNext(List<AroundEntity.CommentBean> commentBeen) {

            // The post is the one the request was made for, even if another item was tapped in the
            // meantime.
            AroundEntity entity = listAdapter.getData().get(commentsIndex);
            entity.setComments(commentBeen);
            listAdapter.notifyItemChanged(commentsIndex);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    /**
     * The row index is taken from roundCommentEvent when the request is made, and the post id is
     * read from the adapter at that index.
     */
    private void getCommentsByBid() {
        CommentListApi commentListApi = new CommentListApi(
                onGetCommentsListener, (RxAppCompatActivity) getActivity());
        commentsIndex = roundCommentEvent.getAroundEntityIndex();
        String pid = String.valueOf(listAdapter.getData().get(commentsIndex).getId());
        commentListApi.setPid(pid);
        HttpManager.getInstance().doHttpDeal(commentListApi);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page loads through the same onRefresh path as a pull gesture.
        aroundRefreshlayout.startRefresh();
    }

    private void initRefreshLayout() {

        headerView = new RefreshLayoutHeader(getActivity(), "around");
        headerView.setTextColor(Color.DKGRAY);

        aroundRefreshlayout.setHeaderView(headerView);

        LoadingView loadingView =  new LoadingView(getActivity());
        aroundRefreshlayout.setBottomView(loadingView);


        aroundRefreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh starts only when idle. During a load-more the refresh gesture is ended
                // at once. During another refresh nothing happens, and the pending request ends
                // the spinner.
                if (refreshState == 0) {
                    refreshState = 1;
                    // A refresh starts from the first page again; lastbid moves only when a page
                    // arrives, so a failed refresh leaves it.
                    getBidsList();
                } else if (refreshState == 2) {
                    aroundRefreshlayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (refreshState == 0) {
                    refreshState = 2;
                    getBidsList();
                } else if (refreshState == 1) {
                    aroundRefreshlayout.finishLoadmore();
                }
            }
        });


    }

    private void getBidsList() {

        BidListApi bidListApi = new BidListApi(onBidListListener, (RxAppCompatActivity) getActivity());
        // A refresh sends a null cursor and a load-more sends lastbid; for example, after a page
        // whose last item has id 57, a load-more asks for items after "57".
        String last = refreshState == 1 ? null : lastbid;
        bidListApi.setLastbid(last);
        if (UserManager.getUser() != null) {
            bidListApi.setUid(UserManager.getUser().getUid());
        }
        bidListApi.setPageSize(20);
        if (currentTag != null)
            bidListApi.setTags(currentTag.getId());
        // The method string differs for each uid, cursor and tag, so each combination is a
        // distinct request. An absent cursor or tag appears in it as the text null.
        bidListApi.setMothed("getBids/uid/" + bidListApi.getUid() + "/lastbid/" + last+"/tags/"+ ( currentTag==null? "null" : currentTag.getId()));
        HttpManager.getInstance().doHttpDeal(bidListApi);
    }

    HttpOnNextListener<List<AroundEntity>> onBidListListener = new HttpOnNextListener<List<AroundEntity>>() {
        @Override
        public void onNext(List<AroundEntity> list) {
            onFinishLoading(list);
        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
            Type type = new TypeToken<CacheEntity<List<AroundEntity>>>() {}.getType();
            CacheEntity<List<AroundEntity>> cacheEntity = new Gson().fromJson(string,type);
            List<AroundEntity> list = cacheEntity.getData();
            onFinishLoading(list);
        }

        @Override
        public void onError(Throwable e) {

            super.onError(e);
            // Both spinners are finished because either gesture may be the one in flight. The null
            // check covers a response that arrives after the views are unbound.
            if (aroundRefreshlayout != null) {
                aroundRefreshlayout.finishLoadmore();
                aroundRefreshlayout.finishRefreshing();
            }
            // Returning to idle lets the next gesture start a request, with lastbid left
            // unchanged.
            refreshState = 0;

        }
    };

    /**
     * A non-empty page replaces the list on refresh and appends on load-more. Either way the
     * cursor moves to the last item's id. An empty refresh empties the list and the cursor; an
     * empty load-more only stops the spinner and leaves the cursor unchanged.
     */
    private void onFinishLoading(List<AroundEntity> list) {
        // When the views are gone the page is dropped, but refreshState below is still reset.
        if (aroundRefreshlayout != null) {
            if (list.size() > 0) {
                if (refreshState == 1) {
                    listAdapter.setData(list);
                    if (headerView != null)
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    aroundRefreshlayout.finishRefreshing();
                } else if (refreshState == 2) {
                    listAdapter.addAll(list);
                    aroundRefreshlayout.finishLoadmore();
                }
                lastbid = String.valueOf(list.get(list.size() - 1).getId());
            } else if (refreshState == 1) {
                listAdapter.setData(list);
                lastbid = null;
                aroundRefreshlayout.finishRefreshing();
            } else if (refreshState == 2) {
                aroundRefreshlayout.finishLoadmore();
            }
        }
        refreshState = 0;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // This undoes the registration in init, so events posted after the view is gone no longer
        // reach this fragment.
        EventBus.getDefault().unregister(this);
    }
}
