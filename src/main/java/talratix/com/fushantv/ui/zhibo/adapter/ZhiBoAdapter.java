/*
 * Shows live channels as rows with a name and a Glide-loaded logo, and opens ZhiBoActivity when a
 * row is tapped. Row content comes from BaseAdapter's items through getItem. A separate
 * liveChannels list and the category id lcatid go to the activity, along with the tapped position
 * and the channel's name and url. The owning fragment must set lcatid and call setLiveChannelList
 * after each refresh so that the list handed on matches the rows shown.
 */
package talratix.com.fushantv.ui.zhibo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.LiveChannel;
import talratix.com.fushantv.ui.livelihood.adapter.BaseAdapter;
import talratix.com.fushantv.ui.zhibo.activity.ZhiBoActivity;
import talratix.com.fushantv.ui.zhibo.viewHolder.ZhiBoViewHolder;

public class ZhiBoAdapter extends BaseAdapter<LiveChannel> {

    /**
     * Category id forwarded unchanged to ZhiBoActivity under the key lcatid; it stays null until
     * setLcatid is called.
     */
    String lcatid;
    /**
     * Full channel list sent to ZhiBoActivity on tap. It is kept apart from BaseAdapter's own
     * data, so both must be updated together.
     */
    List<LiveChannel> liveChannels=new ArrayList<>();

    public ZhiBoAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, null);

    }

    /**
     * Replaces the list only while the current one is non-null, then redraws just the first row.
     */
    public void setLiveChannelList(List<LiveChannel> list){
        if (liveChannels!=null){
            liveChannels=list;
            notifyItemChanged(0);
        }

    }

    public List<LiveChannel> getLiveChannels() {
        return liveChannels;
    }

    public void setLiveChannels(List<LiveChannel> liveChannels) {
        this.liveChannels = liveChannels;
    }

    public String getLcatid() {
        return lcatid;
    }

    public void setLcatid(String lcatid) {
        this.lcatid = lcatid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.zhi_bo_item,parent,false);
        return new ZhiBoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ZhiBoViewHolder zhiBoHolder=(ZhiBoViewHolder) holder;

        final LiveChannel liveChannel=getItem(position);
        zhiBoHolder.titleTextView.setText(liveChannel.getName());

        Glide.with(TopNewsApplication.getInstance())
                .load(liveChannel.getLogo())
                .placeholder(R.mipmap.news_placeholder)
                .crossFade()
                .into(zhiBoHolder.imageView);

        zhiBoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(), ZhiBoActivity.class);
                Bundle bundle=new Bundle();
                // The whole list travels as one Serializable extra, so the list given to this
                // adapter must itself be Serializable, as ArrayList is, or this cast throws
                // ClassCastException.
                bundle.putSerializable("LiveChannel", (Serializable) liveChannels);
                bundle.putString("lcatid",lcatid);
                // position is the value captured when the row was bound, and it matches the row's
                // index in the passed list only while both lists are kept in step.
                bundle.putInt("position",position);
                bundle.putString("name",liveChannel.getName());
                bundle.putString("url",liveChannel.getUrl());
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
    }
}
