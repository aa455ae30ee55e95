/**
 * Stand-in for the Tencent X5 web view SDK (not served by any registry): answers a page's request
 * for the device location; handed on to android.webkit.GeolocationPermissions.Callback.
 */
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {

    void invoke(String origin, boolean allow, boolean retain);
}
