/*
 * Binds DangZhengItemActivity's tab layout and view pager fields to views found by id, after the
 * base binding has run, and sets them back to null in unbind. The one-argument constructor
 * searches the activity window's decor view.
 */
package talratix.com.fushantv.ui.government.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class DangZhengItemActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DangZhengItemActivity target;

  @UiThread
  public DangZhengItemActivity_ViewBinding(DangZhengItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DangZhengItemActivity_ViewBinding(DangZhengItemActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view has another
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DangZhengItemActivity target = this.target;
    // A second unbind throws because target is already cleared. The fields are set to null before
    // super.unbind releases the base bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
