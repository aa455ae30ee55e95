package talratix.com.fushantv.entities;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表项, also passed whole between screens and stored as the ext JSON of a news favourite.
 * type and channleMore are set on the client only: type 1 or 2 shows the item as a video row,
 * channleMore names the channel tab a "more" link switches to.
 */
public class NewList implements Serializable {

    String newsId;

    String title;

    String abs;

    String author;

    String pubDate;

    String linkUrl;

    String guideImage;

    String guideImage2;

    String guideImage3;

    String guideImage4;

    /**
     * The list screens keep only items whose newsType is 10000, 50000 or 60000.
     */
    int newsType;

    String channelId;

    /**
     * Favourite state from the server; after loading the favourites list it holds the record id.
     */
    String favor;

    String content;

    String content2;

    String content3;

    String content4;

    String content5;

    String content6;

    int type;

    String channleMore;

    /**
     * Builds a fresh list on every call. Only the first three guide images are gathered;
     * guideImage4 is never included.
     */
    public List<String> getGuideImages() {
        List<String> images = new ArrayList<>();
        // Empty or null images are skipped, so size() counts the images a row can really show.
        if(!TextUtils.isEmpty(guideImage))
            images.add(guideImage);
        if(!TextUtils.isEmpty(guideImage2))
            images.add(guideImage2);
        if(!TextUtils.isEmpty(guideImage3))
            images.add(guideImage3);

        // May return an empty list, never null.
        return images;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAbs() {
        return abs;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getGuideImage() {
        return guideImage;
    }

    public void setGuideImage(String guideImage) {
        this.guideImage = guideImage;
    }

    public String getGuideImage2() {
        return guideImage2;
    }

    public void setGuideImage2(String guideImage2) {
        this.guideImage2 = guideImage2;
    }

    public String getGuideImage3() {
        return guideImage3;
    }

    public void setGuideImage3(String guideImage3) {
        this.guideImage3 = guideImage3;
    }

    public String getGuideImage4() {
        return guideImage4;
    }

    public void setGuideImage4(String guideImage4) {
        this.guideImage4 = guideImage4;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getFavor() {
        return favor;
    }

    public void setFavor(String favor) {
        this.favor = favor;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getContent3() {
        return content3;
    }

    public void setContent3(String content3) {
        this.content3 = content3;
    }

    public String getContent4() {
        return content4;
    }

    public void setContent4(String content4) {
        this.content4 = content4;
    }

    public String getContent5() {
        return content5;
    }

    public void setContent5(String content5) {
        this.content5 = content5;
    }

    public String getContent6() {
        return content6;
    }

    public void setContent6(String content6) {
        this.content6 = content6;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChannleMore() {
        return channleMore;
    }

    public void setChannleMore(String channleMore) {
        this.channleMore = channleMore;
    }
}
