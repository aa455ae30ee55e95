package talratix.com.fushantv.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

import talratix.com.fushantv.utils.DisplayUtil;

/**
 * Pull header of the lists: a state line (下拉刷新 / 释放刷新 / 正在刷新) over the time of the
 * last update. Each list passes its own key, and the time is kept under that key in the
 * "refresh_time" preferences, so every list shows its own time, also after a restart.
 */
public class RefreshLayoutHeader extends LinearLayout implements IHeaderView {

    private static final String PREFS_NAME = "refresh_time";

    private String mKey;
    private TextView mStateView;
    private TextView mTimeView;

    public RefreshLayoutHeader(Context context, String key) {
        super(context);
        mKey = key;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0, DisplayUtil.dip2px(12), 0, DisplayUtil.dip2px(12));

        mStateView = new TextView(context);
        mStateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mStateView.setText("下拉刷新");
        addView(mStateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTimeView = new TextView(context);
        mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mTimeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        showUpdateTime(getPreferences().getString(mKey, null));
    }

    public void setTextColor(int color) {
        mStateView.setTextColor(color);
        mTimeView.setTextColor(color);
    }

    /**
     * Stores the time of the update just made ("yyyy-MM-dd HH:mm:ss") and shows it.
     */
    public void setUpdateTime(String time) {
        getPreferences().edit().putString(mKey, time).commit();
        showUpdateTime(time);
    }

    private void showUpdateTime(String time) {
        if (TextUtils.isEmpty(time)) {
            mTimeView.setVisibility(View.GONE);
        } else {
            mTimeView.setText("最后更新：" + time);
            mTimeView.setVisibility(View.VISIBLE);
        }
    }

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPull(float fraction) {
        mStateView.setText(fraction >= 1 ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void onRefreshStart() {
        mStateView.setText("正在刷新");
    }

    @Override
    public void onRefreshFinish() {
        mStateView.setText("下拉刷新");
    }
}
