/*
 * Shows one row per favourite news item, taken from a list the screen hands over through setData.
 * onBindViewHolder fills in the title and the formatted time. It then either loads the first guide
 * image with Glide or hides the picture. It also sets a click listener that passes the whole
 * NewList to NewsDetailActivity as a serializable extra. Long presses are handled by the screen,
 * not by this adapter.
 */
package talratix.com.fushantv.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.ui.news.activity.NewsDetailActivity;
import talratix.com.fushantv.utils.FormatUtil;

/**
 * Rows of the user's favourite news: title, time and the first guide image; a tap opens the
 * news. Long presses are handled by the screen through ItemClickSupport.
 */
public class ShouCangListAdapter extends RecyclerView.Adapter<ShouCangListAdapter.ShouCangViewHolder> {

    private Context context;
    /**
     * The list starts empty, so getItemCount is 0 before the first setData.
     */
    private List<NewList> data = new ArrayList<>();

    public ShouCangListAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, so the screen can remove rows from its own list and only call
     * notifyDataSetChanged.
     */
    public void setData(List<NewList> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ShouCangViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets layout params from the
        // RecyclerView, which then attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.shoucang_item, parent, false);
        return new ShouCangViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShouCangViewHolder holder, int position) {
        final NewList newList = data.get(position);
        holder.titleView.setText(newList.getTitle());
        // This uses format code 3, the same code the livelihood question rows use for their time.
        holder.timeView.setText(FormatUtil.timeFormat(newList.getPubDate(), 3));
        // Rows without a guide image hide the picture instead of showing a stale one.
        if (newList.getGuideImages().size() < 1) {
            // getGuideImages() must not return null, because the size check calls it directly.
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            // into() on a reused ImageView replaces the earlier request for that view, so a
            // recycled row does not end up with the previous row's picture. The placeholder shows
            // until the image arrives.
            Glide.with(TopNewsApplication.getInstance())
                    .load(newList.getGuideImages().get(0))
                    .placeholder(R.mipmap.news_placeholder)
                    .crossFade()
                    .into(holder.imageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The item travels whole under the "NewList" key, so the detail screen gets
                // everything this row had without looking it up again.
                bundle.putSerializable("NewList", newList);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // After setData(null), data is null, and this check makes the list show zero rows instead
        // of throwing.
        return data == null ? 0 : data.size();
    }

    static class ShouCangViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView timeView;
        ImageView imageView;

        ShouCangViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.shoucang_item_title);
            timeView = (TextView) itemView.findViewById(R.id.shoucang_item_time);
            imageView = (ImageView) itemView.findViewById(R.id.shoucang_item_image);
        }
    }
}
