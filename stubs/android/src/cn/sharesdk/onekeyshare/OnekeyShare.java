/**
 * Stand-in for the ShareSDK one-key share screen (not served by any registry; the share targets
 * are not rebuilt): keeps what is to be shared and, on show, logs it and confirms with a toast.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String site;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "share " + title + " | " + text + " | " + url + " | " + titleUrl
                + " | " + imageUrl + " | " + site);
        Toast.makeText(context, "已分享", Toast.LENGTH_SHORT).show();
    }
}
