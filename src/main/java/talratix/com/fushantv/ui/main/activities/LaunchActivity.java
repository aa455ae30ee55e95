/*
 * Splash screen that fetches an ad and a system config at the same time, then picks the next
 * screen. The ad listener stores the AdvEntity and, when it has a path, has Glide load the image
 * into target, which shows it, sets advLoaded and may make it clickable. A task delayed by 2000 ms
 * reads advLoaded: with an ad it hides the launcher image and starts the skip countdown; without
 * one it opens MainActivity at once. The countdown's end, the skip button and an ad tap each start
 * the next screen and finish this one, while back presses are ignored.
 */
package talratix.com.fushantv.ui.main.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.R;
import talratix.com.fushantv.entities.AdvEntity;
import talratix.com.fushantv.entities.SystemConfigEntity;
import talratix.com.fushantv.http.api.AdvApi;
import talratix.com.fushantv.http.api.ConfigApi;
import talratix.com.fushantv.ui.service.WebActivity;
import talratix.com.fushantv.utils.DisplayUtil;
import talratix.com.fushantv.widgets.CountDownView;

public class LaunchActivity extends RxAppCompatActivity {
  @BindView(R.id.skip) CountDownView skip;
  @BindView(R.id.adv) ImageView adv;
  @BindView(R.id.launcher) ImageView launcher;
  Unbinder unbinder;
  /**
   * Set when the ad image is tapped so that the countdown's finish callback does not also open
   * MainActivity after WebActivity has been started.
   */
  boolean advClicked;
  HttpOnNextListener<SystemConfigEntity> onGetConfigListener =
      new HttpOnNextListener<SystemConfigEntity>() {
        @Override public void onNext(SystemConfigEntity entity) {
          // This runs only after configPreferences has been assigned in onCreate; commit writes
          // synchronously, so the value is stored when onNext returns.
          configPreferences.edit().putInt("showService", entity.getShowService()).commit();
        }
      };
  HttpOnNextListener<AdvEntity> onAdvListener = new HttpOnNextListener<AdvEntity>() {
    @Override public void onNext(AdvEntity advEntity) {
      LaunchActivity.this.advEntity = advEntity;
      // An empty path skips the image load, so advLoaded stays false and the 2000 ms check goes
      // straight to MainActivity.
      if (!TextUtils.isEmpty(advEntity.getPath())) {
        loadAdv(getString(R.string.image_url) + advEntity.getPath());
      }
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
    }
  };
  SharedPreferences advPreference;
  SharedPreferences configPreferences;
  boolean advLoaded;
  AdvEntity advEntity;
  /**
   * Runs the 2000 ms decision; the task is dropped at onDestroy, when the views are unbound.
   */
  Handler handler = new Handler();

  private SimpleTarget target = new SimpleTarget<Bitmap>() {
    @Override public void onResourceReady(Bitmap bitmap,
        GlideAnimation glideAnimation) {
      adv.setImageBitmap(bitmap);
      advLoaded = true;
      // The click handler is attached only when a target id is present, and that id is passed to
      // WebActivity as its url.
      if (!TextUtils.isEmpty(advEntity.getTargetid())) {
        adv.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            advClicked = true;
            Intent intent = new Intent(LaunchActivity.this, WebActivity.class);
            intent.putExtra("url", advEntity.getTargetid());
            intent.putExtra("title", "推广");
            intent.putExtra("adv", true);
            startActivity(intent);
            finish();
          }
        });
      }
    }
  };

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 无标题
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    //全屏
    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    ActionBar actionBar = getSupportActionBar();
    actionBar.hide();
    setContentView(R.layout.activity_launch);
    unbinder = ButterKnife.bind(this);
    advClicked = false;

    skip.setCountDownTimerListener(new CountDownView.CountDownTimerListener() {
      @Override public void onStartCount() {

      }

      @Override public void onFinishCount() {
        if (!advClicked) {
          Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
          startActivity(intent);
          finish();
        }
      }
    });

    advPreference = getSharedPreferences("adv", MODE_PRIVATE);
    advLoaded = false;
    AdvApi advApi = new AdvApi(onAdvListener, this);
    advApi.setShowProgress(false);
    advApi.setCache(false);
    advApi.setWidth(DisplayUtil.getScreenWidth());
    // Integer math on the screen size, e.g. a screen 1920 px tall asks for 1920*4/5 = 1536 px.
    advApi.setHeight(DisplayUtil.getScreenHeight() * 4 / 5);
    HttpManager.getInstance().doHttpDeal(advApi);

    // This is the single decision point: advLoaded is read once after 2000 ms, so an image that
    // arrives later never replaces the launcher because the app has already moved on to
    // MainActivity.
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        if (advLoaded) {
          //加载图片成功跳转到广告
          if (launcher != null) {
            launcher.setVisibility(View.GONE);
          }
          // From here the countdown owns navigation; its onFinishCount, or a tap on skip, leads to
          // MainActivity.
          skip.start();
        } else {
          //加载图片不成功，直接跳转到主界面
          Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
          startActivity(intent);
          finish();
        }
      }
    }, 2000);

    // Assigned before the config request is sent because onGetConfigListener writes through this
    // field.
    configPreferences = getSharedPreferences("system_config", MODE_PRIVATE);
    ConfigApi configApi = new ConfigApi(onGetConfigListener, this);
    configApi.setCache(false);
    configApi.setShowProgress(false);

    HttpManager.getInstance().doHttpDeal(configApi);
  }

  private void loadAdv(String url) {
    Glide.with(LaunchActivity.this).load(url).asBitmap().into(target);
  }

  /**
   * Bound to the skip view; it leaves right away without waiting for the countdown.
   */
  @OnClick(R.id.skip) public void onViewClicked() {
    startActivity(new Intent(LaunchActivity.this, MainActivity.class));
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the view references set up by ButterKnife.bind in onCreate, and drops the 2000 ms
    // task that would use them.
    unbinder.unbind();
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onBackPressed() {
    // back is ignored on the launch screen
  }

}
