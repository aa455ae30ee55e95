/**
 * Stand-in for the ShareSDK share and sign-in SDK (not served by any registry; the QQ/WeChat
 * services are not rebuilt). showUser signs in with a local identity of this device for the
 * platform, so the app's login and binding code runs: the same user id each time, e.g.
 * "qq_local_user" for QQ.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Locale;

import cn.sharesdk.tencent.qq.QQ;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;
    private volatile PlatformDb db = new PlatformDb();

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Signs in and reports the account through onComplete(ACTION_USER_INFOR) on a worker thread.
     *
     * @param account ignored: the local identity is always used
     */
    public void showUser(String account) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String key = name.toLowerCase(Locale.US);
                PlatformDb signedIn = new PlatformDb();
                signedIn.userId = key + "_local_user";
                signedIn.userName = QQ.NAME.equals(name) ? "QQ用户" : "微信用户";
                signedIn.userGender = "m";
                signedIn.userIcon = "";
                signedIn.token = key + "_local_token";
                db = signedIn;

                HashMap<String, Object> res = new HashMap<>();
                res.put("nickname", signedIn.userName);
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        }, "ShareSDK-" + name).start();
    }

    /**
     * Forgets the signed-in account.
     */
    public void removeAccount(boolean removeCookie) {
        db = new PlatformDb();
    }

    public PlatformDb getDb() {
        return db;
    }
}
