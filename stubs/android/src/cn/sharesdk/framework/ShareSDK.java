/**
 * Stand-in for the ShareSDK share and sign-in SDK (not served by any registry; the QQ/WeChat
 * services are not rebuilt): hands out the sign-in platforms by name.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    /**
     * @param name QQ.NAME or Wechat.NAME
     */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
