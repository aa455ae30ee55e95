/*
 * Connects UserInfoActivity to its layout for Butter Knife. The constructor finds each required
 * view by id and stores the four display views in the activity's fields. It also puts a debouncing
 * click listener on each row layout, which calls the matching activity handler. The row views are
 * kept so that unbind can detach their listeners, null every field it set, and then let the base
 * class clear its own bindings.
 */
package talratix.com.fushantv.ui.user.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UserInfoActivity target;

    private View uinfoImageLayoutView;
    private View uinfoNameLayoutView;
    private View uinfoTelLayoutView;
    private View uinfoSexLayoutView;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // With no root given, views are looked up from the window's decor view, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The findRequired calls fail when an id is missing or has the wrong type. The description
        // string names the field or method in that error.
        target.uinfoImage = Utils.findRequiredViewAsType(source, R.id.uinfo_image, "field 'uinfoImage'", ImageView.class);
        target.uinfoName = Utils.findRequiredViewAsType(source, R.id.uinfo_name, "field 'uinfoName'", TextView.class);
        target.uinfoTel = Utils.findRequiredViewAsType(source, R.id.uinfo_tel, "field 'uinfoTel'", TextView.class);
        target.uinfoSex = Utils.findRequiredViewAsType(source, R.id.uinfo_sex, "field 'uinfoSex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.uinfo_image_layout, "method 'onUinfoImageLayoutClicked'");
        uinfoImageLayoutView = view;
        // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap
        // does not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUinfoImageLayoutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.uinfo_name_layout, "method 'onUinfoNameLayoutClicked'");
        uinfoNameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUinfoNameLayoutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.uinfo_tel_layout, "method 'onUinfoTelLayoutClicked'");
        uinfoTelLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUinfoTelLayoutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.uinfo_sex_layout, "method 'onUinfoSexLayoutClicked'");
        uinfoSexLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUinfoSexLayoutClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // Clearing target first means a second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uinfoImage = null;
        target.uinfoName = null;
        target.uinfoTel = null;
        target.uinfoSex = null;

        uinfoImageLayoutView.setOnClickListener(null);
        uinfoImageLayoutView = null;
        uinfoNameLayoutView.setOnClickListener(null);
        uinfoNameLayoutView = null;
        uinfoTelLayoutView.setOnClickListener(null);
        uinfoTelLayoutView = null;
        uinfoSexLayoutView.setOnClickListener(null);
        uinfoSexLayoutView = null;

        // Runs last, so the base class's bindings are cleared after this class's own.
        super.unbind();
    }
}
