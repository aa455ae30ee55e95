/**
 * Stand-in for the TwinklingRefreshLayout library (not served by any registry): the pull header
 * a {@link TwinklingRefreshLayout} shows above its content.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    /**
     * The view placed above the content while pulling and refreshing.
     */
    View getView();

    /**
     * Called while the user pulls; fraction is the pulled distance over the refresh threshold
     * (1 or more means releasing starts a refresh).
     */
    void onPull(float fraction);

    void onRefreshStart();

    void onRefreshFinish();
}
