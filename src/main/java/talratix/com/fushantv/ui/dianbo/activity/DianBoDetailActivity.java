/*
 * A playback screen whose embedded player starts with a fixed HLS stream. A list of placeholder
 * strings is filled in onCreate. The activity registers with the default EventBus in onCreate, and
 * each ZhiBoExent it receives replaces the player's source with the event's video address. init
 * must run after the views are bound, because it uses the player view straight away.
 */
package talratix.com.fushantv.ui.dianbo.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.events.ZhiBoExent;
import talratix.com.fushantv.ui.zhibo.adapter.ZhiBoDetailsAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DianBoDetailActivity extends BaseActivity {

    @BindView(R.id.playerStandard)
    JZVideoPlayerStandard jzVideoPlayerStandard;
    List<String> zhibo;
    @BindView(R.id.zhiBoRecyclerView)
    RecyclerView zhiBoRecyclerView;

    ZhiBoDetailsAdapter zhiBoDetailsAdapter;

    String videoUrl;



    @Override
    public int getLayoutId() {
        return R.layout.activity_dian_bo_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before anything else lets onLeave receive ZhiBoExent events posted from this
        // point on.
        EventBus.getDefault().register(this);

        // init dereferences jzVideoPlayerStandard, so the views must already be bound by the
        // parent's onCreate.
        init();

        zhibo = new ArrayList<>();
        zhibo.add("http://demo.video.example/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d2089db37e62345123a1be272f8b.mp4");
        zhibo.add("http://demo.video.example/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d2089db37e62345123a1be272f8b.mp4");
        zhibo.add("http://demo.video.example/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d2089db37e62345123a1be272f8b.mp4");
        zhibo.add("http://demo.video.example/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d2089db37e62345123a1be272f8b.mp4");
        zhibo.add("http://demo.video.example/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d20");
        zhibo.add("http://demo.video.example/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d20");
        zhibo.add("http://demo.video.example/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d20");
        zhibo.add("http://demo.video.example/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d20");
        zhibo.add("http://demo.video.example/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d20");
        zhibo.add("adsads");
        zhibo.add("gdfgdf");
        zhibo.add("twerfds");
        zhibo.add("adsads");
        zhibo.add("gdfgdf");
        zhibo.add("twerfds");
        zhibo.add("adsads");
        zhibo.add("gdfgdf");
        zhibo.add("twerfds");
    }

    /**
     * Delivered on the main thread, which the player view requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeave(ZhiBoExent zhiBoExent) {
        videoUrl = zhiBoExent.getVideoUrl();
        // Each event resets the player to the new address with screen type 0 and the same fixed
        // title, replacing whatever was set before.
        jzVideoPlayerStandard.setUp(videoUrl, 0, "饺子闭眼睛");

    }

    public void init() {

        // The back button is hidden because the player sits inside this screen instead of taking
        // it over.
        jzVideoPlayerStandard.backButton.setVisibility(View.GONE);
        jzVideoPlayerStandard.setUp("http://ivi.bupt.edu.cn/hls/cctv3.m3u8", 0);
    }


}
