/*
 * Drives phone-number sign-in and third-party (QQ and WeChat) sign-in. For phone sign-in, the user
 * enters a mobile number and requests a code, which starts a 60-second countdown on the request
 * button, then confirms; the number and code go to the login endpoint. For third-party sign-in,
 * the ShareSDK platform supplies the user's profile, which is copied into userInfo, and the
 * platform tag and user id are sent to the same endpoint. Each success path saves the returned
 * user with UserManager, posts a LoginEvent on EventBus and closes the screen. An error message of
 * "-1" turns into registration instead.
 */
package talratix.com.fushantv.ui.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.LoginUserInfo;
import talratix.com.fushantv.entities.UserEntity;
import talratix.com.fushantv.events.LoginEvent;
import talratix.com.fushantv.http.api.LoginApi;
import talratix.com.fushantv.http.api.RegistApi;
import talratix.com.fushantv.http.api.YZCodeApi;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.utils.PhoneFormatCheckUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_tel)
    EditText loginTel;
    @BindView(R.id.login_getcode)
    Button loginGetcode;
    @BindView(R.id.login_code)
    EditText loginCode;
    @BindView(R.id.login_confirm)
    Button loginConfirm;
    @BindView(R.id.login_wx)
    LinearLayout loginWx;
    @BindView(R.id.login_qq)
    LinearLayout loginQq;
    /**
     * Filled only by a completed QQ or WeChat profile callback; enterRegistActivity forwards it,
     * so it is meaningful only after a third-party login.
     */
    LoginUserInfo userInfo;

    /**
     * Countdown length in seconds; the code-request pipeline reads it both to compute the
     * displayed number and as the number of ticks to take.
     */
    int yanzhengmaCount = 60;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Attached to both input fields, so editing either one re-checks the pair; confirm is
        // enabled only while neither field is empty.
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (TextUtils.isEmpty(loginTel.getText())||TextUtils.isEmpty(loginCode.getText())){
                loginConfirm.setEnabled(false);
            }else {
                loginConfirm.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Result of a verification-code request: success only shows a toast, and failures get the base
     * listener's handling.
     */
    HttpOnNextListener<Object> onSendCodeListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            TopNewsApplication.showToast("验证码已发送");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    /**
     * Handles the login that follows a QQ or WeChat profile fetch started by doLogin.
     */
    HttpOnNextListener<UserEntity> onPlatformLoginListener = new HttpOnNextListener<UserEntity>() {
        @Override
        public void onNext(UserEntity o) {
            UserManager.saveUser(LoginActivity.this,o);
            EventBus.getDefault().post(new LoginEvent());
            LoginActivity.this.finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A "-1" message is taken as an unknown third-party account and leads to
            // RegistActivity with userInfo; any other message is shown as a toast.
            if ("-1".equals(e.getMessage())){
                enterRegistActivity();
            }else {
                TopNewsApplication.showToast(e.getMessage());
            }

        }
    };

    /**
     * Handles the phone-and-code login sent from the confirm button.
     */
    HttpOnNextListener<UserEntity> onAccountLoginListener = new HttpOnNextListener<UserEntity>() {
        @Override
        public void onNext(UserEntity o) {
            UserManager.saveUser(LoginActivity.this,o);
            EventBus.getDefault().post(new LoginEvent());
            LoginActivity.this.finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if ("-1".equals(e.getMessage())){
                // Reads the phone number and code stored with setData in onLoginConfirmClicked, so
                // that call must come before the request is sent; on "-1" these are used to
                // register directly.
                Bundle b = (Bundle) getData();
                doRegist(b.getString("account"),b.getString("yzcode"));
            }else {
                TopNewsApplication.showToast(e.getMessage());
            }
        }
    };

    /**
     * Last step of the phone path after login answered "-1"; a successful registration is treated
     * exactly like a login.
     */
    HttpOnNextListener<UserEntity> onRegistListener = new HttpOnNextListener<UserEntity>() {
        @Override
        public void onNext(UserEntity o) {
            UserManager.saveUser(LoginActivity.this,o);
            EventBus.getDefault().post(new LoginEvent());
            LoginActivity.this.finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            TopNewsApplication.showToast(e.getMessage());
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText("登录");
        navRightButton.setVisibility(View.GONE);
        // The watcher only runs on a text change, so until the first edit the confirm button keeps
        // the state given by the layout.
        loginCode.addTextChangedListener(textWatcher);
        loginTel.addTextChangedListener(textWatcher);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    @OnClick(R.id.login_getcode)
    public void onLoginGetcodeClicked() {
        // A request is sent only for a non-empty number that passes isChinaPhoneLegal; otherwise a
        // toast is shown and no countdown starts.
        if ( loginTel.getText()!=null && loginTel.getText().toString().length()!=0 && PhoneFormatCheckUtil.isChinaPhoneLegal(loginTel.getText().toString())){
            YZCodeApi yzCodeApi = new YZCodeApi(onSendCodeListener,this);
            yzCodeApi.setMobile(loginTel.getText().toString());
            HttpManager.getInstance().doHttpDeal(yzCodeApi);
            // Trace: interval emits 0, 1, 2, … one second apart, starting after 1 s. map turns
            // tick n into 60 - n, so the button shows 60, 59, … 1. take(60) then completes after
            // the tick showing 1, about 60 s after the tap.
            Observable.interval(1, 1, TimeUnit.SECONDS)
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long aLong) {
                            return yanzhengmaCount - aLong.intValue();
                        }
                    })
                    .take(yanzhengmaCount)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Making the button unclickable on subscribe stops a second request
                            // and a second overlapping countdown while one is running.
                            loginGetcode.setClickable(false);
                            loginGetcode.setTextColor(Color.parseColor("#9e9e9e"));
                        }
                    }).doOnUnsubscribe(new Action0() {
                @Override
                public void call() {
                    Log.d("doOnUnsubscribe","doOnUnsubscribe");
                }
            })
                    .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            // Completion can arrive after the bound views have been cleared, hence
                            // the null check before restoring the button.
                            if (loginGetcode!=null){
                                loginGetcode.setClickable(true);
                                loginGetcode.setTextColor(Color.parseColor("#6e6e6e"));
                                loginGetcode.setText("获取验证码");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                        @Override
                        public void onNext(Integer integer) {
                            loginGetcode.setText(integer+"秒后重试");
                        }
                    });
        }else {
            TopNewsApplication.showToast("请输入正确的手机号码");
        }

    }

    @OnClick(R.id.login_confirm)
    public void onLoginConfirmClicked() {
        // The account and code ride along on the listener so its onError can register with the
        // same values if the server answers "-1".
        Bundle b = new Bundle();
        b.putString("account",loginTel.getText().toString());
        b.putString("yzcode",loginCode.getText().toString());
        onAccountLoginListener.setData(b);
        LoginApi loginApi = new LoginApi(onAccountLoginListener,this);
        loginApi.setAccount(loginTel.getText().toString());
        loginApi.setYzcode(loginCode.getText().toString());
        HttpManager.getInstance().doHttpDeal(loginApi);
    }

    @OnClick(R.id.login_wx)
    public void onLoginWxClicked() {
        dealWXLogin();
    }

    @OnClick(R.id.login_qq)
    public void onLoginQqClicked() {
        dealQQLogin();
    }


    private void dealQQLogin(){
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only the user-info action started by showUser is handled. Gender "m" becomes
                // "1"; any other value leaves "0".
                if ( i == Platform.ACTION_USER_INFOR){
                    userInfo = new LoginUserInfo();
                    PlatformDb pld = platform.getDb();
                    String token = pld.getToken();
                    String sex = "0";
                    if ("m".equals(pld.getUserGender())){
                        sex = "1";
                    }else if ("f".equals(pld.getUserGender())){
                        sex = "0";
                    }

                    userInfo.setSex(sex);
                    userInfo.setPic(pld.getUserIcon());
                    userInfo.setLoginUserId(pld.getUserId());
                    userInfo.setNickname(pld.getUserName());
                    userInfo.setPlatform("qq");
                    doLogin(userInfo);
                    // Runs after the profile has been copied into userInfo and doLogin has been
                    // queued, so clearing the platform account cannot change the data being sent.
                    qq.removeAccount(true);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                TopNewsApplication.showToast("获取授权失败，请稍后再试");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                TopNewsApplication.showToast("获取授权失败，用户已取消");
            }
        });
        // Starts authorization and the profile fetch; the outcome arrives in the listener set
        // above.
        qq.showUser(null);
    }


    /**
     * Same flow as dealQQLogin for WeChat, differing only in the platform looked up and the "wx"
     * tag sent to the server.
     */
    private void dealWXLogin(){
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if ( i == Platform.ACTION_USER_INFOR){
                    userInfo = new LoginUserInfo();
                    PlatformDb pld = platform.getDb();
                    String token = pld.getToken();
                    String sex = "0";
                    if ("m".equals(pld.getUserGender())){
                        sex = "1";
                    }else if ("f".equals(pld.getUserGender())){
                        sex = "0";
                    }

                    userInfo.setSex(sex);
                    userInfo.setPic(pld.getUserIcon());
                    userInfo.setLoginUserId(pld.getUserId());
                    userInfo.setNickname(pld.getUserName());
                    userInfo.setPlatform("wx");
                    doLogin(userInfo);
                    weixin.removeAccount(true);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                TopNewsApplication.showToast("获取授权失败，请稍后再试");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                TopNewsApplication.showToast("获取授权失败，用户已取消");
            }
        });
        weixin.showUser(null);
    }

    /**
     * Sends only the platform tag and platform user id, with the result going to
     * onPlatformLoginListener. runOnUiThread makes the request start on the main thread, whichever
     * thread delivered the platform callback.
     */
    private void doLogin(final LoginUserInfo userInfo){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginApi loginApi = new LoginApi(onPlatformLoginListener,LoginActivity.this);
                loginApi.setPlatform(userInfo.getPlatform());
                loginApi.setLoginUserId(userInfo.getLoginUserId());
                HttpManager.getInstance().doHttpDeal(loginApi);
            }
        });

    }

    /**
     * Registers with the phone number and code, tagged with source "android"; onRegistListener
     * logs the user in on success.
     */
    private void doRegist(String acount,String yzcode){
        RegistApi registApi = new RegistApi(onRegistListener,this);
        registApi.setAccount(acount);
        registApi.setYzcode(yzcode);
        registApi.setSource("android");
        HttpManager.getInstance().doHttpDeal(registApi);
    }



    /**
     * Passes the third-party profile as the "userlogininfo" extra and finishes this screen, so
     * going back does not return to the login form.
     */
    private void enterRegistActivity(){
        Intent intent = new Intent(this,RegistActivity.class);
        intent.putExtra("userlogininfo",userInfo);
        startActivity(intent);
        finish();
    }
}
