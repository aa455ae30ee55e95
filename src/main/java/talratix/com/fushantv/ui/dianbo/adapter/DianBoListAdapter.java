/*
 * Binds NewList items into R.layout.dian_bo_layout rows through BaseQuickAdapter. Each row shows
 * the title and the first non-empty of four guide images, and its share button opens the
 * OnekeyShare dialog. convert chooses the image and registers the share listener, and dealShare
 * trims the link and fills the share fields. Display and sharing check the guide images in the
 * same order, and sharing falls back to a fixed server image when all four are empty.
 */
package talratix.com.fushantv.ui.dianbo.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.entities.NewList;

public class DianBoListAdapter extends BaseQuickAdapter<NewList, BaseViewHolder> {

    public DianBoListAdapter(@Nullable List<NewList> data) {
        super(R.layout.dian_bo_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final NewList newList) {
        baseViewHolder.setText(R.id.dianBoListTV, newList.getTitle());
        // Images 1 to 3 are checked in turn, and only the empty string counts as missing, so a
        // null value differs from "" and is taken as present. When images 1 to 3 are all empty,
        // image 4 is loaded whatever it holds.
        if (!"".equals(newList.getGuideImage())){
            Glide.with(mContext)
                    .load(newList.getGuideImage())
                    .centerCrop()
                    .placeholder(R.mipmap.news_placeholder)
                    .into((ImageView) baseViewHolder.getView(R.id.dianBoListIM));
        }else if (!"".equals(newList.getGuideImage2())){
            Glide.with(mContext)
                    .load(newList.getGuideImage2())
                    .centerCrop()
                    .placeholder(R.mipmap.news_placeholder)
                    .into((ImageView) baseViewHolder.getView(R.id.dianBoListIM));
        }else if (!"".equals(newList.getGuideImage3())){
            Glide.with(mContext)
                    .load(newList.getGuideImage3())
                    .centerCrop()
                    .placeholder(R.mipmap.news_placeholder)
                    .into((ImageView) baseViewHolder.getView(R.id.dianBoListIM));
        }else {
            Glide.with(mContext)
                    .load(newList.getGuideImage4())
                    .centerCrop()
                    .placeholder(R.mipmap.news_placeholder)
                    .into((ImageView) baseViewHolder.getView(R.id.dianBoListIM));
        }

        // The listener is registered on the share view by id, not on the whole row. newList is
        // final, so each listener shares its own row's item.
        baseViewHolder.setOnClickListener(R.id.dianBoFenXiang, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same order as the display, but here image 4 is also checked before the
                // fixed appShare.jpg fallback. For example, images "", "", "b.jpg", "" share
                // b.jpg.
                if (!"".equals(newList.getGuideImage())){
                    dealShare(newList.getLinkUrl(),newList.getTitle(),newList.getTitle(),newList.getGuideImage());
                }else if (!"".equals(newList.getGuideImage2())){
                    dealShare(newList.getLinkUrl(),newList.getTitle(),newList.getTitle(),newList.getGuideImage2());
                }else if (!"".equals(newList.getGuideImage3())){
                    dealShare(newList.getLinkUrl(),newList.getTitle(),newList.getTitle(),newList.getGuideImage3());
                }else if (!"".equals(newList.getGuideImage4())){
                    dealShare(newList.getLinkUrl(),newList.getTitle(),newList.getTitle(),newList.getGuideImage4());
                }
                else {
                    dealShare(newList.getLinkUrl(),newList.getTitle(),newList.getTitle(),"http://api.newsportal.example/mobiletv/appShare.jpg");
                }
            }
        });

    }

    /**
     * text is filled with the title by every call.
     */
    private void dealShare(String url,String title,String text,String imageUrl){


        // The 11-character "?from=phone" suffix is removed only when it ends the link, so
        // "news/7?from=phone" becomes "news/7". url must be non-null, or endsWith throws.
        if (url.endsWith("?from=phone")) {
            url = url.substring(0, url.length() - 11);
        }


        OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(text);
        // 分享网络图片
        oks.setImageUrl(imageUrl);
        // The same trimmed link goes into both the title link and the shared url.
        oks.setUrl(url);
        // site是分享此内容的网站名称
        oks.setSite("掌上新闻");

        // 启动分享GUI
        oks.show(mContext);
    }
}
