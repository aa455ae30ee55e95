/*
 * Caches one row made of a title text view and an image, both looked up once by id so the adapter
 * can set them on each bind.
 */
package talratix.com.fushantv.ui.news.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import talratix.com.fushantv.R;

public class XiangZhenViewHolder extends RecyclerView.ViewHolder {

    public ImageView xiangZhenImage;

    public TextView titleTextView;

    public XiangZhenViewHolder(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        xiangZhenImage = (ImageView) itemView.findViewById(R.id.xiangZhenImage);
    }

}
