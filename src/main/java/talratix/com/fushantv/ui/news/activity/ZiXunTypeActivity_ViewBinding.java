/*
 * Finds the list and its refresh layout by id in the given root view and stores them on the
 * activity; the one-argument constructor uses the decor view as the root. unbind clears the target
 * first, so a second call throws. It then nulls both fields, which onFinishLoading and onError
 * check before touching the layout, and runs the base unbind.
 */
package talratix.com.fushantv.ui.news.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class ZiXunTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ZiXunTypeActivity target;

  @UiThread
  public ZiXunTypeActivity_ViewBinding(ZiXunTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZiXunTypeActivity_ViewBinding(ZiXunTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.news_recylerview, "field 'recyclerView'", RecyclerView.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.news_refreshlayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZiXunTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.twinklingRefreshLayout = null;

    super.unbind();
  }
}
