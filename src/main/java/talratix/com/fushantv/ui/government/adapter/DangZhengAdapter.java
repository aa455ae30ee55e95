/*
 * Feeds a RecyclerView with NewList news items and can put one header row in front of them. When
 * guide is non-null, position 0 is a header that holds an image banner built from guideList and
 * six shortcut views, and every news row moves down by one. When guide is null, positions map
 * straight onto getData(). Items with three or more guide images use a three-image row, and all
 * others use a single-image row. Tapping a row or a banner slide opens NewsDetailActivity with
 * that item, and the header shortcuts go through this adapter's own onClick. setGuide has to be
 * called before setGuideList, because setGuideList drops its list while guide is null.
 */
package talratix.com.fushantv.ui.government.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.GlideImageLoader;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.ui.government.activity.DangZhengItemActivity;
import talratix.com.fushantv.ui.government.activity.DangZhengListActivity;
import talratix.com.fushantv.ui.livelihood.adapter.BaseAdapter;
import talratix.com.fushantv.ui.news.activity.NewsDetailActivity;
import talratix.com.fushantv.ui.news.viewholder.NewListOneViewHolder;
import talratix.com.fushantv.ui.news.viewholder.NewListTwoViewHolder;
import talratix.com.fushantv.ui.news.viewholder.NewListViewPageViewHolder;
import talratix.com.fushantv.ui.service.WebActivity;
import talratix.com.fushantv.utils.FormatUtil;

public class DangZhengAdapter extends BaseAdapter<NewList> implements View.OnClickListener {
    /**
     * Shared by every shortcut branch of onClick, so it only holds the last Intent that was built.
     */
    private Intent intent;
    /**
     * Chooses which of the dangzheng, zhengwu and dangwu sections the header shows. Only the
     * values 0 to 4 are handled. Any other value leaves the visibility the holder already had.
     */
    int tag;
    /**
     * Starts out empty, so a header bound before setGuideList builds a banner with no slides.
     */
    private List<NewList> guideList=new ArrayList<>();
    /**
     * Only null versus non-null matters here, and its text is never read. A non-null value turns
     * on the header row and the one-place offset for news rows.
     */
    private String guide;
    /**
     * Holds the header holder from the most recent bind.
     */
    private NewListViewPageViewHolder newListViewPageViewHolder;

