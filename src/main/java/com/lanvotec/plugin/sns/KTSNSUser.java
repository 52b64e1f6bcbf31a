/*
 * Holds one profile reported by a plugin, with a getter and a setter per field and nothing derived
 * from another field.
 */
package com.lanvotec.plugin.sns;

/**
 * A user profile from a plugin. gender: 1 male, 2 otherwise.
 */
public class KTSNSUser {

    private String snsType;
    /**
     * Two avatar URLs are kept, a normal one and a large one, and each stays null until its own
     * setter is called.
     */
    private String avatarUrl;
    private String largeAvatarUrl;
    /**
     * nickname and screenName are separate fields, and neither falls back to the other.
     */
    private String nickname;
    private String screenName;
    private String city;
    private String userId;
    /**
     * gender is 0 until setGender is called, which is outside the 1 and 2 of the class comment.
     */
    private int gender;

    public String getSnsType() {
        return snsType;
    }

    public void setSnsType(String snsType) {
        this.snsType = snsType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getLargeAvatarUrl() {
        return largeAvatarUrl;
    }

    public void setLargeAvatarUrl(String largeAvatarUrl) {
        this.largeAvatarUrl = largeAvatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
