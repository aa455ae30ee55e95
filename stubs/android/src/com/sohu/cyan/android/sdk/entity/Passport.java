/**
 * Stand-in for the Sohu Changyan (Cyan) comment SDK (not served by any registry): the user who
 * wrote a comment.
 */
package com.sohu.cyan.android.sdk.entity;

public class Passport {

    public String img_url;

    public String nickname;
}
