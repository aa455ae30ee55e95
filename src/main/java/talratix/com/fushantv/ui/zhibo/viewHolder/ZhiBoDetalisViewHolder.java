package talratix.com.fushantv.ui.zhibo.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import talratix.com.fushantv.R;

/**
 * Holds the name and logo of one channel row under the live player, in zhi_bo_details_item.
 */
public class ZhiBoDetalisViewHolder extends RecyclerView.ViewHolder {

    public TextView text;
    public ImageView Image;

    public ZhiBoDetalisViewHolder(View itemView) {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.zhibo_details_text);
        Image = (ImageView) itemView.findViewById(R.id.zhibo_details_image);
    }
}
