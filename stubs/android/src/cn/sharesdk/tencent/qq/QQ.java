/**
 * Stand-in for the ShareSDK share and sign-in SDK (not served by any registry): the QQ platform.
 */
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
