/*
 * Binds ToolsWebActivity's progress bar, WebView and retry view by id, and forwards taps on the
 * retry view to onLoadingClicked. It extends the base activity's binding and calls super first, so
 * the inherited header views are bound as well. unbind clears this class's views before the base
 * ones. It can run only once: a second call throws IllegalStateException.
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

public class ToolsWebActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ToolsWebActivity target;

    @UiThread
    public ToolsWebActivity_ViewBinding(ToolsWebActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ToolsWebActivity_ViewBinding(final ToolsWebActivity target, View source) {
        super(target, source);

        this.target = target;
        // Throws if the id is missing or the view has a different type. The string names the field
        // in that error message.
        target.bar = Utils.findRequiredViewAsType(source, R.id.webview_progressbar, "field 'bar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        View loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loading' and method 'onLoadingClicked'");
        target.loading = loadingView;
        // Kept in this object so unbind can still remove the listener after the target's field has
        // been cleared.
        this.loadingView = loadingView;
        // The debouncing listener ignores repeated taps that arrive in quick succession, so a
        // double tap starts only one reload.
        loadingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLoadingClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ToolsWebActivity target = this.target;
        // target doubles as the bound flag and is null once unbind has run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.bar = null;
        target.webView = null;
        target.loading = null;

        // Removing the listener stops later taps from reaching an activity whose fields are
        // already null.
        loadingView.setOnClickListener(null);
        loadingView = null;

        super.unbind();
    }

    private View loadingView;

}
