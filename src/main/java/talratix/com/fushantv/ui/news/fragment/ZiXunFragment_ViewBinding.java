/*
 * Binds the fragment's recycler view and refresh layout by id, and findRequiredViewAsType fails if
 * either view is missing or of another type. unbind clears both fields and the target, so a second
 * call throws. The cleared refresh layout is the null that the fragment's callbacks test for
 * before touching the layout.
 */
package talratix.com.fushantv.ui.news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import talratix.com.fushantv.R;

public class ZiXunFragment_ViewBinding implements Unbinder {
    private ZiXunFragment target;

    @UiThread
    public ZiXunFragment_ViewBinding(ZiXunFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.news_recylerview, "field 'recyclerView'", RecyclerView.class);
        target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.news_refreshlayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZiXunFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.twinklingRefreshLayout = null;
    }
}
