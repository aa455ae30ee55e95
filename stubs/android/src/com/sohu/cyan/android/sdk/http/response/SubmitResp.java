/**
 * Stand-in for the Sohu Changyan (Cyan) comment SDK (not served by any registry): answer to a
 * submitted comment (the app reads nothing from it).
 */
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {
}
