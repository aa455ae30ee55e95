/*
 * Shows a list of comment entities in a RecyclerView, one row per comment, using the comment_item
 * layout and CommentViewHolder; BaseAdapter holds the data and getItem indexes it, so this class
 * only inflates rows and fills them.
 */
package talratix.com.fushantv.ui.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.sohu.cyan.android.sdk.entity.Comment;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.ui.livelihood.adapter.BaseAdapter;
import talratix.com.fushantv.ui.news.viewholder.CommentViewHolder;
import talratix.com.fushantv.utils.FormatUtil;

public class CommentListAdapter extends BaseAdapter<Comment> {
    public CommentListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_item, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            // Each bound comment must carry a passport object, because the avatar and nickname
            // below are read from it without a null check.
            Comment comment = getItem(position);
            commentViewHolder.content.setText(comment.content);
            // Glide is tied to the application instance here rather than the activity, and the
            // default head image shows until the avatar finishes loading.
            Glide.with(TopNewsApplication.getInstance())
                    .load(comment.passport.img_url)
                    .placeholder(R.mipmap.headimg_default)
                    .crossFade()
                    .into(commentViewHolder.image);
            commentViewHolder.nickname.setText(comment.passport.nickname);
            // The creation time is converted to a Long and turned into a relative time string by
            // FormatUtil.getfriendlyTime.
            commentViewHolder.time.setText(FormatUtil.getfriendlyTime(Long.valueOf(comment.create_time)));
        }
    }
}
