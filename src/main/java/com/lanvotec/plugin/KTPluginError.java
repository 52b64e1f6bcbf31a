package com.lanvotec.plugin;

import android.content.Context;

/**
 * An error handed to a plugin callback: a numeric code and localized texts.
 */
public class KTPluginError {

    private int code;
    private String description;
    private String failureReason;
    private String recoverySuggestion;

    /**
     * The texts come already localized; the context is not kept.
     */
    public KTPluginError(int code, String description, String failureReason, String recoverySuggestion,
                         Context context) {
        this.code = code;
        this.description = description;
        this.failureReason = failureReason;
        this.recoverySuggestion = recoverySuggestion;
    }

    /**
     * 11003: a required parameter of the answer is missing. The text is the application's string
     * resource requiredParamsMissed.
     */
    public static KTPluginError requiredPramsMissedError(Context context) {
        int id = context.getResources().getIdentifier("requiredParamsMissed", "string", context.getPackageName());
        String description = context.getString(id);
        return new KTPluginError(11003, description, description, "", context);
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public String getRecoverySuggestion() {
        return recoverySuggestion;
    }
}
