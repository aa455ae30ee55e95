/**
 * Stand-in for the Tencent X5 web view SDK (not served by any registry): progress and location
 * prompt callbacks of a {@link WebView}; the system web view's callbacks are handed on to these.
 */
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * A page asks for the device location; answer through callback (no answer means denied).
     */
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
    }
}
