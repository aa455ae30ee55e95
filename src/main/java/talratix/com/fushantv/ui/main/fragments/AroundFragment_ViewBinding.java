/*
 * Binds AroundFragment's six @BindView fields by looking up each id in the inflated view and
 * casting it to the field's type. unbind sets all six fields and the target to null, and a second
 * call throws.
 */
package talratix.com.fushantv.ui.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import talratix.com.fushantv.R;

public class AroundFragment_ViewBinding implements Unbinder {
  private AroundFragment target;

  @UiThread
  public AroundFragment_ViewBinding(AroundFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with this field description if the id is missing from the
    // layout or has the wrong view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.around_listview, "field 'recyclerView'", RecyclerView.class);
    target.aroundRefreshlayout = Utils.findRequiredViewAsType(source, R.id.around_refreshlayout, "field 'aroundRefreshlayout'", TwinklingRefreshLayout.class);
    target.aroundAdd = Utils.findRequiredViewAsType(source, R.id.around_add, "field 'aroundAdd'", ImageButton.class);
    target.aroundSearchbarItem = Utils.findRequiredViewAsType(source, R.id.around_searchbar_item, "field 'aroundSearchbarItem'", TextView.class);
    target.aroundSearchbarClose = Utils.findRequiredViewAsType(source, R.id.around_searchbar_close, "field 'aroundSearchbarClose'", ImageButton.class);
    target.aroundSearchbar = Utils.findRequiredViewAsType(source, R.id.around_searchbar, "field 'aroundSearchbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AroundFragment target = this.target;
    // Clearing target below is what makes a second unbind reach this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.aroundRefreshlayout = null;
    target.aroundAdd = null;
    target.aroundSearchbarItem = null;
    target.aroundSearchbarClose = null;
    target.aroundSearchbar = null;
  }
}
