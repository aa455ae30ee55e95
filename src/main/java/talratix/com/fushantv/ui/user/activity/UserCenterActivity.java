/*
 * Builds the user-center screen, which shows the signed-in user's avatar, name and QQ/WeChat
 * binding state, and routes taps to login, settings, content pages, feedback, sharing and
 * third-party login, bind or unbind. refreshUIByUserinfo reads UserManager and writes the button
 * labels; onViewClicked later compares those same label strings to choose an action, so the labels
 * act as the screen's state. A third-party flow runs from dealQQLogin or dealWXLogin, through the
 * ShareSDK callback and onGetUserInfo, to doLogin or doBind, and then into a shared
 * HttpOnNextListener field. Each listener saves the user and redraws the screen. Login events from
 * EventBus and results from UserInfoActivity also trigger a redraw.
 */
package talratix.com.fushantv.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers.MyProgressDialog;

import java.util.HashMap;
import java.util.Map;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.LoginUserInfo;
import talratix.com.fushantv.entities.UserEntity;
import talratix.com.fushantv.events.LoginEvent;
import talratix.com.fushantv.http.api.BindClientIdApi;
import talratix.com.fushantv.http.api.BindPlatformApi;
import talratix.com.fushantv.http.api.LoginApi;
import talratix.com.fushantv.http.api.UnBindPlatformApi;
import talratix.com.fushantv.ui.service.WebActivity;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.utils.GlideCircleTransform;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 用户中心
 */

public class UserCenterActivity extends BaseActivity {

    /**
     * The three modes passed to dealQQLogin/dealWXLogin and onGetUserInfo. PLATFORM_BIND (1) is
     * reused in doBind as the "replace nickname and avatar" flag, and onBindListener checks it
     * against the same constant.
     */
    private final int PLATFORM_BIND = 1;
    private final int PLATFORM_UNBIND = -1;
    private final int PLATFORM_LOGIN = 0;
    //头像
    @BindView(R.id.ucenter_headerimg)
    ImageView headerImageView;
    //名字
    @BindView(R.id.ucenter_headername)
    TextView nameView;

    @BindView(R.id.ucenter_qqtext)
    TextView qqText;
    @BindView(R.id.ucenter_wxtext)
    TextView wxText;

    @BindView(R.id.ucenter_login)
    LinearLayout ucenterLogin;
    @BindView(R.id.ucenter_setting)
    LinearLayout ucenterSetting;

    @BindView(R.id.shoucang_layout)
    RelativeLayout shoucangLayout;//收藏
    @BindView(R.id.gentie_layout)
    RelativeLayout gentieLayout;//跟帖
    @BindView(R.id.shenbian_layout)
    RelativeLayout shenbianLayout;//身边

    @BindView(R.id.guanyu_layout)
    RelativeLayout guanyuLayout;//关于
    @BindView(R.id.feedback_layout)
    RelativeLayout feedbackLayout;//意见反馈

    @BindView(R.id.tuijian_layout)
    RelativeLayout tuijianLayout;//推荐朋友
    @BindView(R.id.setting_layout)
    RelativeLayout settingLayout;//设置
    @BindView(R.id.ucenter_qq)
    LinearLayout ucenterQq;
    @BindView(R.id.ucenter_weixin)
    LinearLayout ucenterWeixin;
    /**
     * Shown when showUser starts a QQ/WeChat authorization. It is dismissed by the SDK error and
     * cancel callbacks or by onGetUserInfo, so it must exist before any platform button can be
     * tapped.
     */
    MyProgressDialog progressDialog;//第三方登录进度


    @Override
    public int getLayoutId() {
        return R.layout.activity_usercenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        getSupportActionBar().hide();
        // Draws the current login state before the first click. onViewClicked dispatches on the
        // labels set here, so the QQ/WeChat buttons do nothing until this has run.
        refreshUIByUserinfo();
        //意见反馈
        setUpFeedback();
        // Created last in onCreate; dealQQLogin/dealWXLogin call show() on it without a null
        // check, which is safe only because clicks arrive after onCreate.
        progressDialog = new MyProgressDialog(this);
    }

