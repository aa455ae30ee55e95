/*
 * Holds one livelihood question with its answer: the department, the title, the asker's nickname,
 * the question text, a pwd value, the reply, and the entry and reply dates, all kept as Strings. A
 * follow-up question, if there is one, sits in secondInfo. Every field is package-private and has
 * a plain getter and setter that does no checking.
 */
package talratix.com.fushantv.entities;

/**
 * 民生问题详情。secondInfo is the follow-up question and stays null when there is none.
 */
public class LivelihoodDetails {

    String department;

    String title;

    /**
     * A date kept as text; sort or format it only after parsing.
     */
    String entry_date;

    String petname;

    String question;

    /**
     * Stored and returned as given; nothing here transforms it.
     */
    String pwd;

    String reply;

    /**
     * Text like entry_date.
     */
    String reply_date;

    /**
     * Read getSecondInfo with a null check before showing a follow-up.
     */
    SecondInfo secondInfo;

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEntry_date() {
        return entry_date;
    }

    public void setEntry_date(String entry_date) {
        this.entry_date = entry_date;
    }

    public String getPetname() {
        return petname;
    }

    public void setPetname(String petname) {
        this.petname = petname;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReply_date() {
        return reply_date;
    }

    public void setReply_date(String reply_date) {
        this.reply_date = reply_date;
    }

    public SecondInfo getSecondInfo() {
        return secondInfo;
    }

    public void setSecondInfo(SecondInfo secondInfo) {
        this.secondInfo = secondInfo;
    }
}
