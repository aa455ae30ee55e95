package talratix.com.fushantv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import talratix.com.fushantv.ui.main.activities.MainActivity;

/**
 * Starts the app without a device: the stand-in server comes up and the proxy setting points the
 * app's hosts at it, then the manifest's launcher starts (the Application first) and runs until the
 * splash gives way to the main screen. Prints the visible texts and writes a screenshot.
 * Run with: mvn -q test -Dtest=StartApp   (-Dstart.tab=0..4 opens another bottom tab with a click;
 * -Dstart.millis=3000 how long the main screen runs; -Dstart.screenshot=target/start.png)
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server on 127.0.0.1:" + TestSupport.server().port());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("launching " + launch.getComponent().flattenToShortString());
        Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
        TestSupport.waitFor(splash::isFinishing);
        MainActivity main = TestSupport.next(splash, MainActivity.class);
        int tab = Integer.getInteger("start.tab", 0);
        if (tab > 0) {
            main.getTabhost().getTabWidget().getChildTabViewAt(tab).performClick();
        }
        TestSupport.idle(Long.getLong("start.millis", 3000));

        View root = main.getWindow().getDecorView();
        // images fade in from the first draw on (Glide's cross-fade): draw once, let it run, then take the shot
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        TestSupport.idle(500);
        System.out.println("visible texts of " + main.getClass().getSimpleName() + ":");
        printTexts(root);
        File png = Screenshots.write(root, new File(System.getProperty("start.screenshot", "target/start.png")));
        System.out.println("screenshot: " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static void printTexts(View v) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
