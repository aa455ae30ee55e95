/*
 * Base screen that inflates the layout a subclass names, tints the status bar and swaps the action
 * bar title for a custom top-bar view. It exposes that bar's title text and its left and right
 * image buttons as public fields. Subclasses supply getLayoutId and must call super.onCreate
 * before using navTitleView, navLeftButton or navRightButton, since those are only assigned there.
 */
package com.example.jiaodong.tianqi;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

public abstract class BaseActivity extends AppCompatActivity {

    public View navDivider;
    public TextView navTitleView;   //标题
    public ImageButton navLeftButton;   //标题左侧按钮
    public ImageButton navRightButton;  //标题右侧按钮

    Context mContext;

    //设置页面布局
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getLayoutId is abstract, so the subclass override runs here, before the subclass's own
        // onCreate body has set any of its fields.
        setContentView(this.getLayoutId());
        //改变系统状态栏颜色
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from Lollipop on, hence the version check.
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }
        //使用自定义标题栏
        ActionBar bar = getSupportActionBar();

        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowTitleEnabled(false);
        bar.setCustomView(R.layout.tianqi_view_top);

        bar.setElevation(0);
        // The custom view sits inside a Toolbar, so its parent is cast to reach the inset setting.
        Toolbar parent = (Toolbar) bar.getCustomView().getParent();
        //去除其两侧留白
        parent.setContentInsetsAbsolute(0, 0);

        // These lookups search the whole window, which includes the custom bar view set just
        // above.
        this.navTitleView = (TextView) this.findViewById(R.id.titleTextView);
        this.navLeftButton = (ImageButton) this.findViewById(R.id.main_toolbar_left);
        this.navRightButton = (ImageButton) this.findViewById(R.id.main_toolbar_right);

        mContext = this;
    }

    /**
     * Returns the layout resource id passed to setContentView at the start of onCreate.
     */
    public abstract int getLayoutId();
}
