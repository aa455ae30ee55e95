/*
 * Connects the four view fields of RegistActivity to their layout views and routes clicks on the
 * get-code and confirm buttons to the activity's handlers. Each lookup throws if its view is
 * missing or has another type. unbind clears the fields and detaches both click listeners; it may
 * run only once.
 */
package talratix.com.fushantv.ui.user.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class RegistActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegistActivity target;

  /**
   * Kept so that unbind can remove the click listener installed on the get-code button.
   */
  private View view2131296696;

  /**
   * Kept so that unbind can remove the click listener installed on the confirm button.
   */
  private View view2131296695;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Without an explicit source view, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.registTel = Utils.findRequiredViewAsType(source, R.id.regist_tel, "field 'registTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regist_getcode, "field 'registGetcode' and method 'onRegistGetcodeClicked'");
    target.registGetcode = Utils.castView(view, R.id.regist_getcode, "field 'registGetcode'", Button.class);
    view2131296696 = view;
    // A debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRegistGetcodeClicked();
      }
    });
    target.registCode = Utils.findRequiredViewAsType(source, R.id.regist_code, "field 'registCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regist_confirm, "field 'registConfirm' and method 'onRegistConfirmClicked'");
    target.registConfirm = Utils.castView(view, R.id.regist_confirm, "field 'registConfirm'", Button.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRegistConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registTel = null;
    target.registGetcode = null;
    target.registCode = null;
    target.registConfirm = null;

    // The listeners hold a reference to the target, so they are detached before the view
    // references are dropped.
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;

    super.unbind();
  }
}
