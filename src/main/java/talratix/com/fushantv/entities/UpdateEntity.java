/*
 * Carries the server's answer to a version check: the newest version, where to download the
 * package, how large it is and the text describing the changes.
 */
package talratix.com.fushantv.entities;

/**
 * 版本更新信息。version is an integer as text; size is the apk length in bytes.
 */
public class UpdateEntity {

    String version;

    String url;

    /**
     * A long, so sizes past the int range still fit. It stays 0 when the server leaves it out.
     */
    long size;

    String content;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
