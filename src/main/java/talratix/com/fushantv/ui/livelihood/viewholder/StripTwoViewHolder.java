/*
 * Holds the four text views of one question row: time, title, department and state. They are found
 * by id once in the constructor and reused whenever RecyclerView binds a recycled row.
 */
package talratix.com.fushantv.ui.livelihood.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import talratix.com.fushantv.R;

public class StripTwoViewHolder extends RecyclerView.ViewHolder {

    public TextView timeTextView, titleTextView, departmentTextView, stateTextView;

    public StripTwoViewHolder(View itemView) {
        super(itemView);
        timeTextView = ((TextView) itemView.findViewById(R.id.timeTextView));
        titleTextView = ((TextView) itemView.findViewById(R.id.titleTextView));
        departmentTextView = ((TextView) itemView.findViewById(R.id.departmentTextView));
        stateTextView = ((TextView) itemView.findViewById(R.id.stateTextView));
    }
}
