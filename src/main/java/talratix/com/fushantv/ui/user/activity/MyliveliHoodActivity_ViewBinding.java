/*
 * Binds the list and loading views of MyliveliHoodActivity by id after the base binding, and
 * clears them again on unbind, which throws if run a second time.
 */
package talratix.com.fushantv.ui.user.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class MyliveliHoodActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyliveliHoodActivity target;

  @UiThread
  public MyliveliHoodActivity_ViewBinding(MyliveliHoodActivity target) {
    // Without an explicit source view, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyliveliHoodActivity_ViewBinding(MyliveliHoodActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind() {
    MyliveliHoodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading = null;

    super.unbind();
  }
}
