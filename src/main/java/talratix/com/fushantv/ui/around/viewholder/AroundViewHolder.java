/*
 * Holds the views of one list item: title, time, content, a single square image, an image grid,
 * and a comment count, list and "more" link. Each holder also inflates its own popup of three
 * actions with icons and keeps references to those views. The popup starts out not shown, and
 * binding code decides when to show it. All fields are public and filled once in the constructor.
 */
package talratix.com.fushantv.ui.around.viewholder;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import talratix.com.fushantv.R;
import talratix.com.fushantv.ui.around.view.SquareImageView;
import talratix.com.fushantv.utils.DisplayUtil;

public class AroundViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView timeView;
    public TextView contentView;
    public SquareImageView imageView;
    public GridView gridView;
    public TextView commentcountView;
    public ListView commentListView;
    public TextView moreView;

    public TextView authorView;
    public TextView contentExView;
    public PopupWindow popupWindow;
    public ImageView popImage;

    public TextView zanView;
    public ImageView zanImage;
    public TextView commentView;
    public ImageView commentImage;
    public TextView shareView;
    public ImageView shareImage;

    /**
     * Every lookup depends on the item layout containing these ids; a missing id leaves that field
     * null.
     */
    public AroundViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.arounditem_title);
        this.timeView = itemView.findViewById(R.id.arounditem_pubtime);
        this.contentView = itemView.findViewById(R.id.arounditem_content);
        this.imageView = itemView.findViewById(R.id.arounditem_image_onlyone);
        this.gridView = itemView.findViewById(R.id.arounditem_grid);
        this.commentcountView = itemView.findViewById(R.id.arounditem_commentcount);
        this.commentListView = itemView.findViewById(R.id.arounditem_commentslist);
        this.moreView = itemView.findViewById(R.id.arounditem_commentsmore);

        authorView = itemView.findViewById(R.id.arounditem_author);
        contentExView = itemView.findViewById(R.id.arounditem_content_expand);
        popImage = itemView.findViewById(R.id.arounditem_pop_img);
        // The popup content is inflated with no parent, so the popup's size comes from the
        // PopupWindow constructor and not from the root's layout params.
        LinearLayout popView = (LinearLayout) LayoutInflater.from(itemView.getContext()).inflate(R.layout.pop_around, null);
        // The fixed 180 by 36 dp size is converted to pixels for the current screen density.
        popupWindow = new PopupWindow(popView, DisplayUtil.dip2px(180), DisplayUtil.dip2px(36));

        // These views are found in the popup's own hierarchy, not in itemView, because the popup
        // content is not attached to the item.
        zanView = popView.findViewById(R.id.arounditem_zan);
        zanImage = popView.findViewById(R.id.arounditem_zan_img);
        commentView = popView.findViewById(R.id.arounditem_pinglun);
        commentImage = popView.findViewById(R.id.arounditem_pinglun_img);
        shareView = popView.findViewById(R.id.arounditem_share);
        shareImage = popView.findViewById(R.id.arounditem_share_img);

        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }
}
