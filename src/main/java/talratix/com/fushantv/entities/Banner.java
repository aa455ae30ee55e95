/*
 * Carries the data for one item as a plain holder: text fields, ordering numbers, tag, image and
 * linked-item arrays, and several guideImage strings. The all-arguments constructor sets every
 * field at once, and matching accessors then read or replace them one at a time. The fields are
 * package-private, so classes in the same package can also touch them directly. The guide image
 * list is the only derived value, and it is rebuilt from the single guideImage fields on each
 * call.
 */
package talratix.com.fushantv.entities;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Banner {

    String newsId;

    String title;

    /**
     * Boxed Integer, unlike newsType, so it may be null; unboxing it into an int without a check
     * throws NullPointerException.
     */
    Integer order;

    int newsType;

    String source;

    String pubDate;

    String subTitle;

    long listOrder;

    String author;

    String abs;

    String linkUrl;

    String[] tags;

    String guideImage;

    String guideImage2;

    String guideImage3;

    String guideImage4;

    String orgAuthor;

    String orgTitle;

    String channelId;

    String editor;

    String[] imgs;

    String[] linkNews;

    int id;

    String favor;

    /**
     * Builds a fresh list on every call, so callers may add to or clear it without touching this
     * object. It examines guideImage, guideImage2 and guideImage3 in that order and keeps each one
     * only when it is non-null and non-empty. With guideImage "a", guideImage2 "" and guideImage3
     * null the result is ["a"]; with all three empty it is an empty list, not null.
     */
    public List<String> getGuideImages() {
        List<String> images = new ArrayList<>();
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so neither reaches
        // the list; a string of spaces is not empty and is kept.
        if(!TextUtils.isEmpty(guideImage))
            images.add(guideImage);
        if(!TextUtils.isEmpty(guideImage2))
            images.add(guideImage2);
        if(!TextUtils.isEmpty(guideImage3))
            images.add(guideImage3);

        return images;
    }

    /**
     * Takes every field by position, and long runs of neighbouring parameters share the type
     * String, so swapping two arguments still compiles and shows up only as wrong data.
     */
    public Banner(String newsId, String title, Integer order, int newsType,
                  String source, String pubDate, String subTitle,
                  long listOrder, String author, String abs, String linkUrl,
                  String[] tags, String guideImage, String guideImage2, String guideImage3,
                  String guideImage4, String orgAuthor, String orgTitle, String channelId,
                  String editor, String[] imgs, String[] linkNews, int id, String favor) {
        this.newsId = newsId;
        this.title = title;
        this.order = order;
        this.newsType = newsType;
        this.source = source;
        this.pubDate = pubDate;
        this.subTitle = subTitle;
        this.listOrder = listOrder;
        this.author = author;
        this.abs = abs;
        this.linkUrl = linkUrl;
        // The three arrays (tags here, imgs and linkNews below) are stored by reference and not
        // copied, and their getters hand back that same array, so a change made through either
        // side is visible to the other.
        this.tags = tags;
        this.guideImage = guideImage;
        this.guideImage2 = guideImage2;
        this.guideImage3 = guideImage3;
        this.guideImage4 = guideImage4;
        this.orgAuthor = orgAuthor;
        this.orgTitle = orgTitle;
        this.channelId = channelId;
        this.editor = editor;
        this.imgs = imgs;
        this.linkNews = linkNews;
        this.id = id;
        this.favor = favor;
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

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public long getListOrder() {
        return listOrder;
    }

    public void setListOrder(long listOrder) {
        this.listOrder = listOrder;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAbs() {
        return abs;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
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

    public String getOrgAuthor() {
        return orgAuthor;
    }

    public void setOrgAuthor(String orgAuthor) {
        this.orgAuthor = orgAuthor;
    }

    public String getOrgTitle() {
        return orgTitle;
    }

    public void setOrgTitle(String orgTitle) {
        this.orgTitle = orgTitle;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String[] getImgs() {
        return imgs;
    }

    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }

    public String[] getLinkNews() {
        return linkNews;
    }

    public void setLinkNews(String[] linkNews) {
        this.linkNews = linkNews;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFavor() {
        return favor;
    }

    public void setFavor(String favor) {
        this.favor = favor;
    }
}
