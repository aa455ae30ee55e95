/*
 * Connects MyAroundActivity's fields to the views with matching ids under a root view, and sends
 * clicks on the search bar, its text item and its close button to onViewClicked. unbind reverses
 * every assignment and listener.
 */
package talratix.com.fushantv.ui.user.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class MyAroundActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private MyAroundActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view2131296351;

  private View view2131296350;

  private View view2131296349;

  @UiThread
  public MyAroundActivity_ViewBinding(MyAroundActivity target) {
    // Uses the activity window's decor view as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAroundActivity_ViewBinding(final MyAroundActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view must exist with this id and type; the quoted text names the field in the failure
    // message.
    target.myaroundListview = Utils.findRequiredViewAsType(source, R.id.myaround_listview, "field 'myaroundListview'", RecyclerView.class);
    target.myaroundRefreshlayout = Utils.findRequiredViewAsType(source, R.id.myaround_refreshlayout, "field 'myaroundRefreshlayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.around_searchbar_item, "field 'aroundSearchbarItem' and method 'onViewClicked'");
    target.aroundSearchbarItem = Utils.castView(view, R.id.around_searchbar_item, "field 'aroundSearchbarItem'", TextView.class);
    view2131296351 = view;
    // The debouncing listener filters repeated rapid clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.around_searchbar_close, "field 'aroundSearchbarClose' and method 'onViewClicked'");
    target.aroundSearchbarClose = Utils.castView(view, R.id.around_searchbar_close, "field 'aroundSearchbarClose'", ImageButton.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.around_searchbar, "field 'aroundSearchbar' and method 'onViewClicked'");
    target.aroundSearchbar = Utils.castView(view, R.id.around_searchbar, "field 'aroundSearchbar'", RelativeLayout.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyAroundActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myaroundListview = null;
    target.myaroundRefreshlayout = null;
    target.aroundSearchbarItem = null;
    target.aroundSearchbarClose = null;
    target.aroundSearchbar = null;

    // Listeners are removed so the views no longer reference the activity.
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;

    super.unbind();
  }
}
