/**
 * Stand-in for the Sohu Changyan (Cyan) comment SDK (not served by any registry): the comments
 * of a topic, in the order the server lists them.
 */
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.List;

public class TopicCommentsResp {

    public List<Comment> comments;
}
