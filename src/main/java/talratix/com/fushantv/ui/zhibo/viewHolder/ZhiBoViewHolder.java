/*
 * Finds the row's title and image views once, when the holder is built, so a recycled row can be
 * bound without searching its layout again.
 */
package talratix.com.fushantv.ui.zhibo.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import talratix.com.fushantv.R;

/**
 * Holds the name and logo of one live channel row in zhi_bo_item.
 */
public class ZhiBoViewHolder extends RecyclerView.ViewHolder {

    public TextView titleTextView;
    public ImageView imageView;

    public ZhiBoViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when zhi_bo_item has no view with that id, and that shows up
        // only later, when the field is used.
        titleTextView = (TextView) itemView.findViewById(R.id.zhibo_item_title);
        imageView = (ImageView) itemView.findViewById(R.id.zhibo_item_image);
    }
}
