/*
 * Looks up the activity's web view, progress bar and loading view under a root view and stores
 * them on the activity. It also routes clicks on the loading view, with rapid repeats collapsed,
 * to onLoadingClicked. unbind may run only once: it clears those fields, detaches the click
 * listener and then lets the base class clear its own bindings, and a second call throws.
 */
package talratix.com.fushantv.ui.service;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class WebActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebActivity target;

  /**
   * Kept here so unbind can still detach the click listener after the activity's loading field has
   * been cleared.
   */
  private View loadingView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // With no root view given, the window's decor view is searched, so every bound id must be
    // present in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.loading, "field 'loading' and method 'onLoadingClicked'");
    target.loading = view;
    loadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoadingClicked();
      }
    });
    target.bar = Utils.findRequiredViewAsType(source, R.id.webview_progressbar, "field 'bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loading = null;
    target.bar = null;

    loadingView.setOnClickListener(null);
    loadingView = null;

    super.unbind();
  }
}
