/*
 * Describes one sub-channel of a town or street: its name, a numeric id kept as text, and a logo
 * path relative to the news host. It is Serializable, and every field is a String, so a whole
 * instance can travel in an Intent or Bundle.
 */
package talratix.com.fushantv.entities;

import java.io.Serializable;

/**
 * 镇街子频道。channelid is numeric text; logo is a path relative to the news host.
 */
public class ChildrenChannel implements Serializable {

    /**
     * Public as well as having accessors; both ways reach the same field.
     */
    public String channelname;

    /**
     * Numeric but stored as text, so parse it before any numeric comparison.
     */
    String channelid;

    String logo;

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
