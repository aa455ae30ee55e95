/*
 * Loads the intent's "url" extra in a WebView, with the "title" extra in the header. It uses the
 * same progress bar and page-or-retry logic as ToolsWebActivity, but with no page trimming,
 * geolocation or storage settings. Closing always goes through finishActivity, from the header
 * button or from back once history runs out. When the intent carries "adv" true, MainActivity is
 * started before this screen finishes.
 */
package talratix.com.fushantv.ui.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.ui.main.activities.MainActivity;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.webview_progressbar)
    ProgressBar bar;

    @BindView(R.id.loading)
    View loading;

    /**
     * Starts as the intent URL and is replaced at each page start. The retry tap reloads it, and
     * the error check compares against it.
     */
    String currentUrl = null;

    /**
     * Reset at each page start and set only when the main page URL fails.
     */
    boolean hasError = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ji_gou_she_zhi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        init();
    }

    public void init() {
        navTitleView.setText(getIntent().getStringExtra("title"));
        navRightButton.setVisibility(View.GONE);
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the back key, the header button closes at once without walking the page
                // history.
                finishActivity();
            }
        });
        currentUrl = getIntent().getStringExtra("url");

        // 用进度条显示页面加载进度
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        //覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为，使网页用WebView打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                // Redirects and clicked links update currentUrl, so the error match and retry use
                // the page really loading.
                currentUrl = url;
                hasError = false;
                loading.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The fields are checked here, not the callback parameter. If hasError was set for
                // this load, the retry view is shown in place of the page.
                if (webView != null && loading != null) {
                    if (hasError) {
                        loading.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    } else {
                        loading.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // A failing image or script with a different URL leaves the flag unset, and the
                // page is shown.
                if (failingUrl.equals(currentUrl)) {
                    hasError = true;
                }
            }
        });

        // Settings are applied after both clients are installed and before the first load.
        WebSettings settings = webView.getSettings();

        //如果访问的页面中有Javascript，则WebView必须设置支持Javascript
        settings.setJavaScriptEnabled(true);

        //支持自动适配
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // currentUrl still holds the intent extra here, until onPageStarted replaces it.
        webView.loadUrl(currentUrl);


    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // With no history left, leaving goes through finishActivity so the "adv" case still
            // opens MainActivity.
            finishActivity();
        }
    }

    /**
     * 关闭界面；从广告进入时先打开主界面
     */
    private void finishActivity() {
        //如果是广告界面
        if (getIntent().getBooleanExtra("adv", false)) {
            // MainActivity is started first, and then this activity finishes in both cases.
            Intent intent = new Intent(WebActivity.this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the base class teardown runs.
        webView.destroy();
        super.onDestroy();
    }

    @OnClick(R.id.loading)
    void onLoadingClicked() {
        // Reloads the last URL that started loading, not necessarily the intent URL.
        webView.loadUrl(currentUrl);
    }

}
