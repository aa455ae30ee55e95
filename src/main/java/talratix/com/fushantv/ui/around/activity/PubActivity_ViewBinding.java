/*
 * Binds PubActivity's title and content inputs, image and tag grids and submit button to their
 * layout views, and fails if a required view is missing or has the wrong type. After the base
 * class binds its own views, these fields are set, and unbind clears them again.
 */
package talratix.com.fushantv.ui.around.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.Utils;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class PubActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PubActivity target;

  @UiThread
  public PubActivity_ViewBinding(PubActivity target) {
    // When no source view is given, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubActivity_ViewBinding(PubActivity target, View source) {
    super(target, source);

    this.target = target;

    target.aroundpubTitle = Utils.findRequiredViewAsType(source, R.id.aroundpub_title, "field 'aroundpubTitle'", EditText.class);
    target.aroundpubContent = Utils.findRequiredViewAsType(source, R.id.aroundpub_content, "field 'aroundpubContent'", EditText.class);
    target.aroundpubImggrid = Utils.findRequiredViewAsType(source, R.id.aroundpub_imggrid, "field 'aroundpubImggrid'", GridView.class);
    target.aroundpubTaggrid = Utils.findRequiredViewAsType(source, R.id.aroundpub_taggrid, "field 'aroundpubTaggrid'", GridView.class);
    target.pubButton = Utils.findRequiredViewAsType(source, R.id.pub_button, "field 'pubButton'", TextView.class);
  }

  @Override
  public void unbind() {
    PubActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aroundpubTitle = null;
    target.aroundpubContent = null;
    target.aroundpubImggrid = null;
    target.aroundpubTaggrid = null;
    target.pubButton = null;

    // The base class releases its bindings after this class has cleared its own fields.
    super.unbind();
  }
}
