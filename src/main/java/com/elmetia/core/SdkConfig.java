package com.elmetia.core;

public class SdkConfig {

    /** The app secret; the community SDK's start sets it. */
    public static String appSecret;

    public static String c() {
        return appSecret;
    }
}
