/*
 * Opens the intent's "url" extra in a Tencent smtt WebView, with the "title" extra in the header,
 * and trims parts of several third-party pages by running JavaScript after they load. The
 * WebViewClient and the hasError flag work as a pair: onPageStarted hides both the page and the
 * retry view, onReceivedError marks a failure of the current URL, and onPageFinished then shows
 * either the page or the retry view. The WebChromeClient drives the progress bar and grants
 * geolocation only to origins that match the starting URL. Tapping the retry view reloads
 * currentUrl, and back walks the page history before closing.
 */
package talratix.com.fushantv.ui.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;

public class ToolsWebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.webview_progressbar)
    ProgressBar bar;

    @BindView(R.id.loading)
    View loading;

    /**
     * URL of the load that started last. It begins as the intent URL and is replaced in
     * onPageStarted. The retry tap reloads it, and onReceivedError compares against it.
     */
    String currentUrl = null;

    /**
     * Cleared at each page start and set only when the failing URL equals currentUrl. Failures of
     * sub-resources with other URLs therefore never switch the screen to the retry view.
     */
    boolean hasError = false;

    @Override
    public int getLayoutId() {
        // Shares its layout with WebActivity.
        return R.layout.activity_ji_gou_she_zhi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        init();
    }

    public void init() {
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        navLayout.setBackgroundColor(Color.WHITE);
        navDivider.setBackgroundColor(getResources().getColor(R.color.divider_color));
        navLeftButton.setImageResource(R.mipmap.btn_back_gray);
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back button walks the WebView history first and closes the activity
                // only when no earlier page remains, matching onBackPressed.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        navTitleView.setTextColor(getResources().getColor(R.color.gray));
        navTitleView.setText(getIntent().getStringExtra("title"));
        navRightButton.setVisibility(View.GONE);

        // This is the first page to load, and the retry target until onPageStarted replaces it
        // after a redirect or link.
        currentUrl = getIntent().getStringExtra("url");

        webView.getSettings().setAllowFileAccess(true);
        //支持Java 执行JS
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);

        //可缩放
        webView.getSettings().setSupportZoom(true);

        // With the wide viewport off, the page is laid out to the view's own width. SINGLE_COLUMN
        // then fits the content into one column of that width.
        webView.getSettings().setUseWideViewPort(false);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.getSettings().setLoadWithOverviewMode(true);

        // Lets page scripts open new windows without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Gives the geolocation store an app-private directory named "database". Which origins
        // actually get a location is decided by the prompt handler further down.
        String dir= this.getApplicationContext().getDir("database",Context.MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationDatabasePath(dir);
        webView.getSettings().setGeolocationEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels loading for links that start with this host prefix, so
                // such links are not followed inside the view. Every other URL returns false and
                // loads here normally.
                if (url.startsWith("http://uc.weathercn.com/")) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Follows redirects and clicked links, so the error match and the retry act on the
                // page that is really loading.
                currentUrl = url;
                hasError = false;

                // Both views stay hidden while loading, and onPageFinished decides which one to
                // show. The progress bar is handled separately by the chrome client.
                loading.setVisibility(View.GONE);
                ToolsWebActivity.this.webView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // webView here is the activity field, because the callback parameter is named
                // view. unbind in the view binding sets that field to null.
                if (webView != null) {
                    // Example: if the main URL's host cannot be reached, onReceivedError has set
                    // hasError, so the tappable retry view replaces the broken page.
                    if (hasError) {
                        loading.setVisibility(View.VISIBLE);
                        ToolsWebActivity.this.webView.setVisibility(View.GONE);
                    } else {
                        loading.setVisibility(View.GONE);
                        ToolsWebActivity.this.webView.setVisibility(View.VISIBLE);
                    }

                    // 页面加载完后移除第三方页面中不需要的部分
                    if (url.startsWith("http://www.zonghengche.com/ad/pcautoweizhang/wap/weizhang")) {
                        // Each prefix check injects scripts into the finished page. Here the
                        // page's own selectRegion function is called with fixed arguments, and
                        // then its header element is removed. These $ calls need the page itself
                        // to define $.
                        view.loadUrl("javascript:selectRegion('烟台', '鲁', 'F','SD_YanTai','0','6')");
                        view.loadUrl("javascript:$('.g-hd').remove();");
                    }

                    if (url.startsWith("http://www.zonghengche.com/active/pcautoweizhang/wap/result")) {
                        view.loadUrl("javascript:$('.g-bd')[1].remove();");
                        view.loadUrl("javascript:$('.g-hd').remove();");
                    }

                    if (url.startsWith("http://uc.weathercn.com/")) {
                        view.loadUrl("javascript:$('.bottom-banner').remove();");
                        view.loadUrl("javascript:$('.top-banner').remove();");
                        view.loadUrl("javascript:$('.logo-info').remove();");
                        view.loadUrl("javascript:$('.addresslist').remove();");
                        view.loadUrl("javascript:$('.page-menu').remove();");
                    }

                    if (url.startsWith("http://www.ytgjj.com/")) {
                        view.loadUrl("javascript:$('.new-header').remove();");
                        view.loadUrl("javascript:$('.new-jd-tab').remove();");
                    }

                    // This page is trimmed with plain DOM calls instead of $: the first header
                    // element and one element found by id are removed.
                    if (url.startsWith("https://m.kuaidi100.com/")) {
                        view.loadUrl("javascript:document.getElementsByTagName(\"header\")[0].remove();");
                        view.loadUrl("javascript:document.getElementById(\"kuaidiBoxM\").remove();");
                        view.loadUrl("javascript:$('.copyright-meun').remove();");
                    }

                    if (url.startsWith("http://m.ly.com/")) {
                        view.loadUrl("javascript:$('.fed-zx').remove();");
                    }

                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Only a failure of the main page URL sets the flag. A broken image or script with
                // a different URL leaves the page visible.
                if (failingUrl.equals(currentUrl)) {
                    hasError = true;
                }
            }
        });

        // 用进度条显示页面加载进度，并允许打开的工具页获取定位
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again if hidden and updates
                // it, so a later navigation brings the bar back. Example: 40 shows the bar at 40,
                // then 100 hides it.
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
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissionsCallback callback) {
                // 只有打开的工具页所在的站点（协议和主机都相同）才能获取定位
                Uri page = Uri.parse(getIntent().getStringExtra("url"));
                Uri asking = Uri.parse(origin);
                // Location is allowed only when both scheme and authority equal those of the
                // intent URL, so the same host over http instead of https is refused. The final
                // false means the answer is not retained. The check uses the intent URL, not
                // currentUrl, so browsing to another site does not widen which origins are
                // allowed.
                callback.invoke(origin, page.getScheme().equals(asking.getScheme())
                        && page.getAuthority().equals(asking.getAuthority()), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        // The clients are installed before this first load, so its start, errors and progress are
        // all tracked.
        webView.loadUrl(currentUrl);
    }

    @Override
    public void onBackPressed() {
        // The system back key behaves like the header button: page history first, then the
        // activity closes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the base class teardown runs.
        webView.destroy();
        super.onDestroy();
    }

    @OnClick(R.id.loading)
    void onLoadingClicked() {
        // Reloads the last URL that started loading, which can differ from the intent URL after a
        // redirect.
        webView.loadUrl(currentUrl);
    }

}
