/*
 * Caches the single text view of a type or header row, found once by the textView id.
 */
package talratix.com.fushantv.ui.news.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import talratix.com.fushantv.R;

public class ZiXunListTypeHolder extends RecyclerView.ViewHolder {

    public TextView textView;

    public ZiXunListTypeHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.textView);
    }

}
