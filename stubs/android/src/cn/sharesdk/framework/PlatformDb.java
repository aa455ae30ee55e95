/**
 * Stand-in for the ShareSDK share and sign-in SDK (not served by any registry): the signed-in
 * account of a platform, filled in by Platform.showUser.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    String token;
    String userGender;
    String userIcon;
    String userId;
    String userName;

    public String getToken() {
        return token;
    }

    /**
     * @return "m" or "f"
     */
    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
