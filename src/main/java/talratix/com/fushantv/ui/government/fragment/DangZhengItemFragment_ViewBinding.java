/*
 * Binds the fragment's recycler view and refresh layout by id from the inflated view and checks
 * their types. unbind sets both fields back to null and detaches the fragment.
 */
package talratix.com.fushantv.ui.government.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import talratix.com.fushantv.R;

public class DangZhengItemFragment_ViewBinding implements Unbinder {
  private DangZhengItemFragment target;

  @UiThread
  public DangZhengItemFragment_ViewBinding(DangZhengItemFragment target, View source) {
    this.target = target;

    // Throws when the view with this id is missing or is not of the requested type, and the
    // message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recyclerView'", RecyclerView.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DangZhengItemFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.twinklingRefreshLayout = null;
  }
}
