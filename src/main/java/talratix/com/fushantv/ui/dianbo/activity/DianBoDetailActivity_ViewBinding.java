/*
 * Connects DianBoDetailActivity's recycler and player fields to views in its layout, and clears
 * them again on unbind. Its work starts with the parent class's binding and ends with the parent's
 * unbind.
 */
package talratix.com.fushantv.ui.dianbo.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class DianBoDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DianBoDetailActivity target;

    @UiThread
    public DianBoDetailActivity_ViewBinding(DianBoDetailActivity target) {
        // With no source given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DianBoDetailActivity_ViewBinding(DianBoDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.zhiBoRecyclerView = Utils.findRequiredViewAsType(source, R.id.zhiBoRecyclerView, "field 'zhiBoRecyclerView'", RecyclerView.class);
        // The player is found by id and cast to JZVideoPlayerStandard; a missing view or a view of
        // another type throws, naming the field.
        target.jzVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.playerStandard, "field 'jzVideoPlayerStandard'", JZVideoPlayerStandard.class);
    }

    @Override
    public void unbind() {
        DianBoDetailActivity target = this.target;
        // Unbinding twice throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zhiBoRecyclerView = null;
        target.jzVideoPlayerStandard = null;

        // The parent's bindings are cleared last, after this class's two fields.
        super.unbind();
    }
}
