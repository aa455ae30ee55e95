/**
 * Stand-in for the Sohu Changyan (Cyan) comment SDK (not served by any registry): the comment
 * topic of an article.
 */
package com.sohu.cyan.android.sdk.http.response;

public class TopicLoadResp {

    public long topic_id;

    /**
     * Number of comments on the topic.
     */
    public int cmt_sum;
}
