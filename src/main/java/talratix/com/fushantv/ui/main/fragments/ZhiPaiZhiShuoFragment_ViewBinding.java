/*
 * Binds the recycler view and the refresh layout of a ZhiPaiZhiShuoFragment by id, and sets both
 * to null on unbind. The fragment's response listeners check the refresh layout for null, so
 * responses arriving after unbind skip their layout calls. A second unbind throws, because target
 * is cleared on the first.
 */
package talratix.com.fushantv.ui.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import talratix.com.fushantv.R;

public class ZhiPaiZhiShuoFragment_ViewBinding implements Unbinder {
  private ZhiPaiZhiShuoFragment target;

  @UiThread
  public ZhiPaiZhiShuoFragment_ViewBinding(ZhiPaiZhiShuoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.news_recylerview, "field 'recyclerView'", RecyclerView.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.news_refreshlayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiPaiZhiShuoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.twinklingRefreshLayout = null;
  }
}
