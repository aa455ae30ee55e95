/**
 * Stand-in for the ShareSDK share and sign-in SDK (not served by any registry): WeChat sign-in
 * failed because the WeChat app is not installed.
 */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
