/*
 * Describes one live channel: the name it shows, the stream url, and an absolute logo URL. It is
 * Serializable with only String fields, so it can be passed whole between screens.
 */
package talratix.com.fushantv.entities;

import java.io.Serializable;

/**
 * 直播频道。url is the stream address and logo an absolute image URL.
 */
public class LiveChannel implements Serializable {

    /**
     * Public, and also reachable through getName and setName.
     */
    public String name;

    public String url;

    /**
     * Package-private, unlike name and url, so code outside this package reads it only through
     * getLogo.
     */
    String logo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
