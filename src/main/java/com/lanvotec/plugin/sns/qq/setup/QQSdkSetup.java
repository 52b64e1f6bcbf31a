/*
 * Fills the static int fields of four nested classes with resource ids from the host application,
 * one pass per resource type. initSdk must run before any code reads these fields, because until
 * then every id is 0. Calling it again simply looks all the ids up afresh.
 */
package com.lanvotec.plugin.sns.qq.setup;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

/**
 * Resource ids of the QQ plugin. The plugin ships without an R class of its own, so initSdk looks
 * each id up in the host application by the field's name: strings.pluginName is the string
 * resource "pluginName", and so on. A resource the host lacks gives 0.
 */
public class QQSdkSetup {

    /**
     * These are the string ids. Adding a public static int field here is enough to have it looked
     * up, as long as the host defines a string resource of exactly that name.
     */
    public static class strings {
        public static int pluginName;
        public static int category;
        public static int version;
        public static int imageType;
        public static int imagePathType;
        public static int localizedName;
        public static int genderMale;
        public static int disabledActions;
        public static int requestFailed;
        public static int accessDeniedDescription;
        public static int accessDeniedSuggestion;
        public static int sdcardUnavailable;
        public static int sdcardSuggestion;
        public static int appIdMissingDescription;
        public static int appIdMissingReason;
        public static int appIdSuggestion;
        public static int testAppIdDescription;
        public static int testAppIdReason;
        public static int assistActivityMissingDescription;
        public static int assistActivityMissingReason;
        public static int assistActivitySuggestion;
        public static int authActivityMissingDescription;
        public static int authActivityMissingReason;
        public static int authActivitySuggestion;
        public static int permissionMissingDescription;
        public static int permissionMissingReason;
        public static int permissionSuggestion;
        public static int appNameMissingDescription;
        public static int appNameMissingReason;
        public static int appNameSuggestion;
        public static int ssoUnsupportedDescription;
        public static int ssoUnsupportedReason;
        public static int ssoUnsupportedSuggestion;
        public static int networkUnavailableDescription;
        public static int networkUnavailableReason;
        public static int networkSuggestion;
    }

    /**
     * The name of a nested class does not matter, but the type that initSdk passes to fill for it
     * must match the resource type, such as "integer" here.
     */
    public static class integers {
        public static int priority;
    }

    public static class drawables {
        public static int icon;
    }

    public static class arrays {
        public static int shareableTargets;
    }

    public static void initSdk(Context context) {
        fill(context, strings.class, "string");
        fill(context, integers.class, "integer");
        fill(context, drawables.class, "drawable");
        fill(context, arrays.class, "array");
    }

    /**
     * getFields returns only public fields, so a field declared without public is skipped and
     * stays 0.
     */
    private static void fill(Context context, Class<?> ids, String type) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // Each field's own name is used as the resource name, so renaming a field changes which
        // resource it receives.
        for (Field field : ids.getFields()) {
            try {
                // The null target works only because every field is static. A field whose type is
                // not int makes setInt throw IllegalArgumentException, and the catch below does
                // not handle that.
                field.setInt(null, resources.getIdentifier(field.getName(), type, packageName));
            } catch (IllegalAccessException e) {
                // public static fields: cannot happen
                throw new IllegalStateException(e);
            }
        }
    }
}
