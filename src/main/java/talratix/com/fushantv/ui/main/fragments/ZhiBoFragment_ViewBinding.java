/*
 * Looks up the tab bar and the pager of a ZhiBoFragment by id and assigns them to its fields;
 * unbind sets both fields back to null. A second unbind throws, because target is cleared on the
 * first call.
 */
package talratix.com.fushantv.ui.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talratix.com.fushantv.R;

public class ZhiBoFragment_ViewBinding implements Unbinder {
  private ZhiBoFragment target;

  @UiThread
  public ZhiBoFragment_ViewBinding(ZhiBoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiBoFragment target = this.target;
    // target is set to null just below, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
