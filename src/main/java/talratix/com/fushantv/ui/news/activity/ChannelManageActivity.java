package talratix.com.fushantv.ui.news.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.entities.NewsChannelEntity;
import talratix.com.fushantv.events.NewsEvent;
import talratix.com.fushantv.ui.news.datamanager.NewsChannelDBUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 频道管理. The upper list holds the shown channels in tab order (tap hides one, long press moves
 * it up one place), the lower list the hidden ones (tap shows one at the end). Every change is
 * written to the channel table at once; leaving posts a NewsEvent so NewsFragment rebuilds its
 * pages from the table.
 */
public class ChannelManageActivity extends BaseActivity {

    ListView showListView;
    ListView hideListView;
    List<NewsChannelEntity> showChannels;
    List<NewsChannelEntity> hideChannels;
    ChannelAdapter showAdapter;
    ChannelAdapter hideAdapter;
    /**
     * finish can be reached more than once (back key, nav button); the event goes out only once.
     */
    boolean eventPosted = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_channel_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText("频道管理");
        navRightButton.setVisibility(View.GONE);

        showChannels = NewsChannelDBUtil.getInstance().queryShowChannels();
        hideChannels = NewsChannelDBUtil.getInstance().queryNotShowChannels();

        showListView = (ListView) findViewById(R.id.channel_show_list);
        hideListView = (ListView) findViewById(R.id.channel_hide_list);
        showAdapter = new ChannelAdapter(this, showChannels);
        hideAdapter = new ChannelAdapter(this, hideChannels);
        showListView.setAdapter(showAdapter);
        hideListView.setAdapter(hideAdapter);

        showListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsChannelEntity channel = showChannels.remove(position);
                channel.setShow(false);
                hideChannels.add(channel);
                saveChannels();
            }
        });
        showListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The first channel cannot move further up.
                if (position > 0) {
                    NewsChannelEntity channel = showChannels.remove(position);
                    showChannels.add(position - 1, channel);
                    saveChannels();
                }
                return true;
            }
        });
        hideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsChannelEntity channel = hideChannels.remove(position);
                channel.setShow(true);
                showChannels.add(channel);
                saveChannels();
            }
        });
    }

    /**
     * Renumbers the orders from the lists: shown channels 0..n-1 in list order, hidden ones after
     * them, e.g. 4 shown and 2 hidden give orders 0-3 and 4-5. Then both lists are redrawn.
     */
    private void saveChannels() {
        for (int i = 0; i < showChannels.size(); i++) {
            showChannels.get(i).setShow(true);
            showChannels.get(i).setOrder(i);
            NewsChannelDBUtil.getInstance().updateChannel(showChannels.get(i));
        }
        for (int i = 0; i < hideChannels.size(); i++) {
            hideChannels.get(i).setShow(false);
            hideChannels.get(i).setOrder(showChannels.size() + i);
            NewsChannelDBUtil.getInstance().updateChannel(hideChannels.get(i));
        }
        showAdapter.notifyDataSetChanged();
        hideAdapter.notifyDataSetChanged();
    }

    /**
     * The back key and the default nav button both end here.
     */
    @Override
    public void finish() {
        if (!eventPosted) {
            eventPosted = true;
            EventBus.getDefault().post(new NewsEvent());
        }
        super.finish();
    }

    /**
     * One text row per channel, showing its name.
     */
    static class ChannelAdapter extends ArrayAdapter<NewsChannelEntity> {

        ChannelAdapter(Context context, List<NewsChannelEntity> channels) {
            super(context, android.R.layout.simple_list_item_1, channels);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) super.getView(position, convertView, parent);
            textView.setText(getItem(position).getChannelname());
            return textView;
        }
    }
}
