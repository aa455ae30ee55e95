/*
 * Connects LivehoodQuestionFragment's annotated fields to their views and clears them again. The
 * constructor finds each required child of the source view by id and type. unbind sets every field
 * to null, which is why the fragment checks the refresh layout for null in its network callbacks.
 */
package talratix.com.fushantv.ui.livelihood.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import talratix.com.fushantv.R;

public class LivehoodQuestionFragment_ViewBinding implements Unbinder {
  private LivehoodQuestionFragment target;

  @UiThread
  public LivehoodQuestionFragment_ViewBinding(LivehoodQuestionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or has another view
    // type, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.stripTwoEditText = Utils.findRequiredViewAsType(source, R.id.stripTwoEditText, "field 'stripTwoEditText'", EditText.class);
    target.leaveMessage = Utils.findRequiredViewAsType(source, R.id.leaveMessage, "field 'leaveMessage'", TextView.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.department, "field 'department'", TextView.class);
    target.striptwoRefreshlayout = Utils.findRequiredViewAsType(source, R.id.striptwo_refreshlayout, "field 'striptwoRefreshlayout'", TwinklingRefreshLayout.class);
    target.clearButton = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'clearButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivehoodQuestionFragment target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.stripTwoEditText = null;
    target.leaveMessage = null;
    target.department = null;
    target.striptwoRefreshlayout = null;
    target.clearButton = null;
  }
}
