package talratix.com.fushantv.ui.around.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.AroundEntity;
import talratix.com.fushantv.events.RoundCommentEvent;
import talratix.com.fushantv.events.RoundTagClickEvent;
import talratix.com.fushantv.http.api.CancelBidUpApi;
import talratix.com.fushantv.http.api.DoBidUpApi;
import talratix.com.fushantv.http.api.ZCountApi;
import talratix.com.fushantv.ui.around.view.SquareImageView;
import talratix.com.fushantv.ui.around.viewholder.AroundViewHolder;
import talratix.com.fushantv.ui.livelihood.adapter.BaseAdapter;
import talratix.com.fushantv.ui.user.activity.LoginActivity;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.utils.DisplayUtil;
import talratix.com.fushantv.utils.FormatUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts of the neighbourhood board. Each row shows author, title, the text led by its tags, one
 * image or a grid of images, time, comment count and the latest comments; the row's pop bar
 * likes, comments and shares. Comment and tag taps only post events: the hosting screen
 * (AroundFragment) opens the comment popup, sends the comment and filters by tag. Guests are sent
 * to the login screen instead.
 */
public class AroundListAdapter extends BaseAdapter<AroundEntity> {

    /**
     * Columns of the image grid when a post has more than one image.
     */
    private static final int GRID_COLUMNS = 3;

