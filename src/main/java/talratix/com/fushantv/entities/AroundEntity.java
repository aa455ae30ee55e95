/*
 * Holds one post from the nearby feed: its author, text, publication time, image list, tags, the
 * comments shown under it, and the comment and like counts together with the current user's like
 * flag. None of the fields has an initial value, so a list that was never set reads as null and
 * must be checked before iterating. The accessors only store values and never keep related fields
 * in step, so a screen that changes a like or adds a comment must update the matching count
 * itself.
 */
package talratix.com.fushantv.entities;

import java.util.List;

/**
 * 身边的帖子。comments holds the comments shown under the post, commentcount and zcount are the
 * comment and like counts, and isZan is 1 when the current user has liked it.
 */
public class AroundEntity {

    /**
     * The post's identifier, kept as text.
     */
    private String id;
    /**
     * The author's user id, separate from the display name in author.
     */
    private String uid;
    private String author;
    private String authorpic;
    private String title;
    private String content;
    private String pubtime;
    /**
     * Image addresses in display order; null when no images were set.
     */
    private List<String> images;
    private List<TagsBean> tags;
    /**
     * May hold fewer entries than commentcount says, because the two are set independently.
     */
    private List<CommentBean> comments;
    /**
     * The total comment count, which is not derived from comments.size().
     */
    private int commentcount;
    /**
     * Like count; nothing here ties it to isZan.
     */
    private int zcount;
    /**
     * An int flag rather than a boolean, so read it as isZan == 1.
     */
    private int isZan;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorpic() {
        return authorpic;
    }

    public void setAuthorpic(String authorpic) {
        this.authorpic = authorpic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getZcount() {
        return zcount;
    }

    /**
     * Stores the value as given; toggling a like needs both this and setIsZan.
     */
    public void setZcount(int zcount) {
        this.zcount = zcount;
    }

    public int getIsZan() {
        return isZan;
    }

    /**
     * Does not touch zcount; the caller adjusts both counts.
     */
    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    /**
     * 评论。replyuid/replyuname name the user this comment answers and are empty for a comment on
     * the post itself.
     */
    public static class CommentBean {

        /**
         * Comment identifier, kept as text.
         */
        private String id;
        private String uid;
        private String uname;
        /**
         * Compare with TextUtils.isEmpty rather than against null alone, so that a comment on the
         * post itself is told apart from a reply.
         */
        private String replyuid;
        private String replyuname;
        private String content;
        /**
         * Publication time, kept as a String, so ordering by it needs parsing first.
         */
        private String pubtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getReplyuid() {
            return replyuid;
        }

        public void setReplyuid(String replyuid) {
            this.replyuid = replyuid;
        }

        public String getReplyuname() {
            return replyuname;
        }

        public void setReplyuname(String replyuname) {
            this.replyuname = replyuname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPubtime() {
            return pubtime;
        }

        public void setPubtime(String pubtime) {
            this.pubtime = pubtime;
        }
    }

    /**
     * 标签
     */
    public static class TagsBean {

        /**
         * Each tag pairs an id with the tagname that is shown.
         */
        private String id;
        private String tagname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTagname() {
            return tagname;
        }

        public void setTagname(String tagname) {
            this.tagname = tagname;
        }
    }
}
