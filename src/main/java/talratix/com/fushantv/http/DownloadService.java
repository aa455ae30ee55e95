/*
 * Downloads an update APK in the background and shows its progress in a notification. If the file
 * is signed like the running app, it launches the system installer. onStartCommand reads the URL
 * and expected size from the intent and starts a worker thread. That thread streams the response
 * into a fixed cache file and reports to downloadHandler with message 0 (percent in arg1), 1
 * (done) or 2 (failed). The handler updates notification 101 and clears the downloading flag. The
 * "updating" preferences are cleared before the installer starts and again when the service is
 * destroyed.
 */
package talratix.com.fushantv.http;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.TopNewsApplication;

public class DownloadService extends Service {

    /**
     * Every download writes to this same path, replacing any earlier file.
     */
    final String CACHE_FILE_PATH = TopNewsApplication.getCachePath() + "/FuShanShouJiTai.apk";
    File file;
    private NotificationManager mNotificationManager;
    Notification mNotification;
    long totalSize;
    /**
     * Set in onStartCommand and cleared by the handler on message 1 or 2, so a second start
     * command during a download does not open a second thread.
     */
    boolean downloading = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        getSharedPreferences("updating", MODE_PRIVATE).edit().clear().commit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Intents without a non-empty updateUrl are ignored. totalSize falls back to 0 when the
        // extra is absent.
        if (intent != null && intent.getStringExtra("updateUrl") != null && intent.getStringExtra("updateUrl").length() > 0) {
            totalSize = intent.getLongExtra("totalSize", 0);//文件总大小
            // Runs before the downloading check, so each valid start command re-posts the
            // notification at 0%.
            setupNotification(0);
            if (!downloading) {
                downloading = true;
                downFile(intent.getStringExtra("updateUrl"));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the service, so
     * notification, Toast and install calls run there rather than on the worker thread.
     */
    Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    setupNotification(msg.arg1);
                    break;
                case 1:
                    downloading = false;
                    setupNotification(100);
                    // Cancelling after a one-second delay leaves the 100% notification visible
                    // briefly.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mNotificationManager.cancel(101);
                        }
                    }, 1000);
                    // Installs only when the downloaded archive's signatures equal the running
                    // package's; any other result shows the error Toast.
                    if (hasSameSignature(file)) {
                        installApk();
                    } else {
                        Toast.makeText(DownloadService.this, "下载更新出错", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:
                    downloading = false;
                    mNotificationManager.cancel(101);
                    Toast.makeText(DownloadService.this, "下载更新出错", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * 后台开启线程下载apk
     *
     * @param httpUrl
     */
    private void downFile(final String httpUrl) {
        Log.i(">>>>>>>>>>>>>>", "启动下载线程");
        Thread modRecThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection HttpCon = null;
                FileOutputStream out = null;
                try {
                    URL url = new URL(httpUrl);
                    HttpCon = (HttpURLConnection) url.openConnection();
                    HttpCon.setRequestMethod("GET");
                    HttpCon.setConnectTimeout(10000);//设置连接限制时间
                    int responseCode = HttpCon.getResponseCode();
                    // Any status other than 200 is turned into an IOException so it takes the same
                    // path as network errors and sends message 2.
                    if (responseCode == 200) {//连接成功
                        InputStream input = HttpCon.getInputStream();//获取
                        if (input != null) {
                            file = new File(CACHE_FILE_PATH);
                            out = new FileOutputStream(file);
                            byte[] b = new byte[1024];
                            int len;
                            long count = 0;
                            int progress = 0;
                            while ((len = input.read(b)) != -1) {
                                count += len;
                                out.write(b, 0, len);
                                // Progress is posted only when the new percent is more than 3
                                // above the last posted one. For example, with totalSize
                                // 1,000,000, the first post comes at 40,000 bytes (4%), and the
                                // next at 80,000 bytes (8%).
                                if ((int) (100.0 * count / totalSize) > progress + 3) {
                                    progress = (int) (100.0 * count / totalSize);
                                    Message msg = downloadHandler.obtainMessage(0);
                                    msg.arg1 = (int) (100.0 * count / totalSize);
                                    msg.sendToTarget();
                                }
                            }
                            out.close();//关闭资源
                            out.flush();
                        }
                        input.close();
                    } else {
                        throw new IOException("HTTP " + responseCode);
                    }
                    System.out.println("已经下载完成");
                    downloadHandler.sendEmptyMessage(1);
                } catch (MalformedURLException e) {
                    downloadHandler.sendEmptyMessage(2);
                    e.printStackTrace();
                } catch (IOException e) {
                    downloadHandler.sendEmptyMessage(2);
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (HttpCon != null) {
                        HttpCon.disconnect();
                    }
                }
            }
        });
        modRecThread.start();
    }

    /**
     * Returns false if the file is missing, the archive cannot be parsed, it carries no
     * signatures, or the own package lookup fails. Arrays.equals compares the two signature arrays
     * element by element and in order.
     */
    private boolean hasSameSignature(File apk) {
        if (apk == null || !apk.exists()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装apk
     */
    private void installApk() {
        // stopSelf below leads to onDestroy, which clears the same preferences a second time.
        getSharedPreferences("updating", MODE_PRIVATE).edit().clear().commit();//清空更新文件记录
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
        // context, not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
        stopSelf();
    }

    /**
     * Each call builds a fresh notification and posts it under id 101, replacing the previous one.
     * Below 100 it is ongoing and cannot be swiped away; at 100 it becomes auto-cancelling and
     * dismissible. The title and bar both show the given percent.
     */
    private void setupNotification(int progress) {/*设置通知栏*/
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        if (progress < 100) {
            builder.setAutoCancel(false);
            builder.setOngoing(true);
        } else {
            builder.setAutoCancel(true);
            builder.setOngoing(false);
        }
        builder.setShowWhen(false);
        builder.setContentTitle("下载中..." + progress + "%");
        builder.setProgress(100, progress, false);
        mNotification = builder.build();
        mNotificationManager.notify(101, mNotification);
    }
}
