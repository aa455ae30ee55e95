/*
 * Holds one list row whose layout contains a Banner, found once by id so binding code can reuse it
 * without repeated lookups.
 */
package talratix.com.fushantv.ui.news.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youth.banner.Banner;

import talratix.com.fushantv.R;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    public Banner banner;

    public BannerViewHolder(View itemView) {
        super(itemView);
        banner = (Banner) itemView.findViewById(R.id.banner);
    }

}
