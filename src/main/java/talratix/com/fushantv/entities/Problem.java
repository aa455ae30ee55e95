package talratix.com.fushantv.entities;

/**
 * 我的民生问题, kept as the ext JSON of an "ms" favourite. pubtime is "yyyy-MM-dd HH:mm:ss".
 */
public class Problem {

    String title;

    String department;

    String pubtime;

    String id;

    /**
     * The favourite record's id, which cancelling the favourite sends.
     */
    String favor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFavor() {
        return favor;
    }

    public void setFavor(String favor) {
        this.favor = favor;
    }
}
