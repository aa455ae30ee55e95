/*
 * Bundles eleven public fields and no methods, so every value is read and written directly on the
 * instance.
 */
package talratix.com.fushantv.entities;

public class SecondInfo {

    public String username;

    public String title;

    public String department;

    public String question;

    public String reply;

    public String reply_date;

    public int commentCount;

    public String entry_date;

    public int secret;

    public String pwd;

    public String petname;
}
