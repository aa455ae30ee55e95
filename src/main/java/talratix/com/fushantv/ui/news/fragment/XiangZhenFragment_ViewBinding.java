/*
 * Butter Knife binding for XiangZhenFragment. The constructor finds the refresh layout and the
 * grid in the inflated view by id and assigns them to the fragment, failing if either view is
 * missing or of the wrong type. unbind clears both fields and the target, so calling it a second
 * time throws IllegalStateException.
 */
package talratix.com.fushantv.ui.news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import talratix.com.fushantv.R;

public class XiangZhenFragment_ViewBinding implements Unbinder {
  private XiangZhenFragment target;

  @UiThread
  public XiangZhenFragment_ViewBinding(XiangZhenFragment target, View source) {
    this.target = target;

    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xiangZhenRefreshlayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xiangZhenRecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiangZhenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twinklingRefreshLayout = null;
    target.recyclerView = null;
  }
}