    public DangZhengAdapter(Context context, RecyclerView recyclerView) {
        // News items are supplied later through BaseAdapter, which the fragment does with setData
        // and addAll.
        super(context, recyclerView, null);
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public void setGuideList(List<NewList> guideList) {
        // The list is stored only when a header exists. notifyItemChanged(0) then rebinds the
        // header so the banner is rebuilt from the new list.
        if(guide!=null){
            this.guideList = guideList;
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemCount() {
        // With 5 news items and a guide set, this returns 6: the header plus five rows.
        if(guide==null){
            return getData().size();
        }
        return getData().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the header and is used only for position 0 when a guide is set.
        if(guide!=null&&position==0){
            return 0;
        }
        // Turns the adapter position into a data index. For example, with a guide set, position 3
        // reads item 2.
        position=guide!=null?position-1:position;
        NewList list = getItem(position);

        // 有图组news
        if (list.getGuideImages().size() >= 3) {
            // Type 2 is returned only when there are at least three images, and the three-image
            // bind relies on that when it reads indexes 0, 1 and 2.
            return 2;
        }

        // 其它类型news
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the header layout, type 1 the single-image row, and any other type falls
        // through to the three-image row.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.news_three, parent, false);
            return new NewListViewPageViewHolder(itemView);
        }

        if (viewType == 1) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.news_one, parent, false);
            return new NewListOneViewHolder(itemView);
        }

        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.news_two, parent, false);
        return new NewListTwoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Header branch. It is rebuilt completely on each bind, including the banner's images,
        // titles and listener.
        if (holder instanceof NewListViewPageViewHolder) {

            newListViewPageViewHolder = (NewListViewPageViewHolder) holder;
            // Each case sets every section explicitly, so a recycled header never keeps visibility
            // from an earlier tag. Case 0 hides all three sections, and cases 1 to 3 show exactly
            // one.
            switch (tag){
                case 0:
                    newListViewPageViewHolder.dangzheng.setVisibility(View.GONE);
                    newListViewPageViewHolder.zhengwu.setVisibility(View.GONE);
                    newListViewPageViewHolder.dangwu.setVisibility(View.GONE);
                    newListViewPageViewHolder.banner.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    newListViewPageViewHolder.dangzheng.setVisibility(View.VISIBLE);
                    newListViewPageViewHolder.zhengwu.setVisibility(View.GONE);
                    newListViewPageViewHolder.dangwu.setVisibility(View.GONE);
                    newListViewPageViewHolder.banner.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    newListViewPageViewHolder.zhengwu.setVisibility(View.VISIBLE);
                    newListViewPageViewHolder.dangzheng.setVisibility(View.GONE);
                    newListViewPageViewHolder.dangwu.setVisibility(View.GONE);
                    newListViewPageViewHolder.banner.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    newListViewPageViewHolder.zhengwu.setVisibility(View.GONE);
                    newListViewPageViewHolder.dangzheng.setVisibility(View.GONE);
                    newListViewPageViewHolder.dangwu.setVisibility(View.VISIBLE);
                    newListViewPageViewHolder.banner.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    newListViewPageViewHolder.zhengwu.setVisibility(View.GONE);
                    newListViewPageViewHolder.dangzheng.setVisibility(View.GONE);
                    newListViewPageViewHolder.dangwu.setVisibility(View.GONE);
                    newListViewPageViewHolder.banner.setVisibility(View.GONE);
                    newListViewPageViewHolder.banner.setVisibility(View.VISIBLE);
                    break;
            }
            // The image loader and style are set before setImages and start on every bind.
            newListViewPageViewHolder.banner.setImageLoader(new GlideImageLoader());
            newListViewPageViewHolder.banner.setBannerStyle(5);
            //设置图片集合
            List images=new ArrayList<>();
            List<String> titles=new ArrayList<>();
            // Images and titles are filled in guideList order, so slide i always matches
            // guideList.get(i), which the click listener below depends on.
            for (NewList newLists : guideList) {
                images.add(newLists.getGuideImage());
                titles.add(newLists.getTitle());
            }
            newListViewPageViewHolder.banner.setImages(images);
            newListViewPageViewHolder.banner.setBannerTitles(titles);
            newListViewPageViewHolder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("noComments", true);
                    // Here position is the banner slide index, not the adapter position, and it
                    // indexes guideList directly.
                    bundle.putSerializable("NewList", guideList.get(position));
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });
            newListViewPageViewHolder.banner.start();
            // All six shortcut views share this adapter's onClick, which tells them apart by view
            // id.
            newListViewPageViewHolder.zhengce.setOnClickListener(this);
            newListViewPageViewHolder.gonggao.setOnClickListener(this);
            newListViewPageViewHolder.jigou.setOnClickListener(this);

            newListViewPageViewHolder.xinxiLayout.setOnClickListener(this);
            newListViewPageViewHolder.xuexiLayout.setOnClickListener(this);
            newListViewPageViewHolder.rencaiLayout.setOnClickListener(this);

        }else if(holder instanceof NewListOneViewHolder){

            NewListOneViewHolder newListOneViewHolder = (NewListOneViewHolder) holder;
            // Subtracts one for the header when a guide is set, so it matches getItemViewType.
            final NewList newList = getItem(guide==null?position:position-1);
            newListOneViewHolder.titleTextView.setText(newList.getTitle());
            // An empty or null author hides the label, and the text is cleared so a recycled
            // holder cannot show an earlier item's author.
            if (!TextUtils.isEmpty(newList.getAuthor())) {
                newListOneViewHolder.specialTextView.setVisibility(View.VISIBLE);

                newListOneViewHolder.specialTextView.setText(newList.getAuthor());
            } else {
                newListOneViewHolder.specialTextView.setVisibility(View.GONE);
                newListOneViewHolder.specialTextView.setText(null);
            }
            newListOneViewHolder.timeTextView.setText(FormatUtil.timeFormat(newList.getPubDate(), 3));
            // Hides the image when the item has no guide images. Otherwise it loads the first
            // image with a placeholder.
            if (newList.getGuideImages().size() < 1) {
                newListOneViewHolder.image.setVisibility(View.GONE);
            } else {
                newListOneViewHolder.image.setVisibility(View.VISIBLE);
                // Loads through the application instance, so the request is tied to the
                // application rather than to one activity.
                Glide.with(TopNewsApplication.getInstance())
                        .load(newList.getGuideImages().get(0))
                        .placeholder(R.mipmap.news_placeholder)
                        .crossFade()
                        .into(newListOneViewHolder.image);
            }
            newListOneViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NewList", newList);
                    bundle.putBoolean("noComments", true);
                    // Passes the data index rather than the adapter position, using the position
                    // captured when this row was bound.
                    bundle.putInt("position",guide==null?position:position-1);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });

        }else{
            // Only view type 2 reaches this branch, so the item has at least three guide images.
            NewListTwoViewHolder newListTwoViewHolder = (NewListTwoViewHolder) holder;
            final NewList newList = getItem(guide==null?position:position-1);
            newListTwoViewHolder.titleTextView.setText(newList.getTitle());
            if (!TextUtils.isEmpty(newList.getAuthor())) {
                newListTwoViewHolder.specialTextView.setVisibility(View.VISIBLE);
                newListTwoViewHolder.specialTextView.setText(newList.getAuthor());
            } else {
                newListTwoViewHolder.specialTextView.setVisibility(View.GONE);
                newListTwoViewHolder.specialTextView.setText(null);
            }
            newListTwoViewHolder.timeTextView.setText(FormatUtil.timeFormat(newList.getPubDate(), 3));

            Glide.with(TopNewsApplication.getInstance())
                    .load(newList.getGuideImages().get(0))
                    .placeholder(R.mipmap.news_placeholder)
                    .crossFade()
                    .into(newListTwoViewHolder.oneImageView);

            Glide.with(TopNewsApplication.getInstance())
                    .load(newList.getGuideImages().get(1))
                    .placeholder(R.mipmap.news_placeholder)
                    .crossFade()
                    .into(newListTwoViewHolder.twoImageView);

            Glide.with(TopNewsApplication.getInstance())
                    .load(newList.getGuideImages().get(2))
                    .placeholder(R.mipmap.news_placeholder)
                    .crossFade()
                    .into(newListTwoViewHolder.threeImageView);
            newListTwoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NewList", newList);
                    bundle.putBoolean("noComments", true);
                    bundle.putInt("position",guide==null?position:position-1);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });

        }


    }

    @Override
    public void onClick(View v) {
        // zhengce and gonggao open DangZhengListActivity with a channel id and a title. jigou
        // opens WebActivity with a fixed url and a title. The three layouts open
        // DangZhengItemActivity, each with its own judgeId key.
        switch (v.getId()){
            case R.id.zhengce:
                intent=new Intent(getContext(), DangZhengListActivity.class);
                // The channel id is passed as a long, matching the lowercase l suffix.
                intent.putExtra("channelid",2016001000000000l);
                intent.putExtra("title","政策解读");
                getContext().startActivity(intent);
                break;
            case R.id.gonggao:
                intent=new Intent(getContext(), DangZhengListActivity.class);
                intent.putExtra("channelid",2016002000000000l);
                intent.putExtra("title","公示公告");
                getContext().startActivity(intent);
                break;
            case R.id.jigou:
                intent=new Intent(getContext(), WebActivity.class);
                intent.putExtra("url","http://t.news.example/cms_udf/2017/jigoushezhi/index.shtml");
                intent.putExtra("title","机构设置");
                getContext().startActivity(intent);
                break;

            case R.id.xinxiLayout:
                intent=new Intent(getContext(), DangZhengItemActivity.class);
                intent.putExtra("judgeId", "xinxi");
                getContext().startActivity(intent);
                break;
            case R.id.xuexiLayout:
                intent=new Intent(getContext(), DangZhengItemActivity.class);
                intent.putExtra("judgeId", "xuexi");
                getContext().startActivity(intent);
                break;
            case R.id.rencaiLayout:
                intent=new Intent(getContext(), DangZhengItemActivity.class);
                intent.putExtra("judgeId", "rencai");
                getContext().startActivity(intent);
                break;
        }

    }
}
