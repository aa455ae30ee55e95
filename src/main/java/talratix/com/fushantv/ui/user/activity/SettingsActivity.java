/*
 * Shows the installed version name and saves the push on/off switch. It also clears image caches
 * and cookies, checks for updates, and logs the user out. The logout button is enabled only while
 * UserManager returns a user, and logging out disables it again. An update check sends the
 * installed versionCode. dealUpdate then compares the returned version with it, skipping the
 * dialog when that version was ignored or an update is already marked as in progress.
 */
package talratix.com.fushantv.ui.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.CookieDbUtil;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.UpdateEntity;
import talratix.com.fushantv.events.LoginEvent;
import talratix.com.fushantv.http.api.CheckUpdateApi;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.widgets.UpdateDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统设置界面
 */

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.cache_righttext)
    TextView cacheRighttext;
    @BindView(R.id.cache_update)
    TextView cacheUpdate;
    @BindView(R.id.cache_pushswitch)
    SwitchButton cachePushswitch;
    @BindView(R.id.logoutbutton)
    TextView logoutbutton;

    SharedPreferences pushPreferences;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText("设置");
        navRightButton.setVisibility(View.GONE);

        // The logout button is usable only when a stored user exists.
        if (UserManager.getUser() != null) {
            logoutbutton.setEnabled(true);
        } else {
            logoutbutton.setEnabled(false);
        }

        //获取软件版本号
        PackageManager pm = this.getPackageManager();
        PackageInfo info = null;
        // If the lookup fails, info stays null and the version text keeps its layout value.
        try {
            info = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            cacheUpdate.setText("当前版本：V" + info.versionName);
        }

        pushPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);

        // Defaults to on when no choice has been saved yet.
        cachePushswitch.setChecked(pushPreferences.getBoolean("push_on_off", true));
        // Each toggle is written at once with commit, so the preference always holds the switch's
        // last position.
        cachePushswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //保存开关状态
                pushPreferences.edit().putBoolean("push_on_off", isChecked).commit();
            }
        });
    }

    @OnClick({R.id.clear_cache, R.id.check_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_update:
                checkUpdate();
                break;

            case R.id.clear_cache:
                // The memory cache is cleared here on the main thread. Disk clearing runs on a new
                // thread, which posts the toast back to the UI. The cookie deletion after it runs
                // straight away on the main thread and does not wait for the disk clear, so the
                // toast may appear only after the cookies are gone.
                Glide.get(this).clearMemory();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(SettingsActivity.this).clearDiskCache();  //清理磁盘缓存需要在子线程执行
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TopNewsApplication.showToast("已清除所有缓存");
                            }
                        });
                    }
                }).start();
                //清除所有cookie
                CookieDbUtil.getInstance().deleteCookieAll();
                break;
        }
    }

    @OnClick(R.id.logoutbutton)
    public void onLogoutClicked(View viewd) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this); //先得到构造器
        builder.setTitle("注销");
        builder.setMessage("确定要注销当前用户？");
        builder.setPositiveButton("注销", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                //删除第三方登录的缓存帐号
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                // Both third-party platform accounts are removed before the local user is deleted
                // and the logout event is posted.
                qq.removeAccount(true);
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                weixin.removeAccount(true);
                UserManager.deleteUser();

                LoginEvent logoutEvent = new LoginEvent();
                // The logout flag sets this event apart from the plain LoginEvent posted after a
                // login.
                logoutEvent.setLogout(true);

                EventBus.getDefault().post(logoutEvent);

                logoutbutton.setEnabled(false);
                TopNewsApplication.showToast("注销成功");

                try {
                    // A failed logout from the comment service is only printed; the local logout
                    // has already finished.
                    CyanSdk.getInstance(SettingsActivity.this).logOut();
                } catch (CyanException e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    HttpOnNextListener<UpdateEntity> onCheckUpdateListener = new HttpOnNextListener<UpdateEntity>() {
        @Override
        public void onNext(UpdateEntity updateEntity) {
            dealUpdate(updateEntity);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            TopNewsApplication.showToast(e.getMessage());
        }
    };

    public void checkUpdate() {
        CheckUpdateApi checkUpdateApi = new CheckUpdateApi(onCheckUpdateListener,this);
        checkUpdateApi.setCache(false);
        // Runs without a progress indicator.
        checkUpdateApi.setShowProgress(false);
        // Sends the numeric versionCode as a string, or -1 if it could not be read.
        checkUpdateApi.setVersion(String.valueOf(getVersion()));

        HttpManager.getInstance().doHttpDeal(checkUpdateApi);
    }

    private void dealUpdate(UpdateEntity updateEntity) {
        SharedPreferences preferences = getSharedPreferences("ignore", Context.MODE_PRIVATE);
        // Returns silently when the server's version string equals the one saved as ignored.
        if (preferences.getString("ignore_version", null) != null) {
            if (preferences.getString("ignore_version", null).equals(updateEntity.getVersion())) {
                return;
            }
        }
        SharedPreferences updatingPreferences = getSharedPreferences("updating", Context.MODE_PRIVATE);
        // Any value stored under "updating" also stops here, with no dialog and no toast.
        if (updatingPreferences.getString("updating", null) != null) {
            return;
        }
        // The version must be an integer string, because Integer.parseInt throws otherwise. For
        // example, with versionCode 12 installed, a server version of "13" opens the update
        // dialog, while "12" or "11" shows the up-to-date toast.
        int version = Integer.parseInt(updateEntity.getVersion());
        if (getVersion() < version) {
            new UpdateDialog(this, updateEntity).show();
        } else {
            TopNewsApplication.showToast("您正在使用最新版本");
        }
    }

    public int getVersion() {
        // Stays -1 if the lookup throws, so any non-negative server version then counts as newer.
        int versionCode = -1;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
