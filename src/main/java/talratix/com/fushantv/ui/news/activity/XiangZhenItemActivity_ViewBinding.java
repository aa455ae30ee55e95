/*
 * Looks up the tab strip and the pager by id in the given root view and stores them on the
 * activity; the one-argument constructor uses the window's decor view as the root. unbind nulls
 * both fields and then runs the base unbind. It clears the target first, so calling it twice
 * throws IllegalStateException.
 */
package talratix.com.fushantv.ui.news.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class XiangZhenItemActivity_ViewBinding extends BaseActivity_ViewBinding {
  private XiangZhenItemActivity target;

  @UiThread
  public XiangZhenItemActivity_ViewBinding(XiangZhenItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiangZhenItemActivity_ViewBinding(XiangZhenItemActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    XiangZhenItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
