package talratix.com.fushantv.utils;

import android.content.res.Resources;

/**
 * Screen sizes and dp conversion from the system display metrics, so no Context is needed. The
 * sizes are in pixels, the same coordinates as touch positions and the keyboard height.
 */
public class DisplayUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * dp转px，四舍五入；e.g. 10dp at density 3 gives 30px.
     */
    public static int dip2px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
