/*
 * Holds one account's tokens and ids, all kept as text with a getter and a setter each and no
 * checks. KTSNSUtils writes each field under a preference key of the same name.
 */
package com.lanvotec.plugin.sns;

/**
 * A signed-in account of a plugin, as KTSNSUtils keeps it.
 */
public class KTSNSAccount {

    /**
     * When accessToken is null, saving writes no key for it, because putString with null acts as
     * remove; loadAccount then reports that no account is saved.
     */
    private String accessToken;
    private String snsId;
    private String userId;
    private String accessTokenSecret;
    private String refreshToken;
    private String tokenExitTime;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSnsId() {
        return snsId;
    }

    public void setSnsId(String snsId) {
        this.snsId = snsId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessTokenSecret() {
        return accessTokenSecret;
    }

    public void setAccessTokenSecret(String accessTokenSecret) {
        this.accessTokenSecret = accessTokenSecret;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenExitTime() {
        return tokenExitTime;
    }

    public void setTokenExitTime(String tokenExitTime) {
        this.tokenExitTime = tokenExitTime;
    }
}
