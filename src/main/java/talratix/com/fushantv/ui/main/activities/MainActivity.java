/*
 * Home screen that hosts the tabbed sections and runs startup work. onCreate registers with
 * EventBus, asks for a set of runtime permissions, seeds default news channels when the local
 * store is empty, sets up the title bar and builds one tab per MainTab value. It also fires an
 * update check and a user info refresh, whose responses arrive through the HttpOnNextListener
 * fields. Tab changes and ChannelChangeEvent posts both steer tabhost, and setCurrent keeps the
 * title in step with the selected index. Back presses pass through the fragment back stack, the
 * video player and a double-press guard before the activity closes.
 */
package talratix.com.fushantv.ui.main.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.MainTab;
import talratix.com.fushantv.entities.NewsChannelEntity;
import talratix.com.fushantv.entities.UpdateEntity;
import talratix.com.fushantv.entities.UserEntity;
import talratix.com.fushantv.events.ChannelChangeEvent;
import talratix.com.fushantv.http.api.CheckUpdateApi;
import talratix.com.fushantv.http.api.UserInfoApi;
import talratix.com.fushantv.ui.news.datamanager.NewsChannelDBUtil;
import talratix.com.fushantv.ui.user.activity.UserCenterActivity;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.widgets.UpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

  @BindView(R.id.tabhost) FragmentTabHost tabhost;
  @BindView(R.id.realtabcontent) FrameLayout realtabcontent;
  @BindView(R.id.tabcontent) FrameLayout tabcontent;
  @BindView(R.id.titleTextView) TextView titleTextView;
  private static final int REQUEST_CODE_PERMISSION_SINGLE = 100;
  private static final int REQUEST_CODE_PERMISSION_MULTI = 101;
  // 系统权限管理页面的参数
  private static final int REQUEST_CODE_SETTING = 300;

  /**
   * Results are handled only for REQUEST_CODE_PERMISSION_MULTI; both callbacks ignore other codes.
   */
  private PermissionListener listener = new PermissionListener() {
    @Override
    public void onSucceed(int requestCode, List<String> grantedPermissions) {

      if (requestCode == REQUEST_CODE_PERMISSION_MULTI) {

        TopNewsApplication.showToast("成功");
      }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {

      if (requestCode == REQUEST_CODE_PERMISSION_MULTI) {
        // Only permissions the user has denied permanently lead to the settings dialog, which is
        // opened with REQUEST_CODE_SETTING so that onActivityResult can recognise the return.
        if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
          AndPermission.defaultSettingDialog(MainActivity.this, REQUEST_CODE_SETTING)
              .setTitle("权限设置")
              .setMessage("权限受限，部分功能无法启用")
              .setPositiveButton("去设置")
              .setNegativeButton("忽略",null)
              .show();
        }
      }
    }
  };

  @Override public int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with the unregister in onDestroy; onChannelChange needs this to receive events.
    EventBus.getDefault().register(this);
    //请求权限
    AndPermission.with(this)
        .requestCode(REQUEST_CODE_PERMISSION_MULTI)
        .permission(Permission.PHONE, Permission.CAMERA, Permission.STORAGE, Permission.LOCATION,
            Permission.CALENDAR, Permission.MICROPHONE)
        .callback(listener)
        .rationale(new RationaleListener() {
          @Override public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AndPermission.rationaleDialog(MainActivity.this, rationale)
                .show();
          }
        })
        .start();
    initNewsChannels();
    initToolBar();
    initTabs();
    checkUpdate();
    refreshUserInfo();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  private void initToolBar() {
    titleTextView.getPaint().setFakeBoldText(true);
    titleTextView.setText(R.string.app_name);

    // navLeftButton and navRightButton are inherited from BaseActivity, and the left one is hidden
    // on this screen.
    navLeftButton.setVisibility(View.GONE);
    navRightButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // READ_PHONE_STATE is the gate: with it the user center opens, and without it the whole
        // permission set is requested again with results sent to listener.
        if (AndPermission.hasPermission(MainActivity.this,Manifest.permission.READ_PHONE_STATE)){
        Intent intent = new Intent(MainActivity.this, UserCenterActivity.class);
        startActivity(intent);
        }else {
          //请求权限
          AndPermission.with(MainActivity.this)
              .requestCode(REQUEST_CODE_PERMISSION_MULTI)
              .permission(Permission.PHONE, Permission.CAMERA, Permission.STORAGE, Permission.LOCATION,
                  Permission.CALENDAR, Permission.MICROPHONE)
              .callback(listener)
              .rationale(new RationaleListener() {
                @Override public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                  AndPermission.rationaleDialog(MainActivity.this, rationale)
                      .show();
                }
              })
              .start();
        }
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any return from the settings page shows the warning, because resultCode is not checked.
    if (requestCode == REQUEST_CODE_SETTING) {// 从权限设置页返回

      Toast.makeText(MainActivity.this, "权限开启不完整会影响正常使用", Toast.LENGTH_LONG).show();
    }
  }

  private void initTabs() {
    tabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
    // setShowDividers exists from API 11 on, and SHOW_DIVIDER_NONE turns divider drawing off.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
      tabhost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
    }

    // Tabs are added in MainTab declaration order, so the indices used in setCurrent and
    // onChannelChange follow that order; each tab's tag is its name string.
    for (MainTab item : MainTab.values()) {
      TabHost.TabSpec spec = tabhost.newTabSpec(getString(item.getResName()));
      View tabIndicator = getLayoutInflater().inflate(R.layout.tab_indicator, null);
      TextView title = (TextView) tabIndicator.findViewById(R.id.tab_title);
      ImageView icon = (ImageView) tabIndicator.findViewById(R.id.tab_icon);
      icon.setImageDrawable(getResources().getDrawable(item.getResIcon()));
      title.setText(getString(item.getResName()));
      spec.setIndicator(tabIndicator);
      tabhost.addTab(spec, item.getClz(), null);
    }
    // This is set before the change listener is attached, so the first title comes from
    // initToolBar and not from setCurrent.
    tabhost.setCurrentTab(0);

    tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
      @Override public void onTabChanged(String tabId) {
        // Walks every indicator so that exactly one stays selected, and the selected index also
        // updates the title.
        int count = tabhost.getTabWidget().getTabCount();
        for (int i = 0; i < count; ++i) {
          View v = tabhost.getTabWidget().getChildAt(i);
          if (i == tabhost.getCurrentTab()) {
            v.setSelected(true);
            setCurrent(i);
          } else {
            v.setSelected(false);
          }
        }
        supportInvalidateOptionsMenu();
      }
    });
  }

  public void setCurrent(int i) {
    // Index 0 shows the app name, matching initToolBar, and indices outside 0 to 4 leave the title
    // unchanged.
    switch (i) {
      case 0:
        titleTextView.setText(R.string.app_name);
        break;
      case 1:
        titleTextView.setText("直播");
        break;
      case 2:
        titleTextView.setText("点播");
        break;
      case 3:
        titleTextView.setText("身边");
        break;
      case 4:
        titleTextView.setText("服务");
        break;
    }
  }

  private void initNewsChannels() {
    List<NewsChannelEntity> channelEntities = NewsChannelDBUtil.getInstance().queryAllChannels();
    // Default channels are seeded only when the stored list is null or empty, so an existing list
    // is never overwritten.
    if (channelEntities == null || channelEntities.isEmpty()) {
      NewsChannelDBUtil.getInstance().initDefaultChannels();
    }
  }

  /**
   * Delivered on the main thread, so the tab switch runs on the UI thread; only this one channel
   * name causes a switch, to index 3.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onChannelChange(ChannelChangeEvent event) {
    if (event.getChannleName().equals("身边")) {
      tabhost.setCurrentTab(3);
    }
  }

  public FragmentTabHost getTabhost() {
    return tabhost;
  }

  /**
   * Finds the fragment by the current tab's tag, which is the same name string used when the tab
   * was added.
   */
  private Fragment getCurrentFragment() {
    return getSupportFragmentManager().findFragmentByTag(tabhost.getCurrentTabTag());
  }

  HttpOnNextListener<UserEntity> onUserInfoListener = new HttpOnNextListener<UserEntity>() {
    @Override public void onNext(UserEntity entity) {
      UserManager.saveUser(MainActivity.this, entity);
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
    }
  };

  private void refreshUserInfo() {
    // Only a logged-in user is refreshed; the new UserEntity replaces the stored one through
    // UserManager.saveUser.
    if (UserManager.getUser() != null) {
      UserInfoApi userInfoApi = new UserInfoApi(onUserInfoListener, this);
      userInfoApi.setUid(UserManager.getUser().getUid());
      userInfoApi.setCache(false);
      userInfoApi.setShowProgress(false);
      HttpManager.getInstance().doHttpDeal(userInfoApi);
    }
  }

  HttpOnNextListener<UpdateEntity> onCheckUpdateListener = new HttpOnNextListener<UpdateEntity>() {
    @Override public void onNext(UpdateEntity entity) {
      dealUpdate(entity);
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
    }
  };

  public void checkUpdate() {
    CheckUpdateApi checkUpdateApi = new CheckUpdateApi(onCheckUpdateListener, this);
    checkUpdateApi.setCache(false);
    checkUpdateApi.setShowProgress(false);
    // Sends the local versionCode as text, e.g. 12 becomes "12".
    checkUpdateApi.setVersion(String.valueOf(getVersion()));
    HttpManager.getInstance().doHttpDeal(checkUpdateApi);
  }

  /**
   * Three checks run in order: an ignored version equal to the remote one stops here, any non-null
   * "updating" value stops here, and only then is the remote version parsed as an int and
   * compared. Example: local 12 and remote "13", with nothing ignored or updating, shows
   * UpdateDialog; with ignore_version "13" it returns early.
   */
  private void dealUpdate(UpdateEntity entity) {
    //处理忽略
    SharedPreferences ignoreSharedPreferences = getSharedPreferences("ignore", MODE_PRIVATE);
    String ignoreVersion = ignoreSharedPreferences.getString("ignore_version", null);

    if (ignoreVersion != null && ignoreVersion.equals(entity.getVersion())) {
      return;
    }

    SharedPreferences preferences = getSharedPreferences("updating", MODE_PRIVATE);
    String updating = preferences.getString("updating", null);

    if (updating != null) {
      return;
    }

    // parseInt throws NumberFormatException if the version is not a plain integer.
    int remoteVersion = Integer.parseInt(entity.getVersion());
    if (getVersion() < remoteVersion) {
      new UpdateDialog(this, entity).show();
    }
  }

  public int getVersion() {
    // Stays -1 if the package lookup fails, and then any remote version of 0 or more counts as
    // newer.
    int VersionCode = -1;
    try {
      VersionCode =
          getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;//获取版本号
    } catch (Exception e) {
      e.printStackTrace();
    }
    return VersionCode;
  }

  long exitTime;

  @Override
  public void onBackPressed() {
    // Fragments on the back stack are popped first, and the exit logic runs only when the stack is
    // empty.
    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
      // If the video player uses up the back press, all videos are released and the activity stays
      // open.
      if (JZVideoPlayer.backPress()) {//先返回正常状态
        JZVideoPlayer.releaseAllVideos();
        return;
      }
      // exitTime starts at 0, so the first press always shows the toast. Example: a press at 10000
      // ms stores exitTime, and a second press at 11500 ms comes 1500 ms later, which is not over
      // 2000, so the activity closes.
      if ((System.currentTimeMillis() - exitTime) > 2000) {
        Toast.makeText(this, "再点一次，退出程序", Toast.LENGTH_SHORT).show();
        exitTime = System.currentTimeMillis();
      } else {
        super.onBackPressed();
      }
    } else {
      getSupportFragmentManager().popBackStack();
    }
  }
}
