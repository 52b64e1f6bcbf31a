/*
 * Holds one ranked user and offers only getters and setters; RankedUserItem.toUser fills every
 * field from a parsed leaderboard entry.
 */
package com.elmetia.open;

public class KTUser {

    private String  userId;
    private String  nickname;
    private String  avatar;
    /**
     * rank is 0 when the entry had no rank key.
     */
    private int     rank;
    /**
     * score and scoreTag stay text as the JSON gives them; originScore is the one numeric score
     * and is read with optLong.
     */
    private String  score;
    private String  scoreTag;
    private long    originScore;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreTag() {
        return scoreTag;
    }

    public void setScoreTag(String scoreTag) {
        this.scoreTag = scoreTag;
    }

    public long getOriginScore() {
        return originScore;
    }

    public void setOriginScore(long originScore) {
        this.originScore = originScore;
    }
}
