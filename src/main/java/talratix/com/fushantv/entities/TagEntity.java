/*
 * Pairs a tag's id, like the one BidListApi sends in tags, with the name shown to the user.
 */
package talratix.com.fushantv.entities;

/**
 * 身边发布可选的标签。
 */
public class TagEntity {

    String id;

    String tagname;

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
