/*
 * Caches a row with a title, an image and a second text view, each looked up once by id. The image
 * is found by the capitalised ImageView id.
 */
package talratix.com.fushantv.ui.news.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import talratix.com.fushantv.R;

public class ZiXunViewHolder extends RecyclerView.ViewHolder {

    public TextView gengduo;

    public TextView titleTextView;

    public ImageView imageView;

    public ZiXunViewHolder(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        gengduo = (TextView) itemView.findViewById(R.id.gengduo);
        imageView = (ImageView) itemView.findViewById(R.id.ImageView);
    }

}
