/*
 * Binds MainActivity's tab host, its two content frames and its title text after the base class
 * bindings are made, and clears them again on unbind.
 */
package talratix.com.fushantv.ui.main.activities;

import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public MainActivity_ViewBinding(MainActivity target, View source) {
    // Base bindings are set up before this class's own fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the view id is missing from the layout, and the message names the
    // field.
    target.tabhost =
        Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);
    target.realtabcontent =
        Utils.findRequiredViewAsType(source, R.id.realtabcontent, "field 'realtabcontent'",
            FrameLayout.class);
    target.tabcontent =
        Utils.findRequiredViewAsType(source, R.id.tabcontent, "field 'tabcontent'", FrameLayout.class);
    target.titleTextView =
        Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Own state is checked first, so a second unbind throws before the base class is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabhost = null;
    target.realtabcontent = null;
    target.tabcontent = null;
    target.titleTextView = null;

    // Base bindings are released last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
