package talratix.com.fushantv.entities;

import java.io.Serializable;

/**
 * 推送消息。type "news" carries the news id in id; extraNews is filled on the client with the
 * fetched news, and stays null when that fetch failed.
 */
public class PushMessage implements Serializable {

    String type;

    String id;

    String title;

    String summary;

    NewList extraNews;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public NewList getExtraNews() {
        return extraNews;
    }

    public void setExtraNews(NewList extraNews) {
        this.extraNews = extraNews;
    }
}
