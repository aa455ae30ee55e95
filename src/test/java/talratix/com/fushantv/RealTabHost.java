package talratix.com.fushantv;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadows never put indicator views into the TabWidget, so MainActivity's
 * bottom bar would stay empty. These shadows implement nothing: registered in robolectric.properties,
 * they replace the built-in ones and the real TabHost code runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
