/*
 * Connects DianBoActivity's list and refresh-layout fields to views in its layout, and clears them
 * again on unbind. Binding starts from the parent class's binding and unbinding ends with it.
 */
package talratix.com.fushantv.ui.dianbo.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class DianBoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DianBoActivity target;

    @UiThread
    public DianBoActivity_ViewBinding(DianBoActivity target) {
        // With no source given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DianBoActivity_ViewBinding(DianBoActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // names the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.vod_refreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DianBoActivity target = this.target;
        // A second unbind throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;

        // The parent clears its own bindings after this class's fields are nulled.
        super.unbind();
    }
}
