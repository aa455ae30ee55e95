package talratix.com.fushantv.ui.zhibo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.entities.LiveChannel;
import talratix.com.fushantv.events.ZhiBoExent;
import talratix.com.fushantv.ui.zhibo.adapter.ZhiBoDetailsAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Live player screen: plays the tapped channel's stream and lists every channel of the category
 * below the player; tapping a row arrives here as a ZhiBoExent and switches the stream.
 */
public class ZhiBoActivity extends BaseActivity {

    JZVideoPlayerStandard jzVideoPlayerStandard;
    RecyclerView recyclerView;
    ZhiBoDetailsAdapter zhiBoDetailsAdapter;

    List<LiveChannel> liveChannels;
    /**
     * Index in liveChannels of the channel now loaded in the player.
     */
    int position;
    String name;
    String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhi_bo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.GONE);
        // The extras are put by ZhiBoAdapter: the whole channel list, the tapped position, and its
        // name and stream address.
        Bundle bundle = getIntent().getExtras();
        liveChannels = (List<LiveChannel>) bundle.getSerializable("LiveChannel");
        if (liveChannels == null) {
            liveChannels = new ArrayList<>();
        }
        position = bundle.getInt("position");
        name = bundle.getString("name");
        url = bundle.getString("url");
        navTitleView.setText(name);

        jzVideoPlayerStandard = (JZVideoPlayerStandard) findViewById(R.id.zhibo_player);
        recyclerView = (RecyclerView) findViewById(R.id.zhibo_recyclerView);

        jzVideoPlayerStandard.backButton.setVisibility(View.GONE);
        // Screen type 0 is the normal (not full-screen) window.
        jzVideoPlayerStandard.setUp(url, 0, name);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        zhiBoDetailsAdapter = new ZhiBoDetailsAdapter(this, recyclerView);
        recyclerView.setAdapter(zhiBoDetailsAdapter);
        zhiBoDetailsAdapter.setData(liveChannels);

        EventBus.getDefault().register(this);
    }

    /**
     * Switches the player to the tapped channel. A stream that was playing is stopped and the new
     * one starts at once; otherwise the new one waits for the play button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelChange(ZhiBoExent zhiBoExent) {
        boolean playing = jzVideoPlayerStandard.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING
                || jzVideoPlayerStandard.currentState == JZVideoPlayer.CURRENT_STATE_PREPARING;
        position = zhiBoExent.getPosition();
        name = zhiBoExent.getName();
        url = zhiBoExent.getVideoUrl();
        navTitleView.setText(name);
        JZVideoPlayer.releaseAllVideos();
        jzVideoPlayerStandard.setUp(url, 0, name);
        if (playing) {
            jzVideoPlayerStandard.startVideo();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves full screen first; only the next back press closes the activity.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JZVideoPlayer.releaseAllVideos();
    }
}