    /**
     * Has two branches. With a stored user it loads the avatar (falling back to the default image
     * on error), shows the nickname or, if empty, the account name, and labels each platform
     * button "bind" or "unbind" by whether that platform's info is present. With no user every
     * label switches to the login wording.
     */
    private void refreshUIByUserinfo() {
        if (UserManager.getUser() != null) {
            //已登录
            Glide.with(UserCenterActivity.this).load(UserManager.getUser().getPic()).error(R.mipmap.headimg_default).transform(new GlideCircleTransform(this)).into(headerImageView);
            // For example, a nickname of "" and a showAccount of "138****" display the account;
            // any non-empty nickname wins.
            nameView.setText(TextUtils.isEmpty(UserManager.getUser().getNickname()) ? UserManager.getUser().getShowAccount() : UserManager.getUser().getNickname());
            if (UserManager.getUser().getQQInfo() != null) {
                qqText.setText("解绑QQ");
            } else {
                qqText.setText("绑定QQ");
            }

            if (UserManager.getUser().getWXInfo() != null) {
                wxText.setText("解绑微信");
            } else {
                wxText.setText("绑定微信");
            }
        } else {
            headerImageView.setImageResource(R.mipmap.ucenter_login);
            nameView.setText("立即登录");
            qqText.setText("QQ登录");
            wxText.setText("微信登录");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginEvent event) {
        // Logout events skip the push-id bind but still fall through to the redraw below, which
        // switches the screen to the logged-out labels.
        if (!event.isLogout()) {
            // The client id is read from the "push" preferences; when it is absent no bind request
            // is sent. The request carries the uid, so UserManager must already hold the new user
            // when the event arrives.
            String clientId = getSharedPreferences("push", MODE_PRIVATE).getString("clientid", null);
            if (clientId != null) {
                //绑定推送id
                BindClientIdApi bindClientIdApi = new BindClientIdApi(onBindPushidListener, this);
                bindClientIdApi.setUid(UserManager.getUser().getUid());
                bindClientIdApi.setClientid(clientId);
                bindClientIdApi.setShowProgress(false);
                bindClientIdApi.setCache(false);
                HttpManager.getInstance().doHttpDeal(bindClientIdApi);
            }
        }
        //刷新用户信息
        refreshUIByUserinfo();
    }

    @OnClick({R.id.ucenter_login, R.id.ucenter_setting, R.id.shoucang_layout, R.id.gentie_layout, R.id.setting_layout, R.id.shenbian_layout, R.id.guanyu_layout, R.id.tuijian_layout, R.id.ucenter_qq, R.id.ucenter_weixin, R.id.feedback_layout
    })
    public void onViewClicked(View view) {
        // Built once up front because four branches fall back to it when no user is stored.
        Intent loginIntent = new Intent(this, LoginActivity.class);
        switch (view.getId()) {
            case R.id.ucenter_login: //登录
                if (UserManager.getUser() == null) {
                    //为空，跳转到登录页面
                    startActivity(loginIntent);
                } else {
                    // Request code 100 is matched in onActivityResult, which redraws only when
                    // UserInfoActivity returns result code 1.
                    startActivityForResult(new Intent(this, UserInfoActivity.class), 100);
                }
                break;
            case R.id.ucenter_setting: //设置
            // Both the header settings button and the settings row share this branch.
            case R.id.setting_layout: //设置
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.shoucang_layout:
                if (UserManager.getUser() != null) {
                    Intent shoucangIntent = new Intent(this, ShouCangActivity.class);
                    startActivity(shoucangIntent);
                } else {
                    startActivity(loginIntent);
                }
                break;
            case R.id.gentie_layout:
                //没有登录，调起登陆
                if (UserManager.getUser() != null) {
                    Intent myLiveliHoodIntent = new Intent(this, MyliveliHoodActivity.class);
                    startActivity(myLiveliHoodIntent);

                } else {
                    startActivity(loginIntent);
                }
                break;
            case R.id.shenbian_layout:
                //没有登录，调起登陆
                if (UserManager.getUser() != null) {
                    Intent myAroundIntent = new Intent(this, MyAroundActivity.class);
                    startActivity(myAroundIntent);
                } else {
                    startActivity(loginIntent);
                }
                break;
            case R.id.guanyu_layout:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "关于");
                intent.putExtra("url", getResources().getString(R.string.aboutus));
                startActivity(intent);
                break;
            case R.id.feedback_layout:
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.tuijian_layout:
                dealShare();
                break;
            case R.id.ucenter_qq:
                // The action is chosen by the label text, so the strings here must stay identical
                // to those written in refreshUIByUserinfo; a label matching none of the three does
                // nothing.
                if (qqText.getText().toString().equals("QQ登录")) {
                    dealQQLogin(PLATFORM_LOGIN);
                } else if (qqText.getText().toString().equals("绑定QQ")) {
                    dealQQLogin(PLATFORM_BIND);
                } else if (qqText.getText().toString().equals("解绑QQ")) {
                    dealQQLogin(PLATFORM_UNBIND);
                    // The unbind request goes to the server right away using the stored QQ info;
                    // dealQQLogin(PLATFORM_UNBIND) only drops the SDK-side account and starts no
                    // authorization.
                    doUnBind(UserManager.getUser().getQQInfo());
                }
                break;
            case R.id.ucenter_weixin:

                if (wxText.getText().toString().equals("微信登录")) {
                    dealWXLogin(PLATFORM_LOGIN);
                } else if (wxText.getText().toString().equals("绑定微信")) {
                    dealWXLogin(PLATFORM_BIND);
                } else if (wxText.getText().toString().equals("解绑微信")) {
                    dealWXLogin(PLATFORM_UNBIND);
                    doUnBind(UserManager.getUser().getWXInfo());
                }
                break;
        }
    }

