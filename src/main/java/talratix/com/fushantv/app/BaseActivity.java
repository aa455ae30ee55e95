package talratix.com.fushantv.app;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import talratix.com.fushantv.R;

/**
 * Base for the app's screens with the custom top bar. It is an RxAppCompatActivity so that the
 * requests a screen starts are tied to its lifecycle. Subclasses supply the layout through
 * getLayoutId, which runs inside onCreate before any subclass field is set; their views are bound
 * here, after the bar exists, so no subclass calls ButterKnife itself.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    public View navLayout;          //标题栏
    public View navDivider;         //标题栏下方分割线
    public TextView navTitleView;   //标题
    public ImageButton navLeftButton;   //标题左侧按钮
    public ImageButton navRightButton;  //标题右侧按钮

    private Unbinder unbinder;

    //设置页面布局
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getSupportActionBar, which depends on the content view being installed.
        setContentView(getLayoutId());
        //改变系统状态栏颜色
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        //使用自定义标题栏
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowTitleEnabled(false);
        bar.setCustomView(R.layout.nav_bar);
        bar.setElevation(0);
        // The custom view sits inside a Toolbar, so this cast relies on that parent type.
        Toolbar parent = (Toolbar) bar.getCustomView().getParent();
        //去除其两侧留白
        parent.setContentInsetsAbsolute(0, 0);

        navLayout = bar.getCustomView();
        navDivider = navLayout.findViewById(R.id.nav_divider);
        navTitleView = (TextView) navLayout.findViewById(R.id.titleTextView);
        navLeftButton = (ImageButton) navLayout.findViewById(R.id.main_toolbar_left);
        navRightButton = (ImageButton) navLayout.findViewById(R.id.main_toolbar_right);

        // Bound from the decor view, which now holds the bar too, so a subclass may also bind
        // titleTextView.
        unbinder = ButterKnife.bind(this);

        //默认左侧按钮返回
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Called from onCreate, so it must not depend on state the subclass sets later.
     */
    public abstract int getLayoutId();
}
