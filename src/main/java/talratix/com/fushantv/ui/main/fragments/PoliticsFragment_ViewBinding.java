/*
 * Looks up the fragment's refresh layout and list by id in the given root view and assigns them to
 * its fields, and unbind sets them back to null. PoliticsFragment's null checks on refreshLayout
 * rely on that reset.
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

public class PoliticsFragment_ViewBinding implements Unbinder {
  private PoliticsFragment target;

  @UiThread
  public PoliticsFragment_ViewBinding(PoliticsFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.politics_refreshlayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recylerview = Utils.findRequiredViewAsType(source, R.id.politics_recylerview, "field 'recylerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoliticsFragment target = this.target;
    // Clearing target first makes the binding single-use, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recylerview = null;
  }
}
