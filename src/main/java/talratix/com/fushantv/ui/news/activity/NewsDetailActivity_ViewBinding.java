/*
 * Binds the news detail screen: each required view is looked up by id in the given root, cast to
 * its field's type and stored on the activity. The loading view also gets a click handler that
 * calls onLoadingClicked. The one-argument constructor uses the window's decor view as the root.
 * unbind reverses all of this once, clearing every field and the click listener before the base
 * binding; a second call throws IllegalStateException.
 */
package talratix.com.fushantv.ui.news.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class NewsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewsDetailActivity target;

  /**
   * Kept apart from target.loading so that unbind can still reach the view and detach its listener
   * after the activity fields have been cleared.
   */
  private View loadingView;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", ImageView.class);
    target.write_comments = Utils.findRequiredViewAsType(source, R.id.writeComments, "field 'write_comments'", TextView.class);
    target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.reviewNumber = Utils.findRequiredViewAsType(source, R.id.reviewNumber, "field 'reviewNumber'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.loading, "field 'loading' and method 'onLoadingClicked'");
    target.loading = view;
    loadingView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so one hurried
    // double tap does not run onLoadingClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoadingClicked();
      }
    });
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web, "field 'webLayout'", RelativeLayout.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.webview_progressbar, "field 'bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // The target is read and nulled first, so a repeated unbind fails here instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.comments = null;
    target.write_comments = null;
    target.collection = null;
    target.share = null;
    target.linearLayout = null;
    target.reviewNumber = null;
    target.loading = null;
    target.webLayout = null;
    target.bar = null;

    loadingView.setOnClickListener(null);
    loadingView = null;

    super.unbind();
  }
}
