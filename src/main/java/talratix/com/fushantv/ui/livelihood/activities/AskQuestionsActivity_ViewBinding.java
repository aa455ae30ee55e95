/*
 * Binds AskQuestionsActivity's view fields to the views in its layout by id with ButterKnife's
 * Utils, and sets them back to null on unbind so the activity no longer holds the views.
 */
package talratix.com.fushantv.ui.livelihood.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

/**
 * 类：AskQuestionsActivity_ViewBinding
 */
public class AskQuestionsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AskQuestionsActivity target;

    /**
     * Uses the window's decor view as the root, so a view anywhere in the activity's window can be
     * found.
     */
    @UiThread
    public AskQuestionsActivity_ViewBinding(AskQuestionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AskQuestionsActivity_ViewBinding(AskQuestionsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type raises an error that
        // names the field in quotes.
        target.typrSp = Utils.findRequiredViewAsType(source, R.id.type_sp, "field 'typrSp'", Spinner.class);
        target.publicSp = Utils.findRequiredViewAsType(source, R.id.public_sp, "field 'publicSp'", Spinner.class);
        target.areaSp = Utils.findRequiredViewAsType(source, R.id.area_sp, "field 'areaSp'", Spinner.class);
        target.phonePublicSp = Utils.findRequiredViewAsType(source, R.id.phone_public_sp, "field 'phonePublicSp'", Spinner.class);
        target.titleEdit = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'titleEdit'", EditText.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
        target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
        target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
        target.keyEdit = Utils.findRequiredViewAsType(source, R.id.key_edit, "field 'keyEdit'", EditText.class);
        target.decodEdit = Utils.findRequiredViewAsType(source, R.id.decod_edit, "field 'decodEdit'", TextView.class);
        target.askButon = Utils.findRequiredViewAsType(source, R.id.ask_button, "field 'askButon'", TextView.class);
        target.emileEdit = Utils.findRequiredViewAsType(source, R.id.emile_edit, "field 'emileEdit'", EditText.class);
    }

    @Override
    public void unbind() {
        AskQuestionsActivity target = this.target;
        // target is nulled below, so a second unbind call fails here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.typrSp = null;
        target.publicSp = null;
        target.areaSp = null;
        target.phonePublicSp = null;
        target.titleEdit = null;
        target.nameEdit = null;
        target.phoneEdit = null;
        target.contentEdit = null;
        target.keyEdit = null;
        target.decodEdit = null;
        target.askButon = null;
        target.emileEdit = null;

        // Runs after this class clears its own fields so that the base activity's bindings are
        // cleared as well.
        super.unbind();
    }
}
