/*
 * Connects the fragment's recyclerView and twinklingRefreshLayout fields to views found by id in
 * the inflated layout, and clears them again on unbind.
 */
package talratix.com.fushantv.ui.zhibo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import talratix.com.fushantv.R;

public class ZhiBoItemFragment_ViewBinding implements Unbinder {
  private ZhiBoItemFragment target;

  @UiThread
  public ZhiBoItemFragment_ViewBinding(ZhiBoItemFragment target, View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view type fails here rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recyclerView'", RecyclerView.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiBoItemFragment target = this.target;
    // A second unbind is an error; target is nulled right after this check, so any repeat call
    // reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.twinklingRefreshLayout = null;
  }
}
