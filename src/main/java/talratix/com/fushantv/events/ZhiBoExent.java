/*
 * Carries a channel switch on the player screen: the channel's position in its list, the address
 * to play and the name to show.
 */
package talratix.com.fushantv.events;

/**
 * 播放页切换频道
 */
public class ZhiBoExent {
    /**
     * Stays 0, the first channel, until setPosition is called.
     */
    int position;
    String videoUrl;
    String name;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
