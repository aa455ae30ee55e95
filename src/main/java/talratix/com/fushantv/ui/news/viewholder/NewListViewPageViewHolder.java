/*
 * Caches the top block of a news list: a banner, six LinearLayout entries, three more layout
 * sections and three image views, all looked up by id once. The banner's height is then fixed from
 * the screen width, so it keeps a 16:9 shape on any device whatever the layout file says.
 */
package talratix.com.fushantv.ui.news.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.Banner;

import talratix.com.fushantv.R;
import talratix.com.fushantv.utils.DisplayUtil;

public class NewListViewPageViewHolder extends RecyclerView.ViewHolder {

    public Banner banner;

    public LinearLayout dangzheng;
    public LinearLayout zhengwu;
    public LinearLayout dangwu;
    public LinearLayout zhengce;
    public LinearLayout gonggao;
    public LinearLayout jigou;

    public LinearLayout xinxiLayout;
    public LinearLayout xuexiLayout;
    public LinearLayout rencaiLayout;

    public ImageView ytzw;

    public ImageView ytdw;

    public ImageView zwhz;

    public NewListViewPageViewHolder(View itemView) {
        super(itemView);
        banner = (Banner) itemView.findViewById(R.id.newbanner);
        dangzheng = (LinearLayout) itemView.findViewById(R.id.dangzheng);
        zhengwu = (LinearLayout) itemView.findViewById(R.id.zhengwu);
        dangwu = (LinearLayout) itemView.findViewById(R.id.dangwu);
        zhengce = (LinearLayout) itemView.findViewById(R.id.zhengce);
        gonggao = (LinearLayout) itemView.findViewById(R.id.gonggao);
        jigou = (LinearLayout) itemView.findViewById(R.id.jigou);

        xinxiLayout = (LinearLayout) itemView.findViewById(R.id.xinxiLayout);
        xuexiLayout = (LinearLayout) itemView.findViewById(R.id.xuexiLayout);
        rencaiLayout = (LinearLayout) itemView.findViewById(R.id.rencaiLayout);

        ytdw = (ImageView) itemView.findViewById(R.id.ytdw);
        ytzw = (ImageView) itemView.findViewById(R.id.ytzw);
        zwhz = (ImageView) itemView.findViewById(R.id.zwhz);
        // Full parent width and a height of width * 9 / 16 with integer division. Example: a 1080
        // px screen gives 9720 / 16 = 607 px. The params are LinearLayout ones, so the banner's
        // parent is expected to be a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth() * 9 / 16 );
        banner.setLayoutParams(params);
    }

}
