/*
 * Holds one row of a question list as the server sends it: the numeric id, the title, the
 * department answering it, the publish time, and whether it is private or answered.
 */
package talratix.com.fushantv.entities;

/**
 * 民生问题列表项。pwd is null for a public question; reply is 1 once it is answered.
 */
public class StripTwo {

    int id;

    String title;

    String pwd;

    /**
     * An int, so when the value is missing it reads as 0, the same as not answered.
     */
    int reply;

    String department;

    String pubtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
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
}
