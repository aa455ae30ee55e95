/*
 * Holds the title, image and time views of one list row, looked up once by id in the constructor
 * so that binding code can reuse them without searching the view tree again.
 */
package talratix.com.fushantv.ui.dianbo.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import talratix.com.fushantv.R;

public class DianBoListViewHolder extends RecyclerView.ViewHolder {

    public TextView dianBoListTV;
    public ImageView dianBoListIM;
    public TextView dianBoTime;
    public DianBoListViewHolder(View itemView) {
        super(itemView);
        // Each cast assumes the view with that id in the inflated layout has the matching type.
        dianBoListTV = (TextView) itemView.findViewById(R.id.dianBoListTV);
        dianBoListIM = (ImageView) itemView.findViewById(R.id.dianBoListIM);
        dianBoTime = (TextView) itemView.findViewById(R.id.dianBoTime);
    }
}
