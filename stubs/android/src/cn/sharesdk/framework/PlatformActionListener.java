/**
 * Stand-in for the ShareSDK share and sign-in SDK (not served by any registry): outcome of a
 * platform action. The callbacks come on a worker thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
