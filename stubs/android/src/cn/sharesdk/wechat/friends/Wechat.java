/**
 * Stand-in for the ShareSDK share and sign-in SDK (not served by any registry): the WeChat
 * platform.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
