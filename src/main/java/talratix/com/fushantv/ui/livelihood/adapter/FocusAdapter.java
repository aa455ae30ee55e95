/*
 * Binds NewList items to rows of a RecyclerView list and opens NewsDetailActivity when a row is
 * tapped. The item list and context come from the shared BaseAdapter through getItem and
 * getContext. Each bind fills in the date, title and abstract, then installs a click listener that
 * captures that row's item and position.
 */
package talratix.com.fushantv.ui.livelihood.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import talratix.com.fushantv.R;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.ui.livelihood.viewholder.StripOneViewHolder;
import talratix.com.fushantv.ui.news.activity.NewsDetailActivity;
import talratix.com.fushantv.utils.FormatUtil;

public class FocusAdapter extends BaseAdapter<NewList> {
    public FocusAdapter(Context mContext, RecyclerView mRecyclerView) {
        super(mContext, mRecyclerView, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.livefocus_item, parent, false);
        return new StripOneViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        StripOneViewHolder viewHolder = (StripOneViewHolder) holder;
        final NewList newList = getItem(position);
        // The praise view holds the publish date, formatted by FormatUtil.timeFormat in mode 3,
        // not a like count.
        viewHolder.praise.setText(FormatUtil.timeFormat(newList.getPubDate(),3));
        viewHolder.titleTextView.setText(newList.getTitle());
        viewHolder.content.setText(newList.getAbs());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                Bundle bundle  = new Bundle();
                // The whole item goes into the extras as a Serializable under "NewList" together
                // with its list position, and the detail screen reads them back under these keys.
                bundle.putSerializable("NewList", newList);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
    }
}
