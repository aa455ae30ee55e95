/*
 * Caches a news row with three text views and three images side by side. It also sizes the images
 * from the screen width, so each image is two-thirds as tall as a third of the usable width.
 */
package talratix.com.fushantv.ui.news.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talratix.com.fushantv.R;
import talratix.com.fushantv.utils.DisplayUtil;

public class NewListTwoViewHolder extends RecyclerView.ViewHolder {

    public TextView titleTextView;

    public TextView timeTextView;

    public TextView specialTextView;

    public ImageView oneImageView;

    public ImageView twoImageView;

    public ImageView threeImageView;

    public NewListTwoViewHolder(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        timeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
        specialTextView = (TextView) itemView.findViewById(R.id.specialTextView);
        oneImageView = (ImageView) itemView.findViewById(R.id.oneImageView);
        twoImageView = (ImageView) itemView.findViewById(R.id.twoImageView);
        threeImageView = (ImageView) itemView.findViewById(R.id.threeImageView);

        // Usable width is the screen width minus 32 dp of padding converted to pixels. Example:
        // with 984 px left, 984 / 3 = 328, 328 * 2 = 656, 656 / 3 = 218 px height, with integer
        // division truncating at each step.
        int w = DisplayUtil.getScreenWidth();
        int pading = DisplayUtil.dip2px(32);
        w = w - pading;

        // Width 0 with weight 1 splits the row equally among the three images. The single params
        // object is shared by all three, so changing it later changes every image.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, w / 3 * 2 / 3);
        param.weight = 1;
        param.setMargins(DisplayUtil.dip2px(2), 0, DisplayUtil.dip2px(2), 0);
        oneImageView.setLayoutParams(param);
        twoImageView.setLayoutParams(param);
        threeImageView.setLayoutParams(param);
    }
}