    //qq登录
    private void dealQQLogin(final int platformStatus) {
        // A listener is attached on every call, replacing whatever was set by an earlier tap, so
        // the callback always sees the platformStatus of the latest request.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only the user-info action produces a LoginUserInfo. Other completed actions are
                // ignored and leave the progress dialog as it is.
                if (i == Platform.ACTION_USER_INFOR) {
                    LoginUserInfo loginUserInfo = new LoginUserInfo();
                    PlatformDb db = platform.getDb();
                    db.getToken();
                    String gender;
                    // The gender maps "m" to "1" and everything else, including "f", null or
                    // unknown, to "0"; onBindListener later parses this string with
                    // Integer.parseInt.
                    if ("m".equals(db.getUserGender())) {
                        gender = "1";
                    } else if ("f".equals(db.getUserGender())) {
                        gender = "0";
                    } else {
                        gender = "0";
                    }
                    loginUserInfo.setSex(gender);
                    loginUserInfo.setPic(db.getUserIcon());
                    loginUserInfo.setLoginUserId(db.getUserId());
                    loginUserInfo.setNickname(db.getUserName());
                    loginUserInfo.setPlatform("qq");
                    onGetUserInfo(platformStatus, loginUserInfo);//需要判断是登录还是绑定

                    // Dropped after the profile has been copied into loginUserInfo, so the next
                    // tap goes through authorization again.
                    qq.removeAccount(true);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                throwable.printStackTrace();
                TopNewsApplication.showToast("获取授权失败，请稍后再试");
            }

            @Override
            public void onCancel(Platform platform, int i) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Cancel also drops the SDK-held account, while the error path above leaves it in
                // place.
                qq.removeAccount(true);
                TopNewsApplication.showToast("获取授权失败，用户已取消");
            }
        });

        // Login and bind both start by fetching the platform profile and differ only after it
        // arrives, in onGetUserInfo. Unbind only drops the local SDK account.
        switch (platformStatus) {
            case PLATFORM_LOGIN:
            case PLATFORM_BIND:
                qq.showUser(null);
                progressDialog.show();
                break;
            case PLATFORM_UNBIND:
                qq.removeAccount(true);
                break;
        }
    }

    private void dealWXLogin(final int platformStatus) {
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);

        wx.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    LoginUserInfo loginUserInfo = new LoginUserInfo();
                    PlatformDb db = platform.getDb();
                    db.getToken();
                    String gender;
                    if ("m".equals(db.getUserGender())) {
                        gender = "1";
                    } else if ("f".equals(db.getUserGender())) {
                        gender = "0";
                    } else {
                        gender = "0";
                    }
                    loginUserInfo.setSex(gender);
                    loginUserInfo.setPic(db.getUserIcon());
                    loginUserInfo.setLoginUserId(db.getUserId());
                    loginUserInfo.setNickname(db.getUserName());
                    loginUserInfo.setPlatform("wx");
                    onGetUserInfo(platformStatus, loginUserInfo);//需要判断是登录还是绑定
                    wx.removeAccount(true);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A missing WeChat client gets its own message; every other failure gets the
                // generic authorization message.
                if (throwable instanceof WechatClientNotExistException) {
                    TopNewsApplication.showToast("未安装微信，无法获取登录信息");
                } else {
                    TopNewsApplication.showToast("获取授权失败，请稍后再试");
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                wx.removeAccount(true);
                TopNewsApplication.showToast("获取授权失败，用户已取消");
            }
        });

        // The same dispatch as in dealQQLogin; the case order differs but the effect is the same.
        switch (platformStatus) {
            case PLATFORM_BIND:
            case PLATFORM_LOGIN:
                wx.showUser(null);
                progressDialog.show();
                break;
            case PLATFORM_UNBIND:
                wx.removeAccount(true);
                break;
        }
    }

    //获取到信息后  I:PLATFORM_LOGIN  登录  II:PLATFORM_BIND 绑定
    private void onGetUserInfo(final int platformStatus, final LoginUserInfo loginUserInfo) {
        // Runs on the UI thread whichever thread the SDK callback came from, so the dialog
        // dismissal and the request setup happen there. Only LOGIN and BIND have branches; any
        // other status just closes the dialog.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (platformStatus == PLATFORM_LOGIN) {
                    doLogin(loginUserInfo);
                } else if (platformStatus == PLATFORM_BIND) {
                    doBind(loginUserInfo);
                }
            }
        });
    }

    /**
     * Result of the push client-id bind sent from onLoginSuccess; success needs no handling here.
     */
    HttpOnNextListener<Object> onBindPushidListener = new HttpOnNextListener<Object>() {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(Object o) {
        }
    };
    //登录回调
    HttpOnNextListener<UserEntity> onLoginListener = new HttpOnNextListener<UserEntity>() {
        @Override
        public void onNext(UserEntity o) {
            //保存用户信息
            UserManager.saveUser(UserCenterActivity.this, o);
            //登录成功
            refreshUIByUserinfo();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The message "-1" means the platform account has no user on the server. The
            // LoginUserInfo stored by doLogin through setData is passed to registration to link a
            // phone number; any other message is shown as a toast.
            if ("-1".equals(e.getMessage())) {
                //提示绑定手机
                Toast.makeText(UserCenterActivity.this, "获取授权成功，请绑定手机号", Toast.LENGTH_LONG).show();
                //注册逻辑
                enterRegistActivity((LoginUserInfo) this.getData());
            } else {
                TopNewsApplication.showToast(e.getMessage());
            }
        }
    };
    //绑定回调
    HttpOnNextListener<Object> onBindListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            //绑定成功
            TopNewsApplication.showToast("绑定成功");
            UserEntity user = UserManager.getUser();
            // doBind packs the "replace" flag and the LoginUserInfo into this Bundle; since the
            // listener is a shared field, it holds the data of the most recent doBind call.
            Bundle data = (Bundle) getData();
            LoginUserInfo loginUserInfo = (LoginUserInfo) data.getSerializable("loginUserInfo");
            // The profile is copied only when doBind found no bindings and an empty or default
            // nickname and avatar. For example, nickname "" plus pic "" plus no QQ/WX gives
            // replace = 1, so the QQ nickname, icon and sex "1" are adopted.
            if (data.getInt("replace") == PLATFORM_BIND) {
                //更新昵称头像
                user.setNickname(loginUserInfo.getNickname());
                user.setPic(loginUserInfo.getPic());
                user.setSex(Integer.parseInt(loginUserInfo.getSex()));
            }

            // The local user gets a new platform entry (uid, platform id, "qq" or "wx") so that
            // refreshUIByUserinfo switches the label to "unbind" without waiting for a server
            // refresh.
            final UserEntity.PlatformBean platformBean = new UserEntity.PlatformBean();
            platformBean.setUid(user.getUid());
            platformBean.setPlatformid(loginUserInfo.getLoginUserId());
            platformBean.setPlatform(loginUserInfo.getPlatform());
            user.addPlatformInfo(platformBean);

            //重新保存
            UserManager.saveUser(UserCenterActivity.this, user);
            refreshUIByUserinfo();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            TopNewsApplication.showToast(e.getMessage());
            refreshUIByUserinfo();
        }
    };
    //解绑回调
    HttpOnNextListener<Object> onUnBindListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            //解绑成功
            TopNewsApplication.showToast("解绑成功");
            UserEntity user = UserManager.getUser();
            // The platform id stored by doUnBind selects which binding is removed from the local
            // user before it is saved again.
            String platformId = (String) getData();
            user.removePlatformInfo(platformId);
            //重新保存
            UserManager.saveUser(UserCenterActivity.this, user);
            refreshUIByUserinfo();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            TopNewsApplication.showToast(e.getMessage());
            refreshUIByUserinfo();
        }
    };

    private void doLogin(LoginUserInfo userInfo) {
        // Attaching the profile before the request lets onLoginListener.onError hand it to
        // registration when the server answers "-1".
        onLoginListener.setData(userInfo);
        LoginApi loginApi = new LoginApi(onLoginListener, this);
        loginApi.setPlatform(userInfo.getPlatform());
        loginApi.setLoginUserId(userInfo.getLoginUserId());
        HttpManager.getInstance().doHttpDeal(loginApi);
    }

    private void doBind(LoginUserInfo userInfo) {
        //如果当前字段都为空，则保存昵称头像
        UserEntity user = UserManager.getUser();
        // 0 means "keep the current nickname and avatar". It is sent to the server through
        // setSaveUinfo and stored in the Bundle for onBindListener.
        int replaceinfo = 0;
        // All of these must hold: no QQ or WeChat binding, a nickname that is empty or starts with
        // the fixed prefix checked here, and an avatar that is empty or equals the fixed
        // upload-base address.
        if (user.getQQInfo() == null && user.getWXInfo() == null
                && (TextUtils.isEmpty(user.getNickname()) || user.getNickname().startsWith("胶东头条网友"))
                && (TextUtils.isEmpty(user.getPic()) || user.getPic().equals("http://api.newsapp.example/top/file/Uploads/"))) {//当前无绑定信息

            replaceinfo = PLATFORM_BIND;//替换
        }

        Bundle bundle = new Bundle();
        // onBindListener reads the keys "replace" and "loginUserInfo" back from this Bundle, so
        // the names must stay in step.
        bundle.putInt("replace", replaceinfo);
        bundle.putSerializable("loginUserInfo", userInfo);
        onBindListener.setData(bundle);
        BindPlatformApi bindApi = new BindPlatformApi(onBindListener, this);
        bindApi.setUid(UserManager.getUser().getUid());
        bindApi.setLoginUserInfo(new Gson().toJson(userInfo));
        // The whole LoginUserInfo is sent as Gson JSON, together with the same replace flag that
        // the local update later checks.
        bindApi.setSaveUinfo(replaceinfo);
        bindApi.setShowProgress(true);
        bindApi.setCache(false);
        HttpManager.getInstance().doHttpDeal(bindApi);
    }

    private void doUnBind(UserEntity.PlatformBean platformBean) {
        // The platform id is kept on the listener so the success callback can remove the matching
        // entry from the local user.
        onUnBindListener.setData(platformBean.getPlatformid());
        UnBindPlatformApi unBindPlatformApi = new UnBindPlatformApi(onUnBindListener, this);
        unBindPlatformApi.setUid(UserManager.getUser().getUid());
        unBindPlatformApi.setPlatform(platformBean.getPlatform());
        unBindPlatformApi.setPlatformid(platformBean.getPlatformid());
        unBindPlatformApi.setShowProgress(true);
        unBindPlatformApi.setCache(false);
        HttpManager.getInstance().doHttpDeal(unBindPlatformApi);
    }

    private void enterRegistActivity(LoginUserInfo info) {
        Intent intent = new Intent(this, RegistActivity.class);
        // RegistActivity reads the platform profile under the key "userlogininfo".
        intent.putExtra("userlogininfo", info);
        startActivity(intent);
    }

    private void setUpFeedback() {
        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        Map extInfo = new HashMap();
        // The device's line number is attached to feedback as "tel" inside a JSON object built
        // from this map.
        extInfo.put("tel", mTelephonyMgr.getLine1Number());
        FeedbackAPI.setAppExtInfo(new JSONObject(extInfo));
        // The unread count comes back through a callback and is posted to feedbackHandler as
        // message 0, with the number in arg1.
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onSuccess(int count) {
                Message msg = feedbackHandler.obtainMessage(0);
                msg.arg1 = count;
                msg.sendToTarget();
            }

            @Override
            public void onError(int code, String info) {
                // The error path also posts message 0, with the error code in arg1, so arg1 alone
                // cannot tell a count from a code.
                Message msg = feedbackHandler.obtainMessage(0);
                msg.arg1 = code;
                msg.sendToTarget();
            }
        });


    }


    /**
     * Receives the message posted by the unread-count callback and reads arg1 into count.
     */
    Handler feedbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final int count = msg.arg1;
        }
    };

    private void dealShare() {
        // Fills in the title, text, image from the logo resource and the link for every share
        // target, then opens the share panel over this activity.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("福山手机台");
        oks.setTitleUrl("http://app.newsapp.example");
        oks.setText("福山本地新闻、政务、服务、互动");
        oks.setImageUrl(getResources().getString(R.string.logo_url));
        oks.setUrl("http://app.newsapp.example");
        oks.setSite("福山手机台");

        // 启动分享GUI
        oks.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100, from UserInfoActivity, returning result code 1 triggers a redraw;
        // other results leave the screen as it was.
        if (requestCode == 100 && resultCode == 1) {
            refreshUIByUserinfo();
        }
    }
}
