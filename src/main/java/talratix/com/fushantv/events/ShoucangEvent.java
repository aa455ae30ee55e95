/*
 * Groups three values: a shoucangID string, a newsId string and an int position. The strings stay
 * null and position stays zero until their setters run.
 */
package talratix.com.fushantv.events;

public class ShoucangEvent {

    String shoucangID;
    int position;
    String newsId;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getShoucangID() {
        return shoucangID;
    }

    public void setShoucangID(String shoucangID) {
        this.shoucangID = shoucangID;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
