/*
 * Feeds a mixed news feed to a RecyclerView: an optional header row with an image carousel and
 * three government-service buttons, then one row per NewList item, drawn as a text or single-image
 * row, a three-image row, or a video row. When guide is non-null the header takes adapter position
 * 0 and each data index is the adapter position minus one; getItemCount, getItemViewType and every
 * bind branch apply that same shift. Article rows open NewsDetailActivity. Video rows request the
 * item's detail through NewsDetailApi, and the reply callback builds an mp4 address and starts
 * full-screen playback. Carousel entries come from guideList, which is set apart from the main
 * data.
 */
package talratix.com.fushantv.ui.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.GlideImageLoader;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.events.ChannelChangeEvent;
import talratix.com.fushantv.http.api.NewsDetailApi;
import talratix.com.fushantv.ui.government.activity.DangWuActivity;
import talratix.com.fushantv.ui.government.activity.ZhengWuActivity;
import talratix.com.fushantv.ui.livelihood.adapter.BaseAdapter;
import talratix.com.fushantv.ui.news.activity.NewsDetailActivity;
import talratix.com.fushantv.ui.news.activity.ZiXunTypeActivity;
import talratix.com.fushantv.ui.news.viewholder.NewListOneViewHolder;
import talratix.com.fushantv.ui.news.viewholder.NewListTwoViewHolder;
import talratix.com.fushantv.ui.news.viewholder.NewListViewPageViewHolder;
import talratix.com.fushantv.ui.news.viewholder.NewVideoViewHolder;
import talratix.com.fushantv.ui.service.WebActivity;
import talratix.com.fushantv.utils.FormatUtil;

import org.greenrobot.eventbus.EventBus;

public class NewAdapter extends BaseAdapter<NewList> implements View.OnClickListener {

    /**
     * Chooses which header buttons show when the carousel row is bound: 0 hides the dangzheng
     * group and 1 shows it; any other value leaves the visibility as it already was.
     */
    int tag;
    /**
     * Only tested against null: a non-null value adds the header row at position 0 and shifts
     * every data index by one.
     */
    private String guide;
    /**
     * Refers to the most recently bound header holder and is reassigned on each header bind.
     */
    private NewListViewPageViewHolder newListViewPageViewHolder;
    int type;
    /**
     * Reused by onClick to build the web page intent.
     */
    private Intent intent;
    int listType;
    /**
     * Receives the detail record of a tapped video item, requested in getDianBoDetail, and plays
     * it full-screen.
     */
    HttpOnNextListener<NewList> onNewDetailListener = new HttpOnNextListener<NewList>() {
        @Override
        public void onNext(NewList newList) {
            String title = newList.getTitle();
            String dianBoUrl;
            // A null or empty content field is skipped.
            if (!TextUtils.isEmpty(newList.getContent())) {
                // The address is the fixed video host prefix, then the first non-empty content
                // field, then ".mp4"; a content value of "abc" gives an address ending in
                // "tvnewsabc.mp4". When content through content5 are all empty, content6 is used
                // without any check.
                dianBoUrl = "http://av1.newsportal.example:81/gd/tvnews" + newList.getContent() + ".mp4";
            } else if (!TextUtils.isEmpty(newList.getContent2())) {
                dianBoUrl = "http://av1.newsportal.example:81/gd/tvnews" + newList.getContent2() + ".mp4";
            } else if (!TextUtils.isEmpty(newList.getContent3())) {
                dianBoUrl = "http://av1.newsportal.example:81/gd/tvnews" + newList.getContent3() + ".mp4";
            } else if (!TextUtils.isEmpty(newList.getContent4())) {
                dianBoUrl = "http://av1.newsportal.example:81/gd/tvnews" + newList.getContent4() + ".mp4";
            } else if (!TextUtils.isEmpty(newList.getContent5())) {
                dianBoUrl = "http://av1.newsportal.example:81/gd/tvnews" + newList.getContent5() + ".mp4";
            } else {
                dianBoUrl = "http://av1.newsportal.example:81/gd/tvnews" + newList.getContent6() + ".mp4";
            }
            // FULLSCREEN_ORIENTATION is a static setting, so it must be set before
            // startFullscreen, and it also applies to every later JZ player.
            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;//全屏时跟随传感器方向
            JZVideoPlayerStandard.startFullscreen(getContext(), JZVideoPlayerStandard.class, dianBoUrl, title);
        }

        @Override
        public void onError(Throwable e) {
            // Errors go to the base listener's default handling, and no playback starts.
            super.onError(e);
        }
    };

