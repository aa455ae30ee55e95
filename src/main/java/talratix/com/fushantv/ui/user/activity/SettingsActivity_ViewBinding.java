/*
 * Connects a SettingsActivity to its layout. The constructor first lets the base class bind its
 * own views, then looks up the views the activity uses, stores them in its fields and attaches
 * click listeners that forward taps to the activity's handler methods. unbind undoes this in
 * reverse: it clears the fields and listeners and then lets the base class clear its part. It can
 * run only once per instance.
 */
package talratix.com.fushantv.ui.user.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingsActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners; clear_cache and
   * check_update have no field on the activity, so this is the only reference to them.
   */
  private View logoutbuttonView;

  private View clearCacheView;

  private View checkUpdateView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's whole layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.cacheRighttext = Utils.findRequiredViewAsType(source, R.id.cache_righttext, "field 'cacheRighttext'", TextView.class);
    target.cachePushswitch = Utils.findRequiredViewAsType(source, R.id.cache_pushswitch, "field 'cachePushswitch'", SwitchButton.class);
    target.cacheUpdate = Utils.findRequiredViewAsType(source, R.id.cache_update, "field 'cacheUpdate'", TextView.class);
    // The logout view is looked up once and serves both as the activity's TextView field and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.logoutbutton, "field 'logoutbutton' and method 'onLogoutClicked'");
    target.logoutbutton = Utils.castView(view, R.id.logoutbutton, "field 'logoutbutton'", TextView.class);
    logoutbuttonView = view;
    // The debouncing listener drops a click that comes too soon after another, so a double tap
    // does not run onLogoutClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoutClicked(v);
      }
    });
    // Both clear_cache and check_update call the same onViewClicked, which receives the tapped
    // view and must tell the two apart itself.
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onViewClicked'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'onViewClicked'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacheRighttext = null;
    target.cachePushswitch = null;
    target.cacheUpdate = null;
    target.logoutbutton = null;

    logoutbuttonView.setOnClickListener(null);
    logoutbuttonView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;

    // The base class unbinds last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
