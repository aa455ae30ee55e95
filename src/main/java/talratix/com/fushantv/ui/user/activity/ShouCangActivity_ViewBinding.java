/*
 * Connects ShouCangActivity to its layout by looking up the recyclerView and loading views under a
 * root view and storing them in the activity's fields. unbind clears those fields once and then
 * lets the base class clear its own bindings.
 */
package talratix.com.fushantv.ui.user.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class ShouCangActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShouCangActivity target;

  @UiThread
  public ShouCangActivity_ViewBinding(ShouCangActivity target) {
    // The decor view is the root, so ids anywhere in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShouCangActivity_ViewBinding(ShouCangActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // loading is stored as a plain View because the activity only changes its visibility.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind() {
    ShouCangActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading = null;

    // The base class is cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
