/*
 * Connects DangZhengListActivity's refreshLayout and recyclerView fields to the views with the ids
 * refreshlayout and recyclerView, after the superclass has done its own binding. unbind nulls
 * those fields and can run only once.
 */
package talratix.com.fushantv.ui.government.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class DangZhengListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DangZhengListActivity target;

  @UiThread
  public DangZhengListActivity_ViewBinding(DangZhengListActivity target) {
    // With no root view given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DangZhengListActivity_ViewBinding(DangZhengListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DangZhengListActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's callbacks skip the UI work behind their refreshLayout
    // null checks.
    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
