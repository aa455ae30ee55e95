package talratix.com.fushantv.entities;

/**
 * 收藏记录。id is the record itself (used to cancel it), favorid the favoured item, and ext the
 * JSON the client stored with it (a NewList or a Problem, by type).
 */
public class ShouCangList {

    String id;

    String favortitle;

    String favorid;

    String uid;

    String type;

    String ext;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFavortitle() {
        return favortitle;
    }

    public void setFavortitle(String favortitle) {
        this.favortitle = favortitle;
    }

    public String getFavorid() {
        return favorid;
    }

    public void setFavorid(String favorid) {
        this.favorid = favorid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
