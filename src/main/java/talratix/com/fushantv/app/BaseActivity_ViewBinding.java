/*
 * Binding of BaseActivity. The nav bar fields are assigned by BaseActivity itself before
 * ButterKnife runs, so this class binds nothing; it is the common base of the screens' bindings
 * and the one ButterKnife falls back to for a screen that has none of its own.
 */
package talratix.com.fushantv.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
