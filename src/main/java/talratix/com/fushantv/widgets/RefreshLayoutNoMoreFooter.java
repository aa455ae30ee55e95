package talratix.com.fushantv.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;

import talratix.com.fushantv.utils.DisplayUtil;

/**
 * Bottom view shown in place of the loading view once a list stops paging: "没有更多了".
 */
public class RefreshLayoutNoMoreFooter extends TextView implements IBottomView {

    public RefreshLayoutNoMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, DisplayUtil.dip2px(12), 0, DisplayUtil.dip2px(12));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(Color.DKGRAY);
        setText("没有更多了");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish() {
    }
}
