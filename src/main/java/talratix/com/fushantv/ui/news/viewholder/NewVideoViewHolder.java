/*
 * Caches a video row's title, time, image and an extra text view, all looked up once by id. The
 * gengduo field is bound to the gengDuoTextView id.
 */
package talratix.com.fushantv.ui.news.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import talratix.com.fushantv.R;

public class NewVideoViewHolder extends RecyclerView.ViewHolder {

    public TextView titleTextView;

    public ImageView imageView;

    public TextView gengduo;

    public TextView timeTextView;

    public NewVideoViewHolder(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);
        gengduo = (TextView) itemView.findViewById(R.id.gengDuoTextView);
        timeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
    }

}
