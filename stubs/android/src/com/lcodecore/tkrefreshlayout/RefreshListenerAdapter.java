/**
 * Stand-in for the TwinklingRefreshLayout library (not served by any registry): callbacks of a
 * {@link TwinklingRefreshLayout}; both do nothing unless overridden. They run on the main thread.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /**
     * A pull-down was released past the threshold, or startRefresh() was called.
     */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /**
     * The content was scrolled (or pulled up) past its end while load-more is enabled.
     */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
