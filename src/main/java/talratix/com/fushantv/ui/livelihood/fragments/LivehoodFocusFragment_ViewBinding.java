/*
 * Butter Knife view binding for LivehoodFocusFragment: it finds the refresh layout and the
 * RecyclerView in the inflated view and assigns them to the fragment's fields, and unbind sets
 * those fields back to null.
 */
package talratix.com.fushantv.ui.livelihood.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import talratix.com.fushantv.R;

public class LivehoodFocusFragment_ViewBinding implements Unbinder {
  private LivehoodFocusFragment target;

  @UiThread
  public LivehoodFocusFragment_ViewBinding(LivehoodFocusFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the expected
    // type, and the field name given here appears in that error message.
    target.striponeRefreshlayout = Utils.findRequiredViewAsType(source, R.id.stripone_refreshlayout, "field 'striponeRefreshlayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivehoodFocusFragment target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this line striponeRefreshlayout is null, which is why the fragment's network callbacks
    // check it before they use it.
    target.striponeRefreshlayout = null;
    target.recyclerView = null;
  }
}
