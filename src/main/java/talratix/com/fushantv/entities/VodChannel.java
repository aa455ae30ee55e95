package talratix.com.fushantv.entities;

/**
 * 点播栏目。channelid is numeric text; logo is a path relative to the image host.
 */
public class VodChannel {

    String tvname;

    String logo;

    String channelid;

    public String getTvname() {
        return tvname;
    }

    public void setTvname(String tvname) {
        this.tvname = tvname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }
}
