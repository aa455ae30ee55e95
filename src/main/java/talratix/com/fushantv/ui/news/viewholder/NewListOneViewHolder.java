/*
 * Caches the views of a news row with one image: three text views, the image and a text view under
 * the item_more id. Each is looked up once by id at construction. The adapter that binds the row
 * fills them. An id missing from the inflated layout leaves that field null, because findViewById
 * returns null when nothing matches.
 */
package talratix.com.fushantv.ui.news.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import talratix.com.fushantv.R;

public class NewListOneViewHolder extends RecyclerView.ViewHolder {

    public TextView specialTextView;

    public TextView titleTextView;

    public TextView timeTextView;

    public ImageView image;

    public TextView moreView;

    public NewListOneViewHolder(View itemView) {
        super(itemView);
        specialTextView = (TextView) itemView.findViewById(R.id.specialTextView);
        titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        timeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
        image = (ImageView) itemView.findViewById(R.id.newsone_imageview);
        moreView = (TextView) itemView.findViewById(R.id.item_more);
    }

}
