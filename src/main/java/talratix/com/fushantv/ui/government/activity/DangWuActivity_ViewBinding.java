/*
 * Binds DangWuActivity's refresh layout and recycler view fields to views found by id, after the
 * base binding has run, and clears them in unbind. The one-argument constructor searches the
 * activity window's decor view.
 */
package talratix.com.fushantv.ui.government.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class DangWuActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DangWuActivity target;

  @UiThread
  public DangWuActivity_ViewBinding(DangWuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DangWuActivity_ViewBinding(DangWuActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or holds a view
    // of another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.dangwu_refreshlayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dangwu_recylerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DangWuActivity target = this.target;
    // A second unbind throws because target is already cleared. Both fields are set to null before
    // super.unbind, which the activity's null checks on refreshLayout depend on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
