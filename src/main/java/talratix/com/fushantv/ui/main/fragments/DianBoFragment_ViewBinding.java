/*
 * Binds the refresh layout and the grid view of a DianBoFragment from its inflated view, and
 * clears them again on unbind.
 */
package talratix.com.fushantv.ui.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import talratix.com.fushantv.R;

public class DianBoFragment_ViewBinding implements Unbinder {
    private DianBoFragment target;

    @UiThread
    public DianBoFragment_ViewBinding(DianBoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a successful bind never leaves these fields null.
        target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DianBoFragment target = this.target;
        // Because target is cleared on the first call, a second unbind fails here instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.twinklingRefreshLayout = null;
        target.recyclerView = null;
    }
}
