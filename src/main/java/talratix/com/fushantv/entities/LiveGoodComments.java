/*
 * Holds four strings for one record, info_id, liuyan, username and pubtime, all set by the single
 * constructor and each readable or replaceable through its own getter and setter.
 */
package talratix.com.fushantv.entities;

public class LiveGoodComments {

    String info_id;

    String liuyan;

    String username;

    /**
     * Kept as raw text; nothing here parses or checks its format, so any ordering by time has to
     * be done by callers.
     */
    String pubtime;

    public LiveGoodComments(String info_id, String liuyan, String username, String pubtime) {
        this.info_id = info_id;
        this.liuyan = liuyan;
        this.username = username;
        this.pubtime = pubtime;
    }

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public String getLiuyan() {
        return liuyan;
    }

    public void setLiuyan(String liuyan) {
        this.liuyan = liuyan;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }
}
