/*
 * Lists live channels with a name and logo. When a row is tapped it posts a ZhiBoExent carrying
 * the row's position, stream url and name on the default EventBus instead of starting a screen.
 * Whatever subscribes to ZhiBoExent receives the choice; no selection state is kept here.
 */
package talratix.com.fushantv.ui.zhibo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.LiveChannel;
import talratix.com.fushantv.events.ZhiBoExent;
import talratix.com.fushantv.ui.livelihood.adapter.BaseAdapter;
import talratix.com.fushantv.ui.zhibo.viewHolder.ZhiBoDetalisViewHolder;

import org.greenrobot.eventbus.EventBus;

public class ZhiBoDetailsAdapter extends BaseAdapter<LiveChannel>{

    /**
     * Shared event object. Each bind replaces it, and every click listener fills and posts
     * whichever instance is current at click time, so rows can end up posting the same object.
     */
    ZhiBoExent zhiBoExent;
    public ZhiBoDetailsAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.zhi_bo_details_item, parent, false);
        return new ZhiBoDetalisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ZhiBoDetalisViewHolder detailsHolder=(ZhiBoDetalisViewHolder) holder;
        final LiveChannel liveChannel=getItem(position);
        zhiBoExent=new ZhiBoExent();
        detailsHolder.text.setText(liveChannel.getName());
        Glide.with(TopNewsApplication.getInstance())//加载图片
                .load(liveChannel.getLogo())
                .placeholder(R.mipmap.news_placeholder)
                .crossFade()
                .into(detailsHolder.Image);
        detailsHolder.itemView.setOnClickListener(new View.OnClickListener() {//按钮方法
            @Override
            public void onClick(View view) {
                // Values come from the position and channel captured when this row was bound, not
                // from the shared field.
                zhiBoExent.setPosition(position);
                zhiBoExent.setVideoUrl(liveChannel.url);
                zhiBoExent.setName(liveChannel.name);
                EventBus.getDefault().post(zhiBoExent);//发送消息
            }
        });
    }
}
