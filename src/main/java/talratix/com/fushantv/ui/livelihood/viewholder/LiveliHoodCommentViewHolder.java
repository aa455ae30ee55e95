/*
 * Holds the name, time and content text views of one comment row. They are looked up once, so
 * binding a recycled row does not search the view tree again.
 */
package talratix.com.fushantv.ui.livelihood.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import talratix.com.fushantv.R;

public class LiveliHoodCommentViewHolder extends RecyclerView.ViewHolder{

    public TextView name,time, content;

    public LiveliHoodCommentViewHolder(View itemView) {
        super(itemView);
        name = ((TextView) itemView.findViewById(R.id.nameTextView));
        time = ((TextView) itemView.findViewById(R.id.timeTextView));
        content = ((TextView) itemView.findViewById(R.id.cotentTextView));
    }
}
