package talratix.com.fushantv.ui.livelihood.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import talratix.com.fushantv.ViewId;

/**
 * Row holder for a question in the strip-two list, as filled by QuestionAdapter. It caches the
 * time, title, department and state views so rebinding a recycled row skips findViewById.
 */
public class StripTwoViewHolder extends RecyclerView.ViewHolder {

    public TextView timeTextView, titleTextView, departmentTextView, stateTextView;

    public StripTwoViewHolder(View itemView) {
        super(itemView);
        timeTextView = ((TextView) itemView.findViewById(ViewId.timeTextView));
        titleTextView = ((TextView) itemView.findViewById(ViewId.titleTextView));
        departmentTextView = ((TextView) itemView.findViewById(ViewId.departmentTextView));
        stateTextView = ((TextView) itemView.findViewById(ViewId.stateTextView));
    }
}
