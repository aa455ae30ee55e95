/*
 * Connects LiveHoodCommentsActivity's recycler view, edit text, text view and refresh layout to
 * views in the given root, and clears them again on unbind. The one-argument constructor searches
 * the window's decor view. The fields must be bound before the activity's code uses them, for
 * example the refresh layout in init. Each lookup throws if the id is missing or the view has the
 * wrong type. Note that the textView field comes from the textText id.
 */
package talratix.com.fushantv.ui.livelihood.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class LiveHoodCommentsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LiveHoodCommentsActivity target;

  @UiThread
  public LiveHoodCommentsActivity_ViewBinding(LiveHoodCommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveHoodCommentsActivity_ViewBinding(LiveHoodCommentsActivity target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textText, "field 'textView'", TextView.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LiveHoodCommentsActivity target = this.target;
    // A null target means the binding was already cleared, so a second unbind throws instead of
    // doing the work twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editText = null;
    target.textView = null;
    target.twinklingRefreshLayout = null;

    super.unbind();
  }
}
