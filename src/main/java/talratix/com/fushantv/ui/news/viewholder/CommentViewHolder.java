/*
 * Caches the image and the three text views of a comment row, each looked up once by id when the
 * holder is created, so the adapter can fill them on every bind without searching the view tree
 * again.
 */
package talratix.com.fushantv.ui.news.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import talratix.com.fushantv.R;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public TextView content;

    public TextView nickname;

    public TextView time;

    public CommentViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.image);
        nickname = (TextView) itemView.findViewById(R.id.nickname);
        time = (TextView) itemView.findViewById(R.id.time);
        content = (TextView) itemView.findViewById(R.id.content);
    }

}