    public AroundListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.around_item, parent, false);
        return new AroundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AroundViewHolder aroundHolder = (AroundViewHolder) holder;
        final AroundEntity entity = getItem(position);

        if (TextUtils.isEmpty(entity.getTitle())) {
            aroundHolder.titleView.setVisibility(View.GONE);
        } else {
            aroundHolder.titleView.setVisibility(View.VISIBLE);
            aroundHolder.titleView.setText(entity.getTitle());
        }
        aroundHolder.authorView.setText(entity.getAuthor());
        aroundHolder.timeView.setText(FormatUtil.timeFormat(entity.getPubtime(), 3));
        bindContent(aroundHolder, entity);
        bindImages(aroundHolder, entity);
        bindComments(aroundHolder, entity);
        bindPop(aroundHolder, entity);
    }

    /**
     * No image hides both views; one image goes to the single square view; several go to the grid,
     * whose height is set here because a grid inside a list row would otherwise measure one row.
     */
    private void bindImages(AroundViewHolder aroundHolder, AroundEntity entity) {
        List<String> images = entity.getImages();
        if (images == null || images.size() == 0) {
            aroundHolder.imageView.setVisibility(View.GONE);
            aroundHolder.gridView.setVisibility(View.GONE);
        } else if (images.size() == 1) {
            aroundHolder.gridView.setVisibility(View.GONE);
            aroundHolder.imageView.setVisibility(View.VISIBLE);
            Glide.with(TopNewsApplication.getInstance())
                    .load(images.get(0))
                    .placeholder(R.mipmap.news_placeholder)
                    .centerCrop()
                    .into(aroundHolder.imageView);
        } else {
            aroundHolder.imageView.setVisibility(View.GONE);
            aroundHolder.gridView.setVisibility(View.VISIBLE);
            aroundHolder.gridView.setNumColumns(GRID_COLUMNS);
            aroundHolder.gridView.setAdapter(new ImageGridAdapter(images));
            // Rows are square, so the height is rows * cell width plus the gaps; e.g. 5 images on a
            // 1000px wide grid with 10px gaps give 2 rows of 326px, 662px in all.
            int rows = images.size() / GRID_COLUMNS + (images.size() % GRID_COLUMNS > 0 ? 1 : 0);
            int width = aroundHolder.gridView.getWidth() > 0 ? aroundHolder.gridView.getWidth()
                    : DisplayUtil.getScreenWidth() - DisplayUtil.dip2px(28);
            int itemWidth = (width - (GRID_COLUMNS - 1) * aroundHolder.gridView.getHorizontalSpacing()) / GRID_COLUMNS;
            ViewGroup.LayoutParams params = aroundHolder.gridView.getLayoutParams();
            params.height = rows * itemWidth + (rows - 1) * aroundHolder.gridView.getVerticalSpacing();
            aroundHolder.gridView.setLayoutParams(params);
        }
    }

    /**
     * The text starts with the post's tags as "#name#" links, the way topics are written; a tap on
     * one filters the board by that tag through postTagEvent.
     */
    private void bindContent(AroundViewHolder aroundHolder, AroundEntity entity) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        List<AroundEntity.TagsBean> tags = entity.getTags();
        if (tags != null) {
            for (final AroundEntity.TagsBean tag : tags) {
                int start = builder.length();
                builder.append("#").append(tag.getTagname()).append("#");
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        postTagEvent(tag);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getContext().getResources().getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);
                    }
                }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
            }
        }
        if (entity.getContent() != null) {
            builder.append(entity.getContent());
        }
        aroundHolder.contentView.setText(builder);
        aroundHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The comment rows read "uname: content", or "uname 回复 replyuname: content" for a reply; a
     * row tap answers that comment.
     */
    private void bindComments(final AroundViewHolder aroundHolder, AroundEntity entity) {
        final List<AroundEntity.CommentBean> comments = entity.getComments() == null
                ? new ArrayList<AroundEntity.CommentBean>() : entity.getComments();
        aroundHolder.commentcountView.setText(entity.getCommentcount() + "条评论");
        if (comments.size() == 0) {
            aroundHolder.commentListView.setVisibility(View.GONE);
        } else {
            aroundHolder.commentListView.setVisibility(View.VISIBLE);
        }
        aroundHolder.commentListView.setAdapter(new CommentAdapter(comments));
        aroundHolder.commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCommentClicked(aroundHolder, position, view);
            }
        });
    }

    /**
     * The pop bar beside the row: the arrow toggles it, and its three actions like or unlike,
     * comment on the post and share.
     */
    private void bindPop(final AroundViewHolder aroundHolder, final AroundEntity entity) {
        boolean zan = entity.getIsZan() == 1;
        aroundHolder.zanImage.setSelected(zan);
        aroundHolder.zanView.setText((zan ? "已赞" : "赞") + (entity.getZcount() > 0 ? " " + entity.getZcount() : ""));

        aroundHolder.popImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aroundHolder.popupWindow.isShowing()) {
                    aroundHolder.popupWindow.dismiss();
                } else {
                    // Left of the arrow and centred on it vertically.
                    int xoff = -aroundHolder.popupWindow.getWidth() - DisplayUtil.dip2px(4);
                    int yoff = -(aroundHolder.popImage.getHeight() + aroundHolder.popupWindow.getHeight()) / 2;
                    aroundHolder.popupWindow.showAsDropDown(aroundHolder.popImage, xoff, yoff);
                }
            }
        });
        View.OnClickListener zanListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aroundHolder.popupWindow.dismiss();
                if (UserManager.getUser() == null) {
                    toLogin();
                    return;
                }
                doZan(entity);
            }
        };
        aroundHolder.zanView.setOnClickListener(zanListener);
        aroundHolder.zanImage.setOnClickListener(zanListener);

        View.OnClickListener commentListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aroundHolder.popupWindow.dismiss();
                onCommentClicked(aroundHolder, -1, aroundHolder.itemView);
            }
        };
        aroundHolder.commentView.setOnClickListener(commentListener);
        aroundHolder.commentImage.setOnClickListener(commentListener);

        View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aroundHolder.popupWindow.dismiss();
                dealShare(entity);
            }
        };
        aroundHolder.shareView.setOnClickListener(shareListener);
        aroundHolder.shareImage.setOnClickListener(shareListener);
    }

    /**
     * commentIndex is -1 for a comment on the post, else the index of the comment answered. The
     * tapped view's place on screen goes with the event, so the host can scroll it above the
     * keyboard.
     */
    private void onCommentClicked(AroundViewHolder aroundHolder, int commentIndex, View view) {
        if (UserManager.getUser() == null) {
            toLogin();
            return;
        }
        int aroundIndex = aroundHolder.getAdapterPosition();
        if (aroundIndex == RecyclerView.NO_POSITION) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        postCommentEvent(aroundIndex, commentIndex, location[1], view.getHeight());
    }

    /**
     * Posts the comment event of this list; MyAroundListAdapter posts its own type instead.
     */
    protected void postCommentEvent(int aroundIndex, int commentIndex, int y, int height) {
        EventBus.getDefault().post(new RoundCommentEvent(true, aroundIndex, commentIndex, y, height));
    }

    /**
     * Posts the tag event of this list; MyAroundListAdapter posts its own type instead.
     */
    protected void postTagEvent(AroundEntity.TagsBean tag) {
        EventBus.getDefault().post(new RoundTagClickEvent(tag));
    }

    protected void toLogin() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * Likes the post, or takes a like back when it is already liked; then the count is fetched
     * again and the row redrawn. The row is found again by the entity, since the list may have
     * changed while the requests ran.
     */
    private void doZan(final AroundEntity entity) {
        final boolean zan = entity.getIsZan() == 1;
        HttpOnNextListener<Object> onZanListener = new HttpOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                entity.setIsZan(zan ? 0 : 1);
                getZCount(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        String uid = UserManager.getUser().getUid();
        String bidid = String.valueOf(entity.getId());
        if (zan) {
            CancelBidUpApi cancelBidUpApi = new CancelBidUpApi(onZanListener, (RxAppCompatActivity) getContext());
            cancelBidUpApi.setCache(false);
            cancelBidUpApi.setShowProgress(false);
            cancelBidUpApi.setUid(uid);
            cancelBidUpApi.setBidid(bidid);
            HttpManager.getInstance().doHttpDeal(cancelBidUpApi);
        } else {
            DoBidUpApi doBidUpApi = new DoBidUpApi(onZanListener, (RxAppCompatActivity) getContext());
            doBidUpApi.setCache(false);
            doBidUpApi.setShowProgress(false);
            doBidUpApi.setUid(uid);
            doBidUpApi.setBidid(bidid);
            HttpManager.getInstance().doHttpDeal(doBidUpApi);
        }
    }

    private void getZCount(final AroundEntity entity) {
        ZCountApi zCountApi = new ZCountApi(new HttpOnNextListener<Integer>() {
            @Override
            public void onNext(Integer count) {
                entity.setZcount(count);
                int index = AroundListAdapter.this.getData().indexOf(entity);
                if (index >= 0) {
                    AroundListAdapter.this.notifyItemChanged(index);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, (RxAppCompatActivity) getContext());
        zCountApi.setBidid(String.valueOf(entity.getId()));
        HttpManager.getInstance().doHttpDeal(zCountApi);
    }

    private void dealShare(AroundEntity entity) {
        String image = entity.getImages() != null && entity.getImages().size() > 0
                ? entity.getImages().get(0) : getContext().getResources().getString(R.string.logo_url);
        OnekeyShare oks = new OnekeyShare();
        // 标题的内容
        oks.setTitle(entity.getTitle());
        oks.setTitleUrl("http://app.newsapp.example");
        // text是分享文本
        oks.setText(entity.getContent());
        // 图片路径
        oks.setImageUrl(image);
        oks.setUrl("http://app.newsapp.example");
        oks.setSite("福山手机台");
        // 启动分享GUI
        oks.show(getContext());
    }

    /**
     * Square image cells of a post with several images.
     */
    class ImageGridAdapter extends android.widget.BaseAdapter {
        List<String> images;

        ImageGridAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new SquareImageView(getContext());
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.MATCH_PARENT
                ));
                ((ImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            Glide.with(TopNewsApplication.getInstance())
                    .load(images.get(position))
                    .placeholder(R.mipmap.news_placeholder)
                    .centerCrop()
                    .into((ImageView) convertView);
            return convertView;
        }
    }

    /**
     * One text row per comment.
     */
    class CommentAdapter extends android.widget.BaseAdapter {
        List<AroundEntity.CommentBean> comments;

        CommentAdapter(List<AroundEntity.CommentBean> comments) {
            this.comments = comments;
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                TextView textView = new TextView(getContext());
                int padding = DisplayUtil.dip2px(3);
                textView.setPadding(0, padding, 0, padding);
                textView.setTextSize(14);
                textView.setTextColor(getContext().getResources().getColor(R.color.title_text_color));
                convertView = textView;
            }
            AroundEntity.CommentBean comment = comments.get(position);
            String text;
            if (TextUtils.isEmpty(comment.getReplyuname())) {
                text = comment.getUname() + ": " + comment.getContent();
            } else {
                text = comment.getUname() + " 回复 " + comment.getReplyuname() + ": " + comment.getContent();
            }
            ((TextView) convertView).setText(text);
            return convertView;
        }
    }
}
