/*
 * Caches the title text, image and time text views of one on-demand channel item, found by id
 * once. DianBoAdapter writes the title and image into them on each bind.
 */
package talratix.com.fushantv.ui.dianbo.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import talratix.com.fushantv.R;

public class DianBoViewHolder extends RecyclerView.ViewHolder {

    public TextView titleTextView;
    public ImageView dianBoImage;
    public TextView timeText;

    public DianBoViewHolder(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.dianBoText);
        dianBoImage = (ImageView) itemView.findViewById(R.id.dianBoImage);
        timeText = (TextView) itemView.findViewById(R.id.timeText);


    }
}
