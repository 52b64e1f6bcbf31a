package com.lanvotec.plugin;

/**
 * Hands a plugin's result to its caller's callback.
 */
public class KTPluginExecutor {

    public interface Callback {
        void onExecutionSuccess(Object result);

        void onExecutionFailure(KTPluginError error);
    }

    /** Does nothing for a null callback. */
    public static void dispatchExecutionSuccess(Callback callback, Object result) {
        if (callback != null) {
            callback.onExecutionSuccess(result);
        }
    }

    /** Does nothing for a null callback. */
    public static void dispatchExecutionFailure(Callback callback, KTPluginError error) {
        if (callback != null) {
            callback.onExecutionFailure(error);
        }
    }
}
