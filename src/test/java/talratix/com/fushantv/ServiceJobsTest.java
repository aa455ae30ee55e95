/*
 * Drives the services tab: the weather and air-quality screens of the weather module for the
 * located city and for cities picked in Main2Activity, a stored city the API does not know, a tool
 * web page and its geolocation prompt, a request to a socket that never answers, and
 * ViolationActivity's request. servicesTab grants the location permissions, sets a last known GPS
 * position, starts MainActivity and selects tab 4. repliesHandled relies on the weather module's
 * HttpClient handling requests in order. A later request that succeeds therefore shows that every
 * earlier reply has already been handled. text and items read a TextView's text and a RecyclerView
 * adapter's count.
 */
package talratix.com.fushantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jiaodong.tianqi.KonaQiActivity;
import com.example.jiaodong.tianqi.Main2Activity;
import com.example.jiaodong.tianqi.TianQiMainActivity;
import com.example.jiaodong.tianqi.classs.SPUtils;
import com.example.jiaodong.tianqi.http.HttpClient;
import com.example.jiaodong.tianqi.http.HttpHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import talratix.com.fushantv.ui.main.activities.MainActivity;
import talratix.com.fushantv.ui.service.ToolsWebActivity;
import talratix.com.fushantv.ui.service.ViolationActivity;

