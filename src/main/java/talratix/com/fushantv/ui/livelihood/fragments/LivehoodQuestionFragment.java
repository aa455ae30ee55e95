/*
 * Shows a paged list of questions in a pull-to-refresh list, filtered by a typed search keyword or
 * by a department that arrives as a LeaveMessageEvent. Pull-down, search, clear and department
 * events all lead to startRefresh, and the refresh listener then calls getQuestions for page 1.
 * Pull-up asks for the next page. Replies come back through onStrpTwoListener to onFinishLoading,
 * which either replaces or appends the adapter data. The refreshState and pager fields, shared by
 * these callbacks, keep only one request in flight.
 */
package talratix.com.fushantv.ui.livelihood.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseFragment;
import talratix.com.fushantv.entities.StripTwo;
import talratix.com.fushantv.events.LeaveMessageEvent;
import talratix.com.fushantv.http.api.StripTwoApi;
import talratix.com.fushantv.ui.livelihood.activities.AskQuestionsActivity;
import talratix.com.fushantv.ui.livelihood.activities.DepartMentActivity;
import talratix.com.fushantv.ui.livelihood.adapter.QuestionAdapter;
import talratix.com.fushantv.widgets.RefreshLayoutHeader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDateTime;

public class LivehoodQuestionFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.stripTwoEditText) EditText stripTwoEditText;
    @BindView(R.id.leaveMessage) TextView leaveMessage;
    @BindView(R.id.department) TextView department;
    @BindView(R.id.striptwo_refreshlayout) TwinklingRefreshLayout striptwoRefreshlayout;
    @BindView(R.id.search_clear) ImageButton clearButton;

    private QuestionAdapter adapter;
    /**
     * Request state: 0 idle, 1 refresh in flight, 2 load-more in flight; both success and error
     * paths set it back to 0.
     */
    int refreshState = 0;
    /**
     * Last page loaded successfully. A refresh resets it to 1, and it grows only when a load-more
     * returns items. For example, if page 2 comes back empty, pager stays 1, so the next pull-up
     * asks for page 2 again.
     */
    int pager = 1;
    RefreshLayoutHeader headerView;
    /**
     * Search text sent as keywords; null means no keyword filter.
     */
    private String keywords;
    /**
     * Department code sent as dept_code, set from LeaveMessageEvent and cleared by the clear
     * button.
     */
    private String departments;
    private String departname;

    HttpOnNextListener<List<StripTwo>> onStrpTwoListener = new HttpOnNextListener<List<StripTwo>>() {
        @Override
        public void onNext(List<StripTwo> stripTwos) {
            onFinishLoading(stripTwos);
        }

        @Override
        public void onError(Throwable e) {
            // On failure both indicators are closed, because it is not tracked which one was
            // running; pager is left unchanged.
            super.onError(e);
            if (striptwoRefreshlayout!=null){
                striptwoRefreshlayout.finishLoadmore();
                striptwoRefreshlayout.finishRefreshing();
            }
            // Without this reset, every later refresh and load-more would be ignored.
            refreshState = 0;
        }
    };

    /**
     * Switches the list to one department: the name is shown in the search box, which is locked
     * until it is emptied, and any typed keyword is dropped so only the department filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeave(LeaveMessageEvent event){
        departments = event.getDepartment();
        departname = event.getDepartname();
        stripTwoEditText.setText(departname);
        stripTwoEditText.setEnabled(false);
        keywords = null;
        recyclerView.scrollToPosition(0);
        striptwoRefreshlayout.startRefresh();
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroyView, so events only reach a fragment whose
        // views exist.
        EventBus.getDefault().register(this);
        initRefreshLayout();
        leaveMessage.setOnClickListener(this);
        department.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        stripTwoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box, for example after the clear button, unlocks it again after a
                // department lock and hides the clear button.
                if (TextUtils.isEmpty(stripTwoEditText.getText())) {
                    stripTwoEditText.setEnabled(true);
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        stripTwoEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the search or done key, or a physical Enter press, counting only
                // ACTION_DOWN so one key press does not search twice.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    keywords = stripTwoEditText.getText().toString();
                    // Hides the keyboard before reloading the list with the new keyword.
                    InputMethodManager manage = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    manage.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    striptwoRefreshlayout.startRefresh();
                    return true;
                }
                return false;
            }
        });
        adapter = new QuestionAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the first page as soon as the view exists.
        striptwoRefreshlayout.startRefresh();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_strip_two;
    }

    private void initRefreshLayout() {
        headerView = new RefreshLayoutHeader(getActivity(), "livehoodquestion");
        headerView.setTextColor(Color.DKGRAY);
        striptwoRefreshlayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        striptwoRefreshlayout.setBottomView(loadingView);
        striptwoRefreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh starts only when idle. If a load-more is running, the pull is closed
                // at once.
                if (refreshState == 0) {
                    refreshState = 1;
                    pager = 1;
                    getQuestions(pager);
                } else if (refreshState == 2) {
                    striptwoRefreshlayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Same guard as onRefresh: a pull-up during a refresh is closed without a request.
                if (refreshState == 0) {
                    refreshState = 2;
                    getQuestions(pager + 1);
                } else if (refreshState == 1) {
                    striptwoRefreshlayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.leaveMessage:
                startActivity(new Intent(getActivity(), AskQuestionsActivity.class));
                break;
            case R.id.department:
                startActivity(new Intent(getActivity(), DepartMentActivity.class));
                break;
            case R.id.search_clear:
                // Setting null triggers afterTextChanged, which unlocks the box and hides this
                // button. Both filters are then cleared and the unfiltered list is reloaded.
                stripTwoEditText.setText(null);
                keywords = null;
                departments = null;
                striptwoRefreshlayout.startRefresh();
                break;
        }
    }

    /**
     * 获取问题列表
     */
    private void getQuestions(int page){
        // The host activity must be an RxAppCompatActivity, or this cast throws.
        StripTwoApi stripTwoApi = new StripTwoApi(onStrpTwoListener,(RxAppCompatActivity) getActivity());
        stripTwoApi.setDept_code(departments);
        stripTwoApi.setKeywords(keywords);
        // Caching is off and the page size is fixed at 20, so page n covers items 20*(n-1)+1 to
        // 20*n.
        stripTwoApi.setCache(false);
        stripTwoApi.setP(page);
        stripTwoApi.setPageSize(20);
        HttpManager.getInstance().doHttpDeal(stripTwoApi);
    }

    /**
     * 加载完成,通知适配器刷新
     */
    private void onFinishLoading(List<StripTwo> stripTwos){
        // A refresh that returns nothing empties the list; an empty load-more leaves it as it was.
        if (striptwoRefreshlayout!=null){
            // The null check skips all view work once the bindings have been cleared, but the
            // state is still reset below.
            if (stripTwos.size()>0) {
                if (refreshState == 1) {
                    adapter.setData(stripTwos);
                    if (headerView!=null){
                        // The header's last-updated time changes only on a refresh that returns
                        // items.
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    }
                    striptwoRefreshlayout.finishRefreshing();
                } else if (refreshState == 2) {
                    // pager moves forward only after a non-empty page, so the page numbers stay in
                    // line with what the adapter holds.
                    pager++;
                    adapter.addAll(stripTwos);
                    striptwoRefreshlayout.finishLoadmore();
                }
            } else {
                if (refreshState == 1) {
                    adapter.setData(stripTwos);
                    striptwoRefreshlayout.finishRefreshing();
                } else if (refreshState == 2) {
                    striptwoRefreshlayout.finishLoadmore();
                }
            }
        }
        // Always reset, even if the view is gone, so the next gesture can start a request.
        refreshState = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in init; a second registration without this would throw.
        EventBus.getDefault().unregister(this);
    }
}
