/*
 * A ListView that ignores the height limit its parent passes in and measures as tall as all of its
 * rows. As a result, it shows every item at once instead of scrolling inside a bounded height.
 */
package talratix.com.fushantv.ui.around.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MeasureHeightListView extends ListView {
    public MeasureHeightListView(Context context) {
        super(context);
    }

    public MeasureHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Integer.MAX_VALUE >> 2 is the largest safe size because a MeasureSpec keeps its mode in the
     * top two bits of the int, so a larger size would spill into the mode.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //以极大高度的AT_MOST方式测量，使列表展开显示全部条目
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