/**
 * Services: tab 服务 → 天气 and 空气质量 for the located city, another city picked in
 * Main2Activity, an unknown city, a stalled reply, a tool page; and ViolationActivity (nothing
 * starts it).
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /**
     * These ids come from the weather module's R, not the app's R.
     */
    private static final int WEATHER = com.example.jiaodong.tianqi.R.id.weather;
    private static final int DIZHI = com.example.jiaodong.tianqi.R.id.dizhi;

    @After
    public void endScreens() {
        TestSupport.end();
    }

    @Test
    public void weatherAndAirForLocatedCityThenPickedCity() throws Exception {
        // This screen opens on the position set up in servicesTab.
        MainActivity main = servicesTab();
        main.findViewById(R.id.service_weather).performClick();
        TianQiMainActivity weather = TestSupport.next(main, TianQiMainActivity.class);
        // No Geocoder result here, so the city is LocationUtils' default 烟台.
        TestSupport.waitFor(() -> "多云".equals(text(weather, WEATHER)));
        assertEquals("烟台", text(weather, DIZHI));
        assertEquals("23℃", text(weather, com.example.jiaodong.tianqi.R.id.temperature));
        // The forecast list must show seven rows for the located city.
        assertEquals(7, items(weather, com.example.jiaodong.tianqi.R.id.recycleListView));

        // Tapping the city name opens the chooser; pick() taps a row, which finishes it, and the
        // weather screen reloads.
        weather.findViewById(DIZHI).performClick();
        pick(TestSupport.next(weather, Main2Activity.class), "蓬莱");
        // The condition text changes once the reply for the picked city has arrived.
        TestSupport.waitFor(() -> "雷阵雨".equals(text(weather, WEATHER)));
        assertEquals("蓬莱", text(weather, DIZHI));

        // Runs the looper briefly so tasks posted by the previous taps have run before main takes
        // the next tap.
        TestSupport.idle(50);
        main.findViewById(R.id.service_air).performClick();
        KonaQiActivity air = TestSupport.next(main, KonaQiActivity.class);
        // The air screen opens on the city picked in the weather screen, so the choice outlives
        // that screen.
        TestSupport.waitFor(() -> "空气质量：39".equals(text(air, com.example.jiaodong.tianqi.R.id.airQualityOne)));
        assertEquals("蓬莱", text(air, DIZHI));
        assertEquals(6, items(air, com.example.jiaodong.tianqi.R.id.recycleView));

        air.findViewById(DIZHI).performClick();
        // Picking another city here reloads both the air-quality value and the PM value.
        pick(TestSupport.next(air, Main2Activity.class), "烟台");
        TestSupport.waitFor(() -> "空气质量：56".equals(text(air, com.example.jiaodong.tianqi.R.id.airQualityOne)));
        assertEquals("PM值：38", text(air, com.example.jiaodong.tianqi.R.id.airQualityTwo));
    }

    /** A stored city the weather API does not know shows its name and no data. */
    @Test
    public void unknownCityShowsNoData() throws Exception {
        MainActivity main = servicesTab();
        // Stores the city under "DiZhi" before the weather screen opens; the screen then shows
        // this stored name.
        SPUtils.setString(main, "DiZhi", "上海");
        main.findViewById(R.id.service_weather).performClick();
        TianQiMainActivity weather = TestSupport.next(main, TianQiMainActivity.class);
        TestSupport.idle(50);
        main.findViewById(R.id.service_air).performClick();
        KonaQiActivity air = TestSupport.next(main, KonaQiActivity.class);
        // Used as a barrier: once its own request succeeds, both screens have handled their
        // replies for the unknown city.
        repliesHandled(main);
        assertEquals("上海", text(weather, DIZHI));
        // Empty text and zero rows mean the failed lookup left the views unfilled rather than
        // showing stale data.
        assertEquals("", text(weather, WEATHER));
        assertEquals(0, items(weather, com.example.jiaodong.tianqi.R.id.recycleListView));
        assertEquals("", text(air, com.example.jiaodong.tianqi.R.id.airQualityOne));
        assertEquals(0, items(air, com.example.jiaodong.tianqi.R.id.recycleView));
    }

    @Test
    public void toolTileOpensItsPage() throws Exception {
        MainActivity main = servicesTab();
        main.findViewById(R.id.service_kuaidi).performClick();
        ToolsWebActivity tool = TestSupport.next(main, ToolsWebActivity.class);
        assertEquals("快递查询", tool.navTitleView.getText().toString());
        // The SDK WebView in the layout holds a platform WebView as its first child, and that
        // child's shadow records loads.
        com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) tool.findViewById(R.id.webView);
        android.webkit.WebView page = (android.webkit.WebView) web.getChildAt(0);
        assertEquals("https://m.kuaidi100.com/", shadowOf(page).getLastLoadedUrl());
        // the location goes to the tool's own site, not to another one its page leads to
        final List<String> allowed = new CopyOnWriteArrayList<>();
        // Each origin is offered to the page's chrome client; the callback records the origin with
        // the allow flag it was given.
        for (String origin : new String[]{"https://m.kuaidi100.com/", "http://www.example.com/"}) {
            shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin,
                    (o, allow, retain) -> allowed.add(o + " " + allow));
        }
        // Only the tool's own origin is granted, and the other is refused.
        assertEquals(Arrays.asList("https://m.kuaidi100.com/ true", "http://www.example.com/ false"), allowed);
    }

    /** A server that takes a request and never answers fails it after the read timeout; the queue goes on. */
    @Test
    public void stalledReplyFailsAndLaterRequestsStillRun() throws Exception {
        // The server is needed for the repliesHandled call that follows the stalled request.
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        final List<String> errors = new CopyOnWriteArrayList<>();
        // Port 0 binds a free port; the kernel accepts the connection but nothing reads or
        // answers, so the client hits its read timeout.
        try (ServerSocket stalled = new ServerSocket(0)) {
            String url = "http://127.0.0.1:" + stalled.getLocalPort() + "/v1/weather/query";
            // Only onHttpError is overridden, so a success would leave errors empty and the loop
            // would run out its time.
            HttpClient.getInstance(app).get(url, null, new HttpHandler() {
                @Override
                public void onHttpError(String error) {
                    errors.add(error);
                }
            });
            // A 15 s real-time budget, wider than waitFor's 10 s, because the client's read
            // timeout has to elapse first.
            long until = System.currentTimeMillis() + 15000;
            while (errors.isEmpty() && System.currentTimeMillis() < until) TestSupport.idle(50);
            // Exactly one error: the stalled request failed once and was not reported twice.
            assertEquals(1, errors.size());
        }
        // A later request still succeeding shows the stalled one did not block the client's queue.
        repliesHandled(app);
    }

    @Test
    public void violationPostsForItsCode() throws Exception {
        TestSupport.server();
        final ProxySelector system = ProxySelector.getDefault();
        final List<URI> asked = new CopyOnWriteArrayList<>();
        // Wraps the default selector to record every URI the platform asks it about, while
        // delegating so requests still go through the proxy settings.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                return system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                system.connectFailed(uri, sa, ioe);
            }
        });
        try {
            Activity violation = TestSupport.start(ViolationActivity.class);
            String url = violation.getString(R.string.vio_codeurl);
            // Passes once the URL from vio_codeurl has been requested, showing the screen sends
            // its request on start.
            TestSupport.waitFor(() -> asked.contains(URI.create(url)));
        } finally {
            // The original selector is restored even on failure, so later tests do not run with
            // the recording wrapper.
            ProxySelector.setDefault(system);
        }
    }

    /** The main screen on tab 服务, with the location permission granted and a last known position. */
    private static MainActivity servicesTab() throws Exception {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        // Without these permissions the location code would find no position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.49);
        here.setLongitude(121.26);
        // The provider must be enabled as well as have a last known location for the screens to
        // read it.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = TestSupport.start(MainActivity.class);
        // Index 4 is the last of the five bottom tabs, 服务.
        main.getTabhost().getTabWidget().getChildTabViewAt(4).performClick();
        TestSupport.idle(50);
        return main;
    }

    private static void pick(Main2Activity cities, String city) {
        ListView list = (ListView) cities.findViewById(com.example.jiaodong.tianqi.R.id.cityListView);
        for (int i = 0; i < list.getCount(); i++) {
            if (city.equals(list.getItemAtPosition(i))) {
                // Clicks with the adapter's own view for that row; the position also serves as the
                // id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // Choosing a city must finish the chooser so the calling screen can reload.
                assertTrue(cities.isFinishing());
                return;
            }
        }
        // Fails when the list has no row equal to the wanted name.
        throw new AssertionError("no city " + city);
    }

    /** The weather module's client runs its requests in order, so a reply to a later one comes after theirs. */
    private static void repliesHandled(Context context) throws Exception {
        // A one-element array lets the anonymous handler set a flag that waitFor's lambda can
        // read.
        final boolean[] done = {false};
        // Only success sets the flag, so if this request fails, waitFor times out after ten
        // seconds.
        HttpClient.getInstance(context).get("http://apicloud.mob.com/environment/query", null, new HttpHandler() {
            @Override
            public void onHttpSuccess(String result) {
                done[0] = true;
            }
        });
        TestSupport.waitFor(() -> done[0]);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int items(Activity activity, int id) {
        // Counts the adapter's items rather than laid-out children, so rows off screen count too.
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }
}
