/*
 * Connects LaunchActivity's view fields to views found under a root view and routes skip clicks to
 * onViewClicked; unbind reverses all of it and may run only once.
 */
package talratix.com.fushantv.ui.main.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talratix.com.fushantv.R;
import talratix.com.fushantv.widgets.CountDownView;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  private View skipView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  @UiThread public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    View view;
    view =
        Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onViewClicked'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", CountDownView.class);
    // Kept so unbind can remove the click listener even after target.skip has been nulled.
    skipView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked does not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.adv = Utils.findRequiredViewAsType(source, R.id.adv, "field 'adv'", ImageView.class);
    target.launcher =
        Utils.findRequiredViewAsType(source, R.id.launcher, "field 'launcher'", ImageView.class);
  }

  @Override @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skip = null;
    target.adv = null;
    target.launcher = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
