/**
 * Stand-in for the Alibaba feedback SDK (not served by any registry): answer to the unread reply
 * count request.
 */
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {

    void onSuccess(int count);

    void onError(int code, String info);
}
