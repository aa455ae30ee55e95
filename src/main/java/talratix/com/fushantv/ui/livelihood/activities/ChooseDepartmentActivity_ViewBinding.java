/*
 * Binds ChooseDepartmentActivity's expandableListView field to the view with id
 * expendable_listview and sets it back to null when unbind is called.
 */
package talratix.com.fushantv.ui.livelihood.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.internal.Utils;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

/**
 * 类：ChooseDepartmentActivity_ViewBinding
 */
public class ChooseDepartmentActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChooseDepartmentActivity target;

    @UiThread
    public ChooseDepartmentActivity_ViewBinding(ChooseDepartmentActivity target) {
        // The window's decor view is the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseDepartmentActivity_ViewBinding(ChooseDepartmentActivity target, View source) {
        super(target, source);

        this.target = target;

        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expendable_listview, "field 'expandableListView'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        ChooseDepartmentActivity target = this.target;
        // target is nulled right after this check, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandableListView = null;

        super.unbind();
    }
}
