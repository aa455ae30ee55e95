/**
 * Stand-in for the TwinklingRefreshLayout pull-to-refresh library (not served by any registry).
 * Wraps the single content view declared inside it in XML (normally a RecyclerView):
 * <ul>
 * <li>pulling down while the content is at its top moves the content down and shows the header;
 * releasing past the threshold starts a refresh and calls onRefresh;</li>
 * <li>scrolling a RecyclerView content to its end, or pulling up while the content is at its
 * end, shows the bottom view and calls onLoadMore while load-more is enabled;</li>
 * <li>finishRefreshing()/finishLoadmore() hide the header/bottom view again (no-ops when idle).</li>
 * </ul>
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private View mChildView;
    private IHeaderView mHeaderView;
    private IBottomView mBottomView;
    private RefreshListenerAdapter mRefreshListener;

    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private final int mTouchSlop;
    /**
     * Pull distance that starts a refresh when the header has no height yet.
     */
    private final int mDefaultThreshold;
    private float mDownY;
    private int mDragMode = DRAG_NONE;
    private float mPullOffset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the view declared inside the layout in XML.
        mChildView = getChildAt(0);
        if (mChildView instanceof RecyclerView) {
            ((RecyclerView) mChildView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only a list that has been moved away from its top counts, so a short list
                    // that fits the screen does not load more by itself (it can be pulled up).
                    if ((dy > 0 || recyclerView.canScrollVertically(-1))
                            && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setHeaderView(IHeaderView headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView.getView());
        }
        mHeaderView = headerView;
        if (headerView != null) {
            addView(headerView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            applyPullOffset();
        }
    }

    public void setBottomView(IBottomView bottomView) {
        if (mBottomView != null) {
            removeView(mBottomView.getView());
        }
        mBottomView = bottomView;
        if (bottomView != null) {
            addView(bottomView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            bottomView.getView().setVisibility(mLoadingMore ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        mEnableLoadmore = enableLoadmore;
    }

    /**
     * Shows the header and calls onRefresh once the layout is done (posted, so a listener set
     * right after this call still gets it). Callers may call it while a refresh runs; the
     * listener is called again and decides itself.
     */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                beginRefresh();
            }
        });
    }

    /**
     * Hides the header; nothing happens when no refresh runs.
     */
    public void finishRefreshing() {
        if (mRefreshing) {
            mRefreshing = false;
            if (mHeaderView != null) {
                mHeaderView.onRefreshFinish();
            }
        }
        setPullOffset(0);
    }

    /**
     * Hides the bottom view; nothing happens when no load-more runs.
     */
    public void finishLoadmore() {
        if (mLoadingMore) {
            mLoadingMore = false;
            if (mBottomView != null) {
                mBottomView.onLoadFinish();
            }
        }
        if (mBottomView != null) {
            mBottomView.getView().setVisibility(View.GONE);
        }
    }

    private void beginRefresh() {
        if (!mRefreshing) {
            mRefreshing = true;
            setPullOffset(getThreshold());
            if (mHeaderView != null) {
                mHeaderView.onRefreshStart();
            }
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (!mEnableLoadmore || mLoadingMore || mRefreshing) {
            return;
        }
        mLoadingMore = true;
        if (mBottomView != null) {
            mBottomView.getView().setVisibility(View.VISIBLE);
            mBottomView.onLoadStart();
        }
        if (mRefreshListener != null) {
            mRefreshListener.onLoadMore(this);
        }
    }

    private int getThreshold() {
        if (mHeaderView != null && mHeaderView.getView().getHeight() > 0) {
            return mHeaderView.getView().getHeight();
        }
        return mDefaultThreshold;
    }

    private void setPullOffset(float offset) {
        mPullOffset = offset;
        applyPullOffset();
    }

    /**
     * Moves the content down by the pull offset and slides the header in above it.
     */
    private void applyPullOffset() {
        if (mChildView != null) {
            mChildView.setTranslationY(mPullOffset);
        }
        if (mHeaderView != null) {
            View header = mHeaderView.getView();
            header.setTranslationY(mPullOffset - header.getHeight());
            header.setVisibility(mPullOffset > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header's height is known only now; a refresh started earlier keeps it fully shown.
        if (mRefreshing && mDragMode == DRAG_NONE) {
            mPullOffset = getThreshold();
        }
        applyPullOffset();
    }

    private boolean canChildScrollUp() {
        return mChildView != null && mChildView.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        return mChildView != null && mChildView.canScrollVertically(1);
    }

    /**
     * Decides from the distance moved since the down event whether a pull starts.
     */
    private int checkDrag(float dy) {
        if (dy > mTouchSlop && !mRefreshing && !canChildScrollUp()) {
            return DRAG_DOWN;
        }
        if (dy < -mTouchSlop && mEnableLoadmore && !mLoadingMore && !mRefreshing && !canChildScrollDown()) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragMode = checkDrag(ev.getY() - mDownY);
                if (mDragMode != DRAG_NONE) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the gesture: keep it so a pull on empty content still works.
                mDownY = ev.getY();
                mDragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == DRAG_NONE) {
                    mDragMode = checkDrag(dy);
                }
                if (mDragMode == DRAG_DOWN) {
                    int threshold = getThreshold();
                    float offset = Math.max(0, Math.min(dy / 2, threshold * 2));
                    setPullOffset(offset);
                    if (mHeaderView != null) {
                        mHeaderView.onPull(offset / threshold);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mDragMode == DRAG_DOWN) {
                    if (released && mPullOffset >= getThreshold()) {
                        beginRefresh();
                    } else {
                        setPullOffset(0);
                    }
                } else if (mDragMode == DRAG_UP && released && -dy / 2 >= getThreshold() / 2) {
                    startLoadMore();
                }
                mDragMode = DRAG_NONE;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
