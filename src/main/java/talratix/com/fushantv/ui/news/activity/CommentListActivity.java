/*
 * Shows the comments of one Cyan topic in a vertical list, or an empty view when the topic has
 * none. onCreate reads the topic id, sets up the list and its adapter, and then sends one
 * loadTopicComments request. The request's callback picks which of the two views is visible and
 * hands the comments to the adapter. A failed request only shows a toast, so both views stay as
 * the layout left them.
 */
package talratix.com.fushantv.ui.news.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.ui.news.adapter.CommentListAdapter;

/**
 * Lists the comments of one news topic. The "topicId" extra is the Cyan topic id that
 * NewsDetailActivity got from loadTopic; it is 0 while that call has not answered.
 */
public class CommentListActivity extends BaseActivity {

    RecyclerView recyclerView;
    View emptyView;
    CommentListAdapter adapter;
    long topicId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText("评论");
        navRightButton.setVisibility(View.GONE);
        // A missing extra also reads as 0, the value the caller sends before its topic lookup
        // answers, and the request is still sent with it.
        topicId = getIntent().getLongExtra("topicId", 0L);

        recyclerView = (RecyclerView) findViewById(R.id.commentlist_recyclerView);
        emptyView = findViewById(R.id.commentlist_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentListAdapter(this, recyclerView);
        // getComments must come after these lines, because its callback uses adapter, emptyView
        // and recyclerView.
        recyclerView.setAdapter(adapter);

        getComments();
    }

    private void getComments() {
        CyanSdk.getInstance(this).loadTopicComments(topicId, new CyanRequestListener<TopicCommentsResp>() {
            @Override
            public void onRequestSucceeded(TopicCommentsResp topicCommentsResp) {
                // The screen may be closed before the answer arrives.
                if (isFinishing() || recyclerView == null) {
                    return;
                }
                // A null list and an empty list both count as no comments, and in either branch
                // exactly one of the two views stays visible.
                if (topicCommentsResp.comments == null || topicCommentsResp.comments.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setData(topicCommentsResp.comments);
                }
            }

            @Override
            public void onRequestFailed(CyanException e) {
                // The list and the empty view keep whatever visibility the layout gave them; no
                // retry is made.
                TopNewsApplication.showToast("评论加载失败");
            }
        });
    }
}
