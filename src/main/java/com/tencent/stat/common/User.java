package com.tencent.stat.common;

/**
 * User an event is reported for.
 */
public class User {

    // 0 on the first event ever on this device, 1 after
    private int userType;

    public User(int userType) {
        this.userType = userType;
    }

    public int getUserType() {
        return userType;
    }
}
