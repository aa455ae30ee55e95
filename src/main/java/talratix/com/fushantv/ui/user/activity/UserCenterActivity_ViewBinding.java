/*
 * Binds views from a UserCenterActivity's layout onto that activity's fields and sends clicks from
 * eleven of them to its single onViewClicked method. The one-argument constructor takes the
 * window's decor view as the root and hands off to the two-argument one. That constructor lets the
 * base binding run first, then for each clickable view finds it by id, casts it into the target
 * field, keeps a private reference and attaches a debouncing listener. Four more views are bound
 * without listeners. unbind undoes this in reverse order and may run only once.
 */
package talratix.com.fushantv.ui.user.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class UserCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity's fields; unbind sets it to null, and a null value marks
   * the bindings as already cleared.
   */
  private UserCenterActivity target;

  /**
   * Each of these view references exists only so unbind can detach the click listener after the
   * matching target field has been nulled.
   */
  private View viewUcenterWeixin;

  private View viewUcenterQq;

  private View viewUcenterLogin;

  private View viewUcenterSetting;

  private View viewShoucangLayout;

  private View viewGentieLayout;

  private View viewShenbianLayout;

  private View viewSettingLayout;

  private View viewFeedbackLayout;

  private View viewTuijianLayout;

  private View viewGuanyuLayout;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // With the decor view as root, ids are searched across the whole window's view tree, not just
    // the content area.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    // The base binding binds its own fields before this class touches the target, and unbind calls
    // it last, so the two steps mirror each other.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the tree; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.ucenter_weixin, "field 'ucenterWeixin' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout, so the layout's view types must
    // match these declared classes.
    target.ucenterWeixin = Utils.castView(view, R.id.ucenter_weixin, "field 'ucenterWeixin'", LinearLayout.class);
    viewUcenterWeixin = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before its reset has
    // run on the main thread, so quick repeated taps fire once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method with the clicked view, so onViewClicked must tell
        // the eleven views apart by v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ucenter_qq, "field 'ucenterQq' and method 'onViewClicked'");
    target.ucenterQq = Utils.castView(view, R.id.ucenter_qq, "field 'ucenterQq'", LinearLayout.class);
    viewUcenterQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ucenter_login, "field 'ucenterLogin' and method 'onViewClicked'");
    target.ucenterLogin = Utils.castView(view, R.id.ucenter_login, "field 'ucenterLogin'", LinearLayout.class);
    viewUcenterLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ucenter_setting, "field 'ucenterSetting' and method 'onViewClicked'");
    target.ucenterSetting = Utils.castView(view, R.id.ucenter_setting, "field 'ucenterSetting'", LinearLayout.class);
    viewUcenterSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are cast to RelativeLayout rather than LinearLayout; changing either
    // type in the layout makes this cast throw.
    view = Utils.findRequiredView(source, R.id.shoucang_layout, "field 'shoucangLayout' and method 'onViewClicked'");
    target.shoucangLayout = Utils.castView(view, R.id.shoucang_layout, "field 'shoucangLayout'", RelativeLayout.class);
    viewShoucangLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gentie_layout, "field 'gentieLayout' and method 'onViewClicked'");
    target.gentieLayout = Utils.castView(view, R.id.gentie_layout, "field 'gentieLayout'", RelativeLayout.class);
    viewGentieLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shenbian_layout, "field 'shenbianLayout' and method 'onViewClicked'");
    target.shenbianLayout = Utils.castView(view, R.id.shenbian_layout, "field 'shenbianLayout'", RelativeLayout.class);
    viewShenbianLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_layout, "field 'settingLayout' and method 'onViewClicked'");
    target.settingLayout = Utils.castView(view, R.id.setting_layout, "field 'settingLayout'", RelativeLayout.class);
    viewSettingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "field 'feedbackLayout' and method 'onViewClicked'");
    target.feedbackLayout = Utils.castView(view, R.id.feedback_layout, "field 'feedbackLayout'", RelativeLayout.class);
    viewFeedbackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuijian_layout, "field 'tuijianLayout' and method 'onViewClicked'");
    target.tuijianLayout = Utils.castView(view, R.id.tuijian_layout, "field 'tuijianLayout'", RelativeLayout.class);
    viewTuijianLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guanyu_layout, "field 'guanyuLayout' and method 'onViewClicked'");
    target.guanyuLayout = Utils.castView(view, R.id.guanyu_layout, "field 'guanyuLayout'", RelativeLayout.class);
    viewGuanyuLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views get no listener, so no private reference is kept and unbind only nulls the
    // target field.
    target.headerImageView = Utils.findRequiredViewAsType(source, R.id.ucenter_headerimg, "field 'headerImageView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.ucenter_headername, "field 'nameView'", TextView.class);
    target.qqText = Utils.findRequiredViewAsType(source, R.id.ucenter_qqtext, "field 'qqText'", TextView.class);
    target.wxText = Utils.findRequiredViewAsType(source, R.id.ucenter_wxtext, "field 'wxText'", TextView.class);
  }

  @Override
  public void unbind() {
    UserCenterActivity target = this.target;
    // A second unbind call lands here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so the null check above still holds even if a later step
    // fails.
    this.target = null;

    target.ucenterWeixin = null;
    target.ucenterQq = null;
    target.ucenterLogin = null;
    target.ucenterSetting = null;
    target.shoucangLayout = null;
    target.gentieLayout = null;
    target.shenbianLayout = null;
    target.settingLayout = null;
    target.feedbackLayout = null;
    target.tuijianLayout = null;
    target.guanyuLayout = null;
    target.headerImageView = null;
    target.nameView = null;
    target.qqText = null;
    target.wxText = null;

    // The target fields were just nulled, so listeners are detached through this class's own
    // references; each reference is then dropped so the view is no longer held here.
    viewUcenterWeixin.setOnClickListener(null);
    viewUcenterWeixin = null;
    viewUcenterQq.setOnClickListener(null);
    viewUcenterQq = null;
    viewUcenterLogin.setOnClickListener(null);
    viewUcenterLogin = null;
    viewUcenterSetting.setOnClickListener(null);
    viewUcenterSetting = null;
    viewShoucangLayout.setOnClickListener(null);
    viewShoucangLayout = null;
    viewGentieLayout.setOnClickListener(null);
    viewGentieLayout = null;
    viewShenbianLayout.setOnClickListener(null);
    viewShenbianLayout = null;
    viewSettingLayout.setOnClickListener(null);
    viewSettingLayout = null;
    viewFeedbackLayout.setOnClickListener(null);
    viewFeedbackLayout = null;
    viewTuijianLayout.setOnClickListener(null);
    viewTuijianLayout = null;
    viewGuanyuLayout.setOnClickListener(null);
    viewGuanyuLayout = null;

    // Runs after this class has cleared its own fields and listeners, releasing whatever the base
    // binding set up in its constructor.
    super.unbind();
  }
}