    /**
     * Carousel items. The list stays empty until setGuideList stores one, so the carousel has no
     * entries before then.
     */
    private List<NewList> guideList = new ArrayList<>();
    /**
     * Passed as the noComments extra to every NewsDetailActivity this adapter opens, from both the
     * carousel and the article rows.
     */
    boolean noComments = false;

    public void setNoComments(boolean noComments) {
        this.noComments = noComments;
    }

    public NewAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, null);
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<NewList> getGuideList() {
        return guideList;
    }

    public void setZiXunListType(int type) {
        this.listType = type;
    }

    /**
     * The list is stored only while guide is non-null, so setGuide must be called first. Position
     * 0 is refreshed in both cases; without a header, that redraws the first data row.
     */
    public void setGuideList(List<NewList> guideList) {
        if (guide != null) {
            this.guideList = guideList;
            notifyItemChanged(0);
        } else {
            notifyItemChanged(0);
        }

    }

    @Override
    public int getItemCount() {
        // Example: 10 data items give 11 rows with a header and 10 rows without one.
        return guide == null ? getData().size() : getData().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View types: 0 is the header carousel, 1 a text or single-image row, 2 a three-image row,
        // and 3 a video row.
        if (guide != null && position == 0) {
            return 0;//轮播广告
        }
        // Example: with a header, adapter position 3 reads data item 2.
        NewList newList = getItem(guide != null ? position - 1 : position);

        // Item types 1 and 2 always use the video layout; every other type chooses its layout by
        // the number of guide images.
        if (newList.getType() == 1 || newList.getType() == 2) {
            return 3;//视频
        } else {
            // Three or more guide images select the three-image layout. Its bind branch reads
            // images 0 to 2, and this check is what ensures those indices exist.
            if (newList.getGuideImages().size() >= 3) {
                return 2;
            }
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Type 2, and any value not listed here, falls through to the three-image layout in the
        // last branch.
        if (viewType == 0) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.news_three, parent, false);
            return new NewListViewPageViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.news_one, parent, false);
            return new NewListOneViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.new_video_item_layout, parent, false);
            return new NewVideoViewHolder(view);
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.news_two, parent, false);
            return new NewListTwoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NewListViewPageViewHolder) {
            newListViewPageViewHolder = (NewListViewPageViewHolder) holder;
            switch (tag) {
                case 0:
                    newListViewPageViewHolder.dangzheng.setVisibility(View.GONE);
                    newListViewPageViewHolder.zhengwu.setVisibility(View.GONE);
                    newListViewPageViewHolder.zhengwu.setVisibility(View.GONE);
                    newListViewPageViewHolder.banner.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    newListViewPageViewHolder.dangzheng.setVisibility(View.VISIBLE);
                    newListViewPageViewHolder.zhengwu.setVisibility(View.GONE);
                    newListViewPageViewHolder.zhengwu.setVisibility(View.GONE);
                    newListViewPageViewHolder.banner.setVisibility(View.VISIBLE);
                    break;
            }
            //设置图片加载器
            newListViewPageViewHolder.banner.setImageLoader(new GlideImageLoader());
            //设置banner样式
            newListViewPageViewHolder.banner.setBannerStyle(5);
            // Entry i of urlList and of titleList both come from guideList item i, so banner
            // positions match guideList indices.
            List<String> urlList = new ArrayList<String>();
            List<String> titleList = new ArrayList<String>();
            for (NewList newList : guideList) {
                urlList.add(newList.getGuideImage());
                titleList.add(newList.getTitle());
            }
            //设置图片地址
            newListViewPageViewHolder.banner.setImages(urlList);
            newListViewPageViewHolder.banner.setBannerTitles(titleList);
            newListViewPageViewHolder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The banner's position is used directly as a guideList index, which the
                    // parallel lists built above keep valid.
                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NewList", guideList.get(position));
                    bundle.putBoolean("noComments", noComments);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });
            //轮播图开始滚动
            newListViewPageViewHolder.banner.start();

            // The three header buttons share this adapter's onClick, which dispatches on the view
            // id.
            newListViewPageViewHolder.ytdw.setOnClickListener(this);
            newListViewPageViewHolder.ytzw.setOnClickListener(this);
            newListViewPageViewHolder.zwhz.setOnClickListener(this);

        } else if (holder instanceof NewListOneViewHolder) {
            final NewListOneViewHolder newListOneViewHolder = (NewListOneViewHolder) holder;
            // This is the data index for the row; the click handler below works out the same value
            // again from the captured adapter position.
            final int itemPosition = guide == null ? position : position - 1;
            final NewList newList = getItem(itemPosition);
            String title = newList.getTitle();
            newListOneViewHolder.titleTextView.setText(title);
            // The author line hides when the author is null or empty, and its text is cleared so a
            // recycled holder keeps no previous author.
            if (!TextUtils.isEmpty(newList.getAuthor())) {
                newListOneViewHolder.specialTextView.setVisibility(View.VISIBLE);
                newListOneViewHolder.specialTextView.setText(newList.getAuthor());
            } else {
                newListOneViewHolder.specialTextView.setVisibility(View.GONE);
                newListOneViewHolder.specialTextView.setText(null);
            }
            //间隔时间处理
            newListOneViewHolder.timeTextView.setText(FormatUtil.timeFormat(newList.getPubDate(), 3));
            // Rows in this layout have fewer than three images, since three or more select layout
            // 2. Only the first image is shown, and with none the image view is hidden.
            if (newList.getGuideImages().size() < 1) {
                newListOneViewHolder.image.setVisibility(View.GONE);
            } else {
                newListOneViewHolder.image.setVisibility(View.VISIBLE);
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
                    // The extras are the item itself, its data index (the adapter position minus
                    // one when a header is present) and the comments flag.
                    bundle.putInt("position", guide == null ? position : position - 1);
                    bundle.putBoolean("noComments", noComments);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });
            // A non-null channel-more value shows the more link. A tap posts a ChannelChangeEvent
            // carrying that same name only for the three channel names tested below; any other
            // value makes the tap do nothing.
            if (newList.getChannleMore() != null) {
                newListOneViewHolder.moreView.setVisibility(View.VISIBLE);
                newListOneViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (newList.getChannleMore().equals("新闻资讯")) {
                            EventBus.getDefault().post(new ChannelChangeEvent(newList.getChannleMore()));
                        } else if (newList.getChannleMore().equals("身边")) {
                            EventBus.getDefault().post(new ChannelChangeEvent(newList.getChannleMore()));
                        } else if (newList.getChannleMore().equals("福山名片")) {
                            EventBus.getDefault().post(new ChannelChangeEvent(newList.getChannleMore()));
                        }
                    }
                });
            } else {
                newListOneViewHolder.moreView.setVisibility(View.GONE);
            }
        } else if (holder instanceof NewVideoViewHolder) {
            NewVideoViewHolder newVideoViewHolder = (NewVideoViewHolder) holder;
            final NewList newList = getItem(guide != null ? position - 1 : position);
            newVideoViewHolder.gengduo.setVisibility(View.GONE);
            newVideoViewHolder.titleTextView.setText(newList.getTitle());

            newVideoViewHolder.timeTextView.setText(FormatUtil.timeFormat(newList.getPubDate(), 3));
            // Loads the first guide image field that is not exactly an empty string, falling back
            // to the fourth field; a null field does not count as empty in this test, so it is
            // passed to Glide.
            if (!"".equals(newList.getGuideImage())) {
                Glide.with(getContext()).load(newList.getGuideImage())
                        .centerCrop()
                        .placeholder(R.mipmap.news_placeholder)
                        .into(newVideoViewHolder.imageView);
            } else if (!"".equals(newList.getGuideImage2())) {
                Glide.with(getContext()).load(newList.getGuideImage2())
                        .centerCrop()
                        .placeholder(R.mipmap.news_placeholder)
                        .into(newVideoViewHolder.imageView);
            } else if (!"".equals(newList.getGuideImage3())) {
                Glide.with(getContext()).load(newList.getGuideImage3())
                        .centerCrop()
                        .placeholder(R.mipmap.news_placeholder)
                        .into(newVideoViewHolder.imageView);
            } else {
                Glide.with(getContext()).load(newList.getGuideImage4())
                        .centerCrop()
                        .placeholder(R.mipmap.news_placeholder)
                        .into(newVideoViewHolder.imageView);
            }

            newVideoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback needs the detail record, so the tap sends a request and
                    // onNewDetailListener starts the player when the reply arrives.
                    getDianBoDetail(newList.getNewsId());
                }
            });

            // The gengduo view is hidden on every bind above; this listener opens
            // ZiXunTypeActivity with the item's channel id as channelid.
            newVideoViewHolder.gengduo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ZiXunTypeActivity.class);
                    intent.putExtra("channelid", newList.getChannelId());
                    getContext().startActivity(intent);
                }
            });
        } else {
            // Only view type 2 reaches this branch, so getGuideImages holds at least three entries
            // for the three fixed indices read below.
            NewListTwoViewHolder newListTwoViewHolder = (NewListTwoViewHolder) holder;
            final int itemPosition = guide == null ? position : position - 1;
            final NewList newList = getItem(itemPosition);
            String title = newList.getTitle();
            newListTwoViewHolder.titleTextView.setText(title);
            if (!TextUtils.isEmpty(newList.getAuthor())) {
                newListTwoViewHolder.specialTextView.setVisibility(View.VISIBLE);
                newListTwoViewHolder.specialTextView.setText(newList.getAuthor());
            } else {
                newListTwoViewHolder.specialTextView.setVisibility(View.GONE);
                newListTwoViewHolder.specialTextView.setText(null);
            }
            //间隔时间处理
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
                    bundle.putInt("position", guide == null ? position : position - 1);
                    bundle.putBoolean("noComments", noComments);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Handles the three header buttons registered during the header bind; any other id does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ytdw://党务
                getContext().startActivity(new Intent(getContext(), DangWuActivity.class));
                break;
            case R.id.ytzw://政务
                getContext().startActivity(new Intent(getContext(), ZhengWuActivity.class));
                break;
            case R.id.zwhz://政务合作
                // The cooperation page opens in WebActivity, with its address and title passed as
                // the url and title extras.
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", "http://t.newsportal.example/cms_udf/2017/zhengwuhezuo/index.shtml");
                intent.putExtra("title", "政务合作");
                getContext().startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * Opens the OnekeyShare panel for a page, with the site name set to a fixed label.
     */
    private void dealShare(String weburl, String title, String text, String image) {
        if (weburl.endsWith("?from=phone")) {
            weburl = weburl.substring(0, weburl.length() - 11);
        }
        OnekeyShare oks = new OnekeyShare();
        // 标题的内容
        oks.setTitle(title);
        // 标题的超链接
        oks.setTitleUrl(weburl);
        // text是分享文本
        oks.setText(text);
        // 图片路径
        oks.setImageUrl(image);
        // 分享链接
        oks.setUrl(weburl);
        oks.setSite("城市手机台");
        // 启动分享GUI
        oks.show(getContext());
    }

    /**
     * 获取点播新闻Detail
     */
    private void getDianBoDetail(String id) {
        // The adapter's context must be an RxAppCompatActivity, because the request is bound to
        // it; any other context throws ClassCastException here.
        NewsDetailApi newsDetailApi = new NewsDetailApi(onNewDetailListener, (RxAppCompatActivity) getContext());
        // No progress indicator is shown, and the reply arrives in onNewDetailListener.
        newsDetailApi.setShowProgress(false);
        newsDetailApi.setNewsid(id);
        HttpManager.getInstance().doHttpDeal(newsDetailApi);
    }
}
