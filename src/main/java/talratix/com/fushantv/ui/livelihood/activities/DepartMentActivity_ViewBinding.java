/*
 * Assigns the DepartMentActivity view fields from views found by id in a source view, and sets
 * them back to null on unbind. The one-argument constructor uses the window's decor view as the
 * source. The base binding runs first in the constructor and last in unbind.
 * findRequiredViewAsType fails with the given field description when a view is missing or has
 * another type.
 */
package talratix.com.fushantv.ui.livelihood.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.internal.Utils;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class DepartMentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private DepartMentActivity target;

  @UiThread
  public DepartMentActivity_ViewBinding(DepartMentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartMentActivity_ViewBinding(DepartMentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expendable_listView, "field 'expandableListView'", ExpandableListView.class);
    target.security_bureau = Utils.findRequiredViewAsType(source, R.id.security_bureau, "field 'security_bureau'", Button.class);
    target.planning_bureau = Utils.findRequiredViewAsType(source, R.id.planning_bureau, "field 'planning_bureau'", Button.class);
    target.people_bureau = Utils.findRequiredViewAsType(source, R.id.people_bureau, "field 'people_bureau'", Button.class);
    target.fund_bureau = Utils.findRequiredViewAsType(source, R.id.fund_bureau, "field 'fund_bureau'", Button.class);
    target.social_bureau = Utils.findRequiredViewAsType(source, R.id.social_bureau, "field 'social_bureau'", Button.class);
    target.built_bureau = Utils.findRequiredViewAsType(source, R.id.built_bureau, "field 'built_bureau'", Button.class);
    target.traffic_police = Utils.findRequiredViewAsType(source, R.id.traffic_police, "field 'traffic_police'", Button.class);
    target.education_bureau = Utils.findRequiredViewAsType(source, R.id.education_bureau, "field 'education_bureau'", Button.class);
    target.bus_group = Utils.findRequiredViewAsType(source, R.id.bus_group, "field 'bus_group'", Button.class);
    target.zf_management = Utils.findRequiredViewAsType(source, R.id.zf_management, "field 'zf_management'", Button.class);
  }

  @Override
  public void unbind() {
    DepartMentActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
    target.security_bureau = null;
    target.planning_bureau = null;
    target.people_bureau = null;
    target.fund_bureau = null;
    target.social_bureau = null;
    target.built_bureau = null;
    target.traffic_police = null;
    target.education_bureau = null;
    target.bus_group = null;
    target.zf_management = null;

    // This class's fields are cleared before the base binding clears its own.
    super.unbind();
  }
}
