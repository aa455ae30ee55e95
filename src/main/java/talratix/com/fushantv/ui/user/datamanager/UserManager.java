package talratix.com.fushantv.ui.user.datamanager;

import android.content.Context;

import com.google.gson.Gson;

import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.UpdateUserEntity;
import talratix.com.fushantv.entities.UserEntity;

/**
 * The signed-in user. It is kept in memory and, as Gson JSON, in the "user" preferences, so the
 * login survives a restart; the stored copy is read on the first getUser of the running
 * Application (a new Application instance, as in tests, reads it again). All methods are
 * synchronized because the push service reads the user on its own thread.
 */
public class UserManager {

    private static final String PREFS_NAME = "user";
    private static final String KEY_USER = "user";

    private static UserEntity user;
    /**
     * The Application whose stored user is in {@link #user}, null before the first read.
     */
    private static TopNewsApplication loadedFor;

    /**
     * 当前登录用户，未登录时为null
     */
    public static synchronized UserEntity getUser() {
        if (loadedFor != TopNewsApplication.getInstance()) {
            user = null;
            String json = TopNewsApplication.getInstance()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(KEY_USER, null);
            if (json != null) {
                user = new Gson().fromJson(json, UserEntity.class);
            }
            loadedFor = TopNewsApplication.getInstance();
        }
        return user;
    }

    /**
     * Stores the user and makes it the current one.
     */
    public static synchronized void saveUser(Context context, UserEntity userEntity) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_USER, new Gson().toJson(userEntity)).commit();
        user = userEntity;
        loadedFor = TopNewsApplication.getInstance();
    }

    /**
     * 退出登录
     */
    public static synchronized void deleteUser() {
        TopNewsApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().clear().commit();
        user = null;
        loadedFor = TopNewsApplication.getInstance();
    }

    /**
     * The new phone number becomes the account; nothing happens when nobody is signed in.
     */
    public static synchronized void updateUInfoTel(Context context, String tel) {
        UserEntity current = getUser();
        if (current != null) {
            current.setAccount(tel);
            saveUser(context, current);
        }
    }

    /**
     * Takes over the nickname, picture and sex the server returned after a change. A nickname or
     * picture it leaves out (null) keeps the stored one.
     */
    public static synchronized void updateUInfo(Context context, UpdateUserEntity updateUserEntity) {
        UserEntity current = getUser();
        if (current != null) {
            if (updateUserEntity.getNickname() != null) {
                current.setNickname(updateUserEntity.getNickname());
            }
            if (updateUserEntity.getPic() != null) {
                current.setPic(updateUserEntity.getPic());
            }
            current.setSex(updateUserEntity.getSex());
            saveUser(context, current);
        }
    }
}
