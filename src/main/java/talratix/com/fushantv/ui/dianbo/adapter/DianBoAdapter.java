/*
 * Shows video-on-demand channels in a RecyclerView, one DianBoViewHolder row per VodChannel held
 * by the BaseAdapter parent. Binding fills the row title and logo, and tapping a row opens
 * DianBoActivity for that channel.
 */
package talratix.com.fushantv.ui.dianbo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.VodChannel;
import talratix.com.fushantv.ui.dianbo.activity.DianBoActivity;
import talratix.com.fushantv.ui.dianbo.viewHolder.DianBoViewHolder;
import talratix.com.fushantv.ui.livelihood.adapter.BaseAdapter;

public class DianBoAdapter extends BaseAdapter<VodChannel> {



    public DianBoAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the item layout's layout params apply.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dian_bo_item_layout, parent, false);
        return new DianBoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DianBoViewHolder dianBoViewHolder = (DianBoViewHolder) holder;
        // Final so the click listener below captures this row's channel. Each bind sets a fresh
        // listener, replacing the one left on a recycled view from its previous item.
        final VodChannel vodChannel = getItem(position);
        dianBoViewHolder.titleTextView.setText(vodChannel.getTvname());
        // The logo is a relative path joined to a fixed server base, so a logo of "a.png" is
        // loaded from the base followed by "a.png".
        String imageUrl = "http://api.newsportal.example/mobiletv/" + vodChannel.getLogo();
        // Glide is tied to the application instance, not the adapter's context. The placeholder
        // shows until the image arrives, and then it cross-fades in.
        Glide.with(TopNewsApplication.getInstance())
                .load(imageUrl)
                .placeholder(R.mipmap.news_placeholder)
                .crossFade()
                .into(dianBoViewHolder.dianBoImage);

        dianBoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The extras keys "channelId" and "name" are what DianBoActivity receives.
                Intent intent = new Intent(getContext(),DianBoActivity.class);
                intent.putExtra("channelId",vodChannel.getChannelid());
                intent.putExtra("name",vodChannel.getTvname());
                getContext().startActivity(intent);

            }
        });

    }
}
