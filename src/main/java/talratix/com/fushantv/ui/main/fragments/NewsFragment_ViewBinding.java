/*
 * Binds the tab layout, the add-channel icon, the pager, the floating button and the red-dot icon
 * of a NewsFragment from its inflated view, and nulls those five fields on unbind.
 */
package talratix.com.fushantv.ui.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import talratix.com.fushantv.R;

public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment target;

    @UiThread
    public NewsFragment_ViewBinding(NewsFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has another type, so
        // a successful bind leaves none of the five fields null.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", XTabLayout.class);
        target.addChannelIv = Utils.findRequiredViewAsType(source, R.id.add_channel_iv, "field 'addChannelIv'", ImageView.class);
        target.newsViewPager = Utils.findRequiredViewAsType(source, R.id.news_view_pager, "field 'newsViewPager'", ViewPager.class);
        target.newsFab = Utils.findRequiredViewAsType(source, R.id.news_fab, "field 'newsFab'", FloatingActionButton.class);
        target.redpoint = Utils.findRequiredViewAsType(source, R.id.redPoint, "field 'redpoint'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail on the check above.
        this.target = null;
        target.mTabLayout = null;
        target.addChannelIv = null;
        target.newsViewPager = null;
        target.newsFab = null;
        target.redpoint = null;
    }
}
