/*
 * Connects LoginActivity's annotated fields and click handlers to the views of its layout. The
 * constructor finds each view by id, assigns it to the activity field and, for the four clickable
 * views, keeps the view and installs a debouncing listener that calls the matching handler. unbind
 * reverses this: it nulls the activity fields, detaches the listeners, drops the kept views and
 * then runs the base binding's cleanup.
 */
package talratix.com.fushantv.ui.user.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private LoginActivity target;

  /**
   * Each of these four fields keeps a view that received a click listener, so that unbind can
   * detach it again.
   */
  private View view2131296609;

  private View view2131296608;

  private View view2131296615;

  private View view2131296610;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup fails with the quoted field description if the layout lacks the id.
    target.loginTel = Utils.findRequiredViewAsType(source, R.id.login_tel, "field 'loginTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_getcode, "field 'loginGetcode' and method 'onLoginGetcodeClicked'");
    target.loginGetcode = Utils.castView(view, R.id.login_getcode, "field 'loginGetcode'", Button.class);
    view2131296609 = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginGetcodeClicked();
      }
    });
    target.loginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'loginCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_confirm, "field 'loginConfirm' and method 'onLoginConfirmClicked'");
    target.loginConfirm = Utils.castView(view, R.id.login_confirm, "field 'loginConfirm'", Button.class);
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx, "field 'loginWx' and method 'onLoginWxClicked'");
    target.loginWx = Utils.castView(view, R.id.login_wx, "field 'loginWx'", LinearLayout.class);
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginWxClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "field 'loginQq' and method 'onLoginQqClicked'");
    target.loginQq = Utils.castView(view, R.id.login_qq, "field 'loginQq'", LinearLayout.class);
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginQqClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against unbinding twice; target is nulled right after, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTel = null;
    target.loginGetcode = null;
    target.loginCode = null;
    target.loginConfirm = null;
    target.loginWx = null;
    target.loginQq = null;

    // Removing the listeners means the views no longer reach the activity through these anonymous
    // classes.
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
