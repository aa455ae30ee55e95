/*
 * Receives push-service callbacks and turns them into notifications. onReceiveMessageData checks
 * the "push" preferences switch, parses the payload into the pushMessage field and raises msgid.
 * For a "news" message it fetches the news detail with a blocking GET and then posts a
 * notification whose tap opens MainActivity with NewsDetailActivity on top, carrying pushMessage.
 * onReceiveClientId saves the client id in the same preferences and reports it to the server,
 * adding the user id when someone is logged in. pushMessage and manger are set in
 * onReceiveMessageData before the notify path reads them, so that call order is required.
 */
package talratix.com.fushantv.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import talratix.com.fushantv.R;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.entities.PushMessage;
import talratix.com.fushantv.ui.main.activities.MainActivity;
import talratix.com.fushantv.ui.news.activity.NewsDetailActivity;
import talratix.com.fushantv.ui.user.datamanager.UserManager;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执<br>
 */
public class IntentService extends GTIntentService {
    /**
     * Raised once per accepted message and used as both the notification id and the PendingIntent
     * request code. It starts at 0, so the first message gets id 1 within this instance.
     */
    int msgid = 0;
    /**
     * Base of the bind request; clientid, and uid when available, are appended as a query string.
     */
    final String BIND_CLIENTID_URL = "2131689529Push/bindClientid";
    final String NEWS_URL = "2131689529/News/getNewsInfo";
    /**
     * Holds the latest parsed message; each new message overwrites it before the notification for
     * it is built.
     */
    PushMessage pushMessage;
    /**
     * 接收服务进程 pid
     *
     * @param context 上下文
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.w("IntentService", ">>>>>>>>>>>>>>>onReceiveServicePid");
    }



    private NotificationManager manger;

    /**
     * 接收透传消息
     *
     * @param context 上下文
     * @param msg     个推透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.w("IntentService", ">>>>>>>>>>>>>>>onReceiveMessageData:" + msg.getPayload());
        SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        // If the key was never written, getBoolean returns true, so notifications are shown by
        // default.
        boolean isPushOn = sp.getBoolean("push_on_off", true);
        if (!isPushOn) {
            return;
        }

        // new String(byte[]) decodes the payload with the platform default charset.
        String msgInfo = new String(msg.getPayload());
        Gson gson = new Gson();
        pushMessage = gson.fromJson(msgInfo, PushMessage.class);
        msgid++;
        manger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only messages of type "news" go on; for any other type no notification is posted here.
        if (pushMessage.getType().equals("news")) {
            getNewsById(pushMessage.getId()); //带新闻类的push，需获取新闻详情
        }

    }

    /**
     * Runs on the calling thread and blocks on network I/O. For id "42" it requests NEWS_URL +
     * "?newsid=42".
     */
    private void getNewsById(String id) {

        // Stays empty when the request or the read fails, which the finally block tests.
        String result = new String();
        HttpURLConnection urlConn = null;
        try {
            URL url = new URL(NEWS_URL + "?newsid=" + id);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestMethod("GET");
            urlConn.setDoInput(true);
            urlConn.setUseCaches(false);
            urlConn.setConnectTimeout(10000);//设置连接超时为10秒
            urlConn.setInstanceFollowRedirects(false);
            urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConn.connect();

            InputStream inputStream = urlConn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            // Lines are joined with no separator, which leaves a JSON body intact.
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            inputStream.close();
            reader.close();
            urlConn.disconnect();
        } catch (Exception e) {
            // The exception is only printed, and control still reaches the finally block.
            e.printStackTrace();
        } finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
            // The news detail is attached only when a body with data was read; the notification is
            // posted either way.
            if (!TextUtils.isEmpty(result)) {
                JsonObject jsonObj = new JsonParser().parse(result).getAsJsonObject();
                Gson gson = new Gson();
                NewList newsList = gson.fromJson(jsonObj.get("data"), NewList.class);
                if (newsList != null) {
                    // favor is cleared to an empty string before the news item is attached to the
                    // message.
                    newsList.setFavor("");
                    pushMessage.setExtraNews(newsList);
                }
            }
            simpleNotify(pushMessage.getTitle(), pushMessage.getSummary(), msgid);
        }
    }

    /**
     * cid 接收
     *
     * @param context 上下文
     * @param cid     新的cid
     */
    @Override
    public void onReceiveClientId(Context context, String cid) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + cid);
        SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        // commit writes synchronously, so the id is stored before the bind request starts.
        sp.edit().putString("clientid", cid).commit();
        bindClientIdFirstTime(cid);
    }

    private void bindClientIdFirstTime(String cid) {
        String result = new String();
        HttpURLConnection urlConn = null;
        try {
            URL url;
            // With a logged-in user and cid "abc", uid "7", the query becomes
            // "?clientid=abc&uid=7"; without a user only clientid is sent.
            if (UserManager.getUser() != null) {
                url = new URL(BIND_CLIENTID_URL + "?clientid=" + cid + "&uid=" + UserManager.getUser().getUid());
            } else {
                url = new URL(BIND_CLIENTID_URL + "?clientid=" + cid);
            }
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestMethod("GET");
            urlConn.setDoInput(true);
            urlConn.setUseCaches(false);
            urlConn.setConnectTimeout(10000);//设置连接超时为10秒
            urlConn.setInstanceFollowRedirects(false);
            urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConn.connect();

            InputStream inputStream = urlConn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            inputStream.close();
            reader.close();
            urlConn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
            if (!TextUtils.isEmpty(result)) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObj = parser.parse(result).getAsJsonObject();
                // getAsInt is called on status; if status is missing, get returns null and this
                // throws.
                jsonObj.get("status").getAsInt();
            }
        }
    }

    /**
     * cid 离线上线通知
     *
     * @param context 上下文
     * @param offLine 是否离线
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean offLine) {
    }

    /**
     * 各种事件处理回执
     *
     * @param context 上下文
     * @param cmdMsg  回执信息
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMsg) {
        Log.w("IntentService", ">>>>>>>>>>>>>>>onReceiveCommandResult:" + cmdMsg);
    }

    /**
     * Reads manger, so onReceiveMessageData must have set it first. With auto-cancel and
     * DEFAULT_ALL, the notification closes on tap and uses the default sound, vibration and
     * lights.
     */
    private void simpleNotify(String title, String content, int id) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.push_small);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.push);
        builder.setLargeIcon(bitmap);
        // The notification id as request code gives each notification its own PendingIntent,
        // so each one opens its own pushMessage.
        builder.setContentIntent(PendingIntent.getActivities(this, id, makeIntentStack(this),
                PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        manger.notify(id, notification);
    }

    private Intent[] makeIntentStack(Context context) {
        Intent[] intents = new Intent[2];
        // makeRestartActivityTask puts MainActivity at the root of a fresh task, so Back from the
        // news detail returns to MainActivity.
        intents[0] = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
        intents[1] = new Intent(context, NewsDetailActivity.class);
        // putExtra compiles here only because PushMessage is Parcelable or Serializable;
        // NewsDetailActivity reads it under the key "push".
        intents[1].putExtra("push", pushMessage);
        return intents;
    }
}
