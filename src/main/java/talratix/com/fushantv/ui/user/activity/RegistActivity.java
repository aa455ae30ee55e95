/*
 * Binds a phone number to a third-party login. The user enters a number, requests a verification
 * code, then submits both together with the LoginUserInfo passed in the intent. One shared
 * TextWatcher keeps the confirm button enabled only while both fields have text. Requesting a code
 * sends the request and starts a 60-second countdown on the code button. A successful registration
 * saves the returned user, posts a LoginEvent and closes the screen.
 */
package talratix.com.fushantv.ui.user.activity;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.concurrent.TimeUnit;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.LoginUserInfo;
import talratix.com.fushantv.entities.UserEntity;
import talratix.com.fushantv.events.LoginEvent;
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

/**
 * 手机号注册界面
 */

public class RegistActivity extends BaseActivity {

    @BindView(R.id.regist_tel)
    EditText registTel;
    @BindView(R.id.regist_getcode)
    Button registGetcode;
    @BindView(R.id.regist_code)
    EditText registCode;
    @BindView(R.id.regist_confirm)
    Button registConfirm;

    LoginUserInfo userInfo;

    /**
     * Countdown length in seconds. It is also the number of ticks taken, so the button stays
     * locked for about this many seconds.
     */
    int yanzhengmaCount = 60;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText("绑定手机号");
        navRightButton.setVisibility(View.GONE);

        // If the intent carries no such extra, the field stays null and is submitted that way.
        userInfo = (LoginUserInfo) getIntent().getSerializableExtra("userlogininfo");

        registCode.addTextChangedListener(textWatcher);
        registTel.addTextChangedListener(textWatcher);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Checks both fields rather than only the one that changed, because the same watcher
            // is attached to each.
            if (TextUtils.isEmpty(registTel.getText()) || TextUtils.isEmpty(registCode.getText())) {
                registConfirm.setEnabled(false);
            } else {
                registConfirm.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @OnClick(R.id.regist_getcode)
    public void onRegistGetcodeClicked() {
        // Empty or badly formatted numbers stop here with a toast, before any request is sent or
        // the countdown starts.
        if (registTel.getText() == null || registTel.getText().toString().length() == 0 || !PhoneFormatCheckUtil.isChinaPhoneLegal(registTel.getText().toString())) {
            TopNewsApplication.showToast("请输入正确的手机号码");
            return;
        }

        YZCodeApi yzCodeApi = new YZCodeApi(onSendCodeListener,this);
        yzCodeApi.setMobile(registTel.getText().toString());

        HttpManager.getInstance().doHttpDeal(yzCodeApi);

        // The countdown starts right after the request is queued, whether or not the code is
        // actually sent. interval emits 0, 1, 2… once a second after a one-second delay; map turns
        // them into 60, 59 … 1, and take(60) completes after the 60th tick, about 60 seconds after
        // the click. bindUntilEvent(DESTROY) ends it early if the screen is destroyed, and
        // observeOn moves each tick to the main thread, since the ticks are emitted on a
        // background scheduler.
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
                        // Runs when the subscription is made, on the clicking main thread, so the
                        // button is locked before the first tick.
                        registGetcode.setClickable(false);
                        registGetcode.setTextColor(Color.parseColor("#9e9e9e"));
                    }
                }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                Log.d("doOnUnsubscribe", "doOnUnsubscribe");
            }
        })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                        // Null-checked in case the view binding has already been cleared when the
                        // countdown ends.
                        if (registGetcode != null) {
                            registGetcode.setClickable(true);
                            registGetcode.setTextColor(Color.parseColor("#6e6e6e"));
                            registGetcode.setText("获取验证码");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Shows the remaining seconds; for example, the tick three seconds after
                        // the click shows 58.
                        registGetcode.setText(integer + "秒后重试");
                    }
                });
    }

    @OnClick(R.id.regist_confirm)
    public void onRegistConfirmClicked() {
        // Sends the phone number, the code, a fixed source of "android", and the intent's
        // LoginUserInfo as a JSON string.
        RegistApi registApi = new RegistApi(onRegistListener,this);
        registApi.setAccount(registTel.getText().toString());
        registApi.setYzcode(registCode.getText().toString());
        registApi.setSource("android");
        registApi.setLoginUserInfo(new Gson().toJson(userInfo));

        HttpManager.getInstance().doHttpDeal(registApi);
    }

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

    HttpOnNextListener<UserEntity> onRegistListener = new HttpOnNextListener<UserEntity>() {
        @Override
        public void onNext(UserEntity userEntity) {
            // The user is stored before LoginEvent is posted and the screen closes; this event
            // carries no logout flag.
            UserManager.saveUser(RegistActivity.this, userEntity);
            EventBus.getDefault().post(new LoginEvent());
            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // After the base handling, the error's message is also shown as a toast, unchanged.
            TopNewsApplication.showToast(e.getMessage());
        }
    };
}
