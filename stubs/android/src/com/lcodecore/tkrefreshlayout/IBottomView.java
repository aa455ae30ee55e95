/**
 * Stand-in for the TwinklingRefreshLayout library (not served by any registry): the view a
 * {@link TwinklingRefreshLayout} shows at its bottom while more items load.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {

    /**
     * The view shown at the bottom of the layout while loading more.
     */
    View getView();

    void onLoadStart();

    void onLoadFinish();
}
