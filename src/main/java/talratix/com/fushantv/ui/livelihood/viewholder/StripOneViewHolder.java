/*
 * Caches one row's title, content and count text views when the row is created, so an adapter can
 * fill them on each bind without repeating the findViewById lookups.
 */
package talratix.com.fushantv.ui.livelihood.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import talratix.com.fushantv.R;

public class StripOneViewHolder extends RecyclerView.ViewHolder {

    public TextView titleTextView;
    public TextView content, praise;

    public StripOneViewHolder(View itemView) {
        super(itemView);
        titleTextView = ((TextView) itemView.findViewById(R.id.stripone_item_title));
        content = ((TextView) itemView.findViewById(R.id.stripone_item_content));
        praise = (TextView) itemView.findViewById(R.id.stripone_item_count);
    }
}
