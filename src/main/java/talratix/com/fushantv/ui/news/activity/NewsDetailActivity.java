/*
 * Shows a news article in an embedded web view, with a bottom bar for writing and reading
 * comments, sharing and favouriting. The article comes from a push message's attached news, from a
 * NewList intent extra, or from a network fetch by id whose result is handed to init(); init()
 * then wires the buttons, the web clients and the comment count. Page scripts call back through
 * the "app" bridge to supply share text, ask for the app version and submit a vote. Fields shared
 * across callbacks track the current page (URL, error flag, share data) and the comment topic id
 * that comment submission and the comment list both need.
 */
package talratix.com.fushantv.ui.news.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.UUID;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.entities.PushMessage;
import talratix.com.fushantv.entities.ShouCang;
import talratix.com.fushantv.events.ShoucangEvent;
import talratix.com.fushantv.http.api.DeleteShouCangApi;
import talratix.com.fushantv.http.api.NewsDetailApi;
import talratix.com.fushantv.http.api.ShouCangApi;
import talratix.com.fushantv.http.api.ToupiaoApi;
import talratix.com.fushantv.ui.user.activity.LoginActivity;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.utils.FormatUtil;
import talratix.com.fushantv.utils.KeyboardChangeListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 描    述：自定义新闻详情
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fed by onProgressChanged; hidden at 100 and shown again when a later load reports progress
     * below 100.
     */
    @BindView(R.id.webview_progressbar)
    ProgressBar bar;
    /**
     * Error overlay, shown after onPageFinished when the main page failed; tapping it reloads
     * currentUrl.
     */
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.writeComments)
    TextView write_comments;
    @BindView(R.id.comments)
    ImageView comments;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.collection)
    ImageView collection;
    @BindView(R.id.reviewNumber)
    TextView reviewNumber;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Null until the intent or the fetch listener supplies it; the click listeners that read it
     * are only attached in init(), so no click can reach them before it is set.
     */
    private NewList newList;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.web)
    RelativeLayout webLayout;

    /**
     * Recreated on each write-comment tap; the keyboard listener dismisses it when the keyboard
     * hides.
     */
    private PopupWindow popWindow;
    private CyanSdk sdk;
    private EditText editText;
    /**
     * Stays 0 until setComments' topic load succeeds; sure() and the comment list both send it.
     */
    private long topicId;

    /**
     * -1 for articles opened from a push, otherwise the caller's list index (default 0); copied
     * into every ShoucangEvent.
     */
    private int position;// item的位置

    @Override
    public int getLayoutId() {
        return R.layout.activity_details_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Setting the status bar colour requires API 21 or later.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        navLayout.setBackgroundColor(Color.WHITE);
        navDivider.setBackgroundColor(getResources().getColor(R.color.divider_color));
        navLeftButton.setImageResource(R.mipmap.btn_back_gray);
        navTitleView.setText(getIntent().getStringExtra("title"));
        navRightButton.setVisibility(View.GONE);

        // A push extra takes precedence; the NewList and position extras are read only when it is
        // absent.
        PushMessage pushMessage = (PushMessage)getIntent().getSerializableExtra("push");
        if(pushMessage != null){
            newList = pushMessage.getExtraNews();
            position = -1;
        }else{
            newList = (NewList) getIntent().getSerializableExtra("NewList");
            position = getIntent().getIntExtra("position", 0);
        }

        sdk = CyanSdk.getInstance(this);//搜狐SDK
        // With no article in hand it is fetched by the push id, and onGetNewListListener calls
        // init() when the response arrives.
        if (newList != null) {
            init();
        } else {
            NewsDetailApi newsDetailApi = new NewsDetailApi(onGetNewListListener, this);
            newsDetailApi.setShowProgress(true);
            newsDetailApi.setCache(false);
            newsDetailApi.setCancel(false);
            newsDetailApi.setNewsid(pushMessage.getId());
            HttpManager.getInstance().doHttpDeal(newsDetailApi);
        }
    }

    public void init() {
        write_comments.setOnClickListener(this);
        comments.setOnClickListener(this);
        share.setOnClickListener(this);
        collection.setOnClickListener(this);
        // A non-empty favor value holds the server's favourite record id, so the icon starts
        // selected and a later unfavourite sends that id.
        if (!"".equals(newList.getFavor()) && newList.getFavor() != null) {
            collection.setSelected(true);
        } else {
            collection.setSelected(false);
        }

        // Hiding the keyboard also closes the comment popup, so the input never stays on screen
        // without a keyboard.
        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (!isShow) {
                    if (popWindow != null && popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                }
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Exposes this activity's @JavascriptInterface methods (shareArguments, getAppVersion,
        // sendResult) to page scripts as the "app" object; scripts need JavaScript enabled on the
        // line above.
        webView.addJavascriptInterface(this, "app");

        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                currentProgress = newProgress;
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

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recording the URL lets onReceivedError tell a main-page failure from a failed
                // sub-resource; the share fields are cleared so one page's share data is never
                // reused for the next.
                currentUrl = url;
                hasError=false;
                loading.setVisibility(View.GONE);

                shareTitle = null;
                shareSummary = null;
                shareImageUrl = null;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Returns early when the bound views are gone.
                if(webLayout == null || loading == null){
                    return;
                }

                if (hasError) {
                    loading.setVisibility(View.VISIBLE);
                } else {
                    // After a good load, calls the page's appshare function; a page that defines
                    // it can reply through app.shareArguments.
                    webView.loadUrl("javascript:appshare('1');");
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only a failure of the URL being loaded sets hasError, which onPageFinished then
                // reads to show the overlay.
                if (failingUrl.equals(currentUrl)) {
                    //loading处理页面不存在的显示，loading是frameLayout的根节点，包含了刷新图标和文字
                    hasError = true;
                }
            }
        });

        currentUrl = newList.getLinkUrl();
        webView.loadUrl(currentUrl);

        // The noComments extra hides all comment controls and skips the topic load, so topicId
        // stays 0.
        if (getIntent().getBooleanExtra("noComments", false)) {
            comments.setVisibility(View.INVISIBLE);
            write_comments.setVisibility(View.INVISIBLE);
            reviewNumber.setVisibility(View.INVISIBLE);
        } else {
            comments.setVisibility(View.VISIBLE);
            write_comments.setVisibility(View.VISIBLE);
            reviewNumber.setVisibility(View.VISIBLE);
            setComments();
        }
    }

    //net
    HttpOnNextListener<NewList> onGetNewListListener = new HttpOnNextListener<NewList>() {
        @Override
        public void onNext(NewList resulte) {
            // The fetched article replaces the null one, and init() then runs exactly as it would
            // for an article passed in the intent.
            newList = resulte;
            init();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };


    HttpOnNextListener<ShouCang> onShouCangListener = new HttpOnNextListener<ShouCang>() {
        @Override
        public void onNext(ShouCang resulte) {
            // The returned scalar is the new favourite record id; it is stored on the article so a
            // later unfavourite can delete it.
            if (!"".equals(resulte.getScalar()) && resulte.getScalar() != null) {
                newList.setFavor(resulte.getScalar());
                TopNewsApplication.showToast("收藏成功");

                ShoucangEvent shoucangEvent = new ShoucangEvent();
                shoucangEvent.setPosition(position);
                shoucangEvent.setNewsId(newList.getNewsId());
                // Listeners use the position and news id to find the list row and the id to mark
                // it favourited.
                shoucangEvent.setShoucangID(resulte.getScalar());
                EventBus.getDefault().post(shoucangEvent);
            } else {
                TopNewsApplication.showToast("收藏失败");
                // The icon was flipped before the request, so an empty id flips it back to the
                // unfavourited state.
                collection.setSelected(!collection.isSelected());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            collection.setSelected(!collection.isSelected());
        }
    };

    HttpOnNextListener<Object> onDeleteListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object resulte) {

            TopNewsApplication.showToast("已取消收藏");
            ShoucangEvent shoucangEvent = new ShoucangEvent();
            shoucangEvent.setPosition(position);
            shoucangEvent.setNewsId(newList.getNewsId());
            // An empty id in the event marks the article as no longer favourited.
            shoucangEvent.setShoucangID("");
            EventBus.getDefault().post(shoucangEvent);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Undoes the optimistic icon flip made in onClick.
            collection.setSelected(!collection.isSelected());
        }
    };


    String shareTitle = null;
    String shareSummary = null;
    String shareImageUrl = null;

    @JavascriptInterface
    public void shareArguments(String title, String summary, String imageUrl) {
        shareTitle = title;
        shareSummary = summary;
        shareImageUrl = imageUrl;
    }

    @JavascriptInterface
    public void getAppVersion() {
        // Bridge calls do not arrive on the UI thread, so the script call is posted to the web
        // view; the page's getversion receives versionCode or -1.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:getversion('" + getVersion() + "');");
            }
        });
    }

    @JavascriptInterface
    public void sendResult(String cp, String cn, String rn) {
        if (UserManager.getUser() == null) {
            // The bridge runs on a background thread; the dialog is built and shown on the UI thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Dialog alertDialog = new AlertDialog.Builder(NewsDetailActivity.this).
                            setTitle("请先登录").
                            setMessage("必须登录后才能参与本次投票活动！").
                            setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }).
                            create();
                    alertDialog.show();
                }
            });
        } else {
            ToupiaoApi toupiaoApi = new ToupiaoApi(new HttpOnNextListener<String>() {
                @Override
                public void onNext(String resulte) {
                    Toast.makeText(NewsDetailActivity.this, "投票成功", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Toast.makeText(NewsDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }, this);

            RequestBody cpBody = RequestBody.create(MediaType.parse("text/html"), cp);
            String shebei = getDeviceIdString();
            RequestBody shebeiBody = RequestBody.create(MediaType.parse("text/html"), shebei);

            RequestBody tel = RequestBody.create(MediaType.parse("text/html"), UserManager.getUser().getAccount());
            RequestBody cnBody = RequestBody.create(MediaType.parse("text/html"), cn);
            RequestBody rnBody = RequestBody.create(MediaType.parse("text/html"), rn);
            toupiaoApi.setTel(tel);
            toupiaoApi.setId(cpBody);
            toupiaoApi.setName(cnBody);
            toupiaoApi.setContent(rnBody);
            toupiaoApi.setShebei(shebeiBody);

            toupiaoApi.setShowProgress(true);
            // Error toasts are turned off because onError above shows the exception message
            // itself.
            toupiaoApi.setCancel(true);
            toupiaoApi.setCache(false);
            toupiaoApi.setShowErrorToast(false);
            HttpManager.getInstance().doHttpDeal(toupiaoApi);
        }
    }


    /**
     * Dims the whole window: 0.5 while the comment popup is open, restored to 1 when it is
     * dismissed.
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


    /**
     * Returns "android" plus the phone's device id, else plus the SIM serial, else plus "id" and
     * getUUID(); e.g. device id "123" gives "android123". A SecurityException without phone-state
     * permission lands in the catch and takes the UUID path.
     */
    public String getDeviceIdString() {
        StringBuilder deviceId = new StringBuilder();
        deviceId.append("android");
        try {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);

            String device_id = tm.getDeviceId();
            if (!TextUtils.isEmpty(device_id)) {
                deviceId.append(device_id);
                Log.e("getDeviceId : ", deviceId.toString());
                return deviceId.toString();
            }

            String simSerialNumber = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(simSerialNumber)) {
                deviceId.append(simSerialNumber);
                Log.e("getDeviceId : ", deviceId.toString());
                return deviceId.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the device gives neither id, or reading them failed.
        deviceId.append("id").append(getUUID());
        Log.e("getDeviceId : ", deviceId.toString());
        return deviceId.toString();
    }

    public String getUUID() {
        final String UUID_KEY = "uuid";
        SharedPreferences sharedPreferences = getSharedPreferences(UUID_KEY, 0);
        // The value lives in a preferences file named "uuid" under the same key.
        String uuid = sharedPreferences.getString(UUID_KEY, "");
        if (TextUtils.isEmpty(uuid)) {

            // Generated once: a random UUID with the user's uid appended is saved, and later calls
            // return the stored value unchanged even after the user changes.
            uuid = UUID.randomUUID().toString();
            uuid += UserManager.getUser().getUid();
            sharedPreferences.edit().putString(UUID_KEY, uuid).commit();
        }
        return uuid;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.writeComments:
                // A non-empty getGuideImage4 disables commenting; the comments button applies the
                // same check.
                if (TextUtils.isEmpty(newList.getGuideImage4())) {
                    if (UserManager.getUser() != null) {
                        View contentView = getLayoutInflater().inflate(R.layout.new_popwindow_item, null);
                        setBackgroundAlpha(NewsDetailActivity.this, 0.5f);

                        editText = contentView.findViewById(R.id.editText);
                        TextView cancel = contentView.findViewById(R.id.cancel);
                        TextView sure = contentView.findViewById(R.id.sure);
                        //设置EditText可获焦点
                        editText.requestFocus();
                        // Focusable with a background drawable, so touches outside and the back
                        // key can dismiss it.
                        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                        popWindow.setFocusable(true);
                        popWindow.setBackgroundDrawable(new BitmapDrawable());
                        // Resize mode keeps the popup above the keyboard instead of under it.
                        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        popWindow.showAtLocation(linearLayout, Gravity.BOTTOM, 0, 0);
                        //使获焦后的EditText弹出键盘
                        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The popup's EditText has focus, so toggling brings up the keyboard for
                        // it.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (this != null) {
                                    setBackgroundAlpha(NewsDetailActivity.this, 1f);
                                }
                            }
                        });

                        sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // sure() reads editText before dismiss runs.
                                sure();
                                popWindow.dismiss();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popWindow.dismiss();
                            }
                        });
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    TopNewsApplication.showToast("该新闻暂不支持评论");
                }
                break;
            case R.id.comments:
                if (TextUtils.isEmpty(newList.getGuideImage4())) {
                    Intent intent = new Intent(this, CommentListActivity.class);
                    intent.putExtra("topicId", topicId);
                    startActivity(intent);
                } else {
                    TopNewsApplication.showToast("该新闻暂不支持评论");
                }
                break;
            case R.id.share:
                // Share data priority: values the page supplied, then the article with its first
                // guide image, then the article with the logo URL.
                if(!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareSummary) && !TextUtils.isEmpty(shareImageUrl)){
                    dealShare(currentUrl, shareTitle, shareSummary, shareImageUrl);
                }else if (newList.getGuideImages() != null && newList.getGuideImages().size() > 0) {
                    //第一张导图
                    dealShare(newList.getLinkUrl(), newList.getTitle(), newList.getAbs(), newList.getGuideImages().get(0));
                } else {
                    //logo
                    dealShare(newList.getLinkUrl(), newList.getTitle(), newList.getAbs(), getResources().getString(R.string.logo_url));
                }
                break;
            case R.id.collection:
                if (UserManager.getUser() != null) {
                    // The icon is flipped first and its new state picks the request; the listeners
                    // flip it back on failure.
                    collection.setSelected(!collection.isSelected());
                    if (collection.isSelected()) {
                        getShouCang();
                    } else {
                        getDeleteShouCang();
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
        }
    }

    private void getShouCang() {
        // Sends the news id, title, user uid, type "news" and the whole article as JSON in ext.
        ShouCangApi shouCangApi = new ShouCangApi(onShouCangListener, this);
        shouCangApi.setCache(false);
        shouCangApi.setFavorid(newList.getNewsId());
        shouCangApi.setFavortitle(newList.getTitle());
        shouCangApi.setUid(UserManager.getUser().getUid());
        shouCangApi.setType("news");
        shouCangApi.setExt(FormatUtil.tojson(newList));
        HttpManager.getInstance().doHttpDeal(shouCangApi);

    }

    private void getDeleteShouCang() {
        DeleteShouCangApi deleteShouCangApi = new DeleteShouCangApi(onDeleteListener, this);
        deleteShouCangApi.setCache(false);
        // Deletes by the favourite record id saved in newList.favor.
        deleteShouCangApi.setId(newList.getFavor());
        HttpManager.getInstance().doHttpDeal(deleteShouCangApi);
    }

    public void sure() {
        try {
            // Posts the popup text to topicId; success opens the comment list for the same topic,
            // while a CyanException thrown by the call itself is only printed.
            sdk.submitComment(topicId, editText.getText().toString(), 0L, "", 43, 0, "", new CyanRequestListener<SubmitResp>() {
                @Override
                public void onRequestSucceeded(SubmitResp submitResp) {
                    TopNewsApplication.showToast("发表成功，请等待审核");
                    Intent intent = new Intent(NewsDetailActivity.this, CommentListActivity.class);
                    intent.putExtra("topicId", topicId);
                    startActivity(intent);
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    TopNewsApplication.showToast("发表失败，请重新发送");
                }
            });
        } catch (CyanException e) {
            e.printStackTrace();
        }

    }

    public void setComments() {
        // Looks up the comment topic by news id; the other arguments are passed as given.
        sdk.loadTopic(newList.getNewsId(), "", "", "", 30, 1, "", "", 30, 5, new CyanRequestListener<TopicLoadResp>() {
            @Override
            public void onRequestSucceeded(TopicLoadResp topicLoadResp) {
                if (null != reviewNumber) {
                    // Storing topicId here is what lets later comment submissions and the list
                    // open the right topic.
                    topicId = topicLoadResp.topic_id;
                    reviewNumber.setVisibility(View.VISIBLE);
                    // Counts below 99 show as-is and anything else shows "99+": 98 gives "98",
                    // while 99 and 120 both give "99+".
                    reviewNumber.setText(topicLoadResp.cmt_sum < 99 ? String.valueOf(topicLoadResp.cmt_sum) : "99+");
                }
            }

            @Override
            public void onRequestFailed(CyanException e) {
            }
        });
    }

    private void dealShare(String shareUrl, String title, String content, String imageUrl) {
        // Removes the 11-character "?from=phone" suffix before sharing, e.g. "a/b?from=phone"
        // becomes "a/b".
        if (shareUrl.endsWith("?from=phone")) {
            shareUrl = shareUrl.substring(0, shareUrl.length() - 11);
        }
        OnekeyShare oks = new OnekeyShare();
        //title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        //titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(shareUrl);
        //text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        oks.setImageUrl(imageUrl);
        //url在微信、微博，Facebook等平台中使用
        oks.setUrl(shareUrl);
        //site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("福山手机台");
        // All fields are set before show(), which opens the share panel over this activity.
        oks.show(this);
    }

    /**
     * 点击返回button
     */
    @Override
    public void onBackPressed() {
        // Back steps through the web view's history before leaving the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 必须销毁Webview
     */
    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }

    /**
     * 当前应用的版本号，失败时为-1
     */
    public int getVersion() {
        try {
            // versionCode of this package, or -1 if the lookup throws.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reset on every page start, set only for main-page errors, read in onPageFinished.
     */
    boolean hasError = false;
    String currentUrl = null;
    int currentProgress = 0;

    @OnClick(R.id.loading)
    void onLoadingClicked() {
        // Retry reloads the tracked URL; onPageStarted hides the overlay again and clears the
        // error flag.
        webView.loadUrl(currentUrl);
    }
}
