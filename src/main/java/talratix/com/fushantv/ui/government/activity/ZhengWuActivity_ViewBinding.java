/*
 * Connects ZhengWuActivity's refreshLayout and recyclerView fields to the views with the ids
 * zhengwu_refreshlayout and zhengwu_recylerview, after the superclass has done its own binding.
 * unbind nulls those fields and can run only once.
 */
package talratix.com.fushantv.ui.government.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class ZhengWuActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ZhengWuActivity target;

  @UiThread
  public ZhengWuActivity_ViewBinding(ZhengWuActivity target) {
    // With no root view given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhengWuActivity_ViewBinding(ZhengWuActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.zhengwu_refreshlayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.zhengwu_recylerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ZhengWuActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's callbacks null-check refreshLayout, so requests that finish later skip the UI
    // work.
    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
