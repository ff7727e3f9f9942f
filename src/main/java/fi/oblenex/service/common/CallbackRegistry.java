/*
 * Keeps one Callback per tag in a static map and runs it later on the main thread. setCallback
 * registers a callback, or removes it when given null. scheduleCallback looks the tag up, logs and
 * returns when nothing is set, and otherwise posts the call through Util's main handler, where any
 * throwable is logged instead of propagating.
 */
package fi.oblenex.service.common;

import java.util.HashMap;
import java.util.Map;

public class CallbackRegistry {
    private static final String TAG = "b";
    private static Map<String, Callback> callbacks = new HashMap<>();

    public static void setCallback(String tag, Callback callback) {
        if (callback != null) {
            callbacks.put(tag, callback);
        } else {
            callbacks.remove(tag);
        }
    }

    public static void scheduleCallback(String tag) {
        // The callback is looked up when scheduling, so replacing it afterwards does not change a
        // call already posted.
        final Callback callback = callbacks.get(tag);
        if (callback == null) {
            Util.log(TAG, "No callback set for " + tag);
            return;
        }

        Util.log(TAG, "Scheduling callback for " + tag);
        Util.getMainHandler().post(() -> invokeCallback(callback));
    }

    private static void invokeCallback(Callback callback) {
        try {
            callback.call();
        } catch (Throwable t) {
            Util.log(TAG, "Unhandled exception received: " + t.getMessage(), t);
        }
    }
}
