/**
 * Stand-in for the Sohu Changyan (Cyan) comment SDK (not served by any registry): one comment.
 */
package com.sohu.cyan.android.sdk.entity;

public class Comment {

    public String content;

    /**
     * The commenter.
     */
    public Passport passport;

    /**
     * Creation time in milliseconds since 1970, as a decimal string.
     */
    public String create_time;
}
