package talratix.com.fushantv.entities;

/**
 * 启动页广告。path is relative to R.string.image_url; targetid is the URL opened on a tap.
 */
public class AdvEntity {

    String path;

    String targetid;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }
}
