package talratix.com.fushantv.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * 新闻频道, stored in NEWS_CHANNEL_ENTITY with channelid as the _id key (see NewsChannelEntityDao).
 * show marks a channel the user keeps in the tab bar, order is its place there, and guideid is
 * set for channels listed by guide instead of by channel id.
 */
@Entity
public class NewsChannelEntity {

    private String channelname;

    @Id
    private Long channelid;

    private Boolean show;

    private Integer order;

    private String guideid;

    public NewsChannelEntity(String channelname, Long channelid, Boolean show, Integer order,
                             String guideid) {
        this.channelname = channelname;
        this.channelid = channelid;
        this.show = show;
        this.order = order;
        this.guideid = guideid;
    }

    @Keep
    public NewsChannelEntity(String channelname, Long channelid) {
        this.channelname = channelname;
        this.channelid = channelid;
    }

    @Keep
    public NewsChannelEntity(String channelname, String guideid) {
        this.channelname = channelname;
        this.guideid = guideid;
    }

    public NewsChannelEntity() {
    }

    public String getChannelname() {
        return this.channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public Long getChannelid() {
        return this.channelid;
    }

    public void setChannelid(Long channelid) {
        this.channelid = channelid;
    }

    public Boolean getShow() {
        return this.show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public Integer getOrder() {
        return this.order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getGuideid() {
        return this.guideid;
    }

    public void setGuideid(String guideid) {
        this.guideid = guideid;
    }
}
