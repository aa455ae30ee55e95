/*
 * Binds LiveGoodComments entries to comment rows that show the commenter's name, post time and
 * message text. Rows come from live_hood_comment_item and are held in LiveliHoodCommentViewHolder,
 * and the items come from the shared BaseAdapter.
 */
package talratix.com.fushantv.ui.livelihood.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import talratix.com.fushantv.R;
import talratix.com.fushantv.entities.LiveGoodComments;
import talratix.com.fushantv.ui.livelihood.viewholder.LiveliHoodCommentViewHolder;

public class LiveliHoodCommentAdapter extends BaseAdapter<LiveGoodComments> {
    public LiveliHoodCommentAdapter(Context mContext, RecyclerView mRecyclerView) {
        super(mContext, mRecyclerView, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.live_hood_comment_item, parent, false);
        return new LiveliHoodCommentViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveliHoodCommentViewHolder viewHolder = (LiveliHoodCommentViewHolder) holder;
        LiveGoodComments liveGoodComments = getItem(position);
        viewHolder.name.setText(liveGoodComments.getUsername());
        // The post time is shown as the raw string from the entity, with no formatting applied.
        viewHolder.time.setText(liveGoodComments.getPubtime());
        // The message gets the R.string.null_two resource text in front of it by simple string
        // concatenation, so a null message would show as the text "null" after that prefix.
        viewHolder.content.setText(getContext().getString(R.string.null_two)+ liveGoodComments.getLiuyan());
    }
}
