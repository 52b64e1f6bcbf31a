/*
 * Holds one leaderboard entry read from JSON by fromJSON, and toUser turns it into a public KTUser
 * by copying all seven fields one for one. optString and optInt give empty text and 0 for absent
 * keys rather than throwing, so a partial entry still parses.
 */
package com.elmetia.model;

import com.elmetia.open.KTUser;

import org.json.JSONObject;

public class RankedUserItem extends PaginationItem {

    public String  userId;
    public String  nickname;
    public String  avatar;
    public int     rank;
    public String  score;
    public String  scoreTag;
    public long    originScore;

    public RankedUserItem() {
    }

    @Override
    public void fromJSON(JSONObject jsonObj, String jsonStr) {
        // A null object returns here, leaving every field at its Java default of null or 0.
        if (jsonObj == null) {
            return;
        }
        this.userId      = jsonObj.optString("user_id");
        this.nickname    = jsonObj.optString("nickname");
        this.avatar      = jsonObj.optString("avatar");
        this.rank        = jsonObj.optInt("rank");
        this.score       = jsonObj.optString("score");
        this.scoreTag    = jsonObj.optString("score_tag");
        this.originScore = jsonObj.optLong("origin_score");
    }

    public KTUser toUser() {
        KTUser u = new KTUser();
        u.setUserId(this.userId);
        u.setNickname(this.nickname);
        u.setAvatar(this.avatar);
        u.setRank(this.rank);
        u.setScore(this.score);
        u.setScoreTag(this.scoreTag);
        u.setOriginScore(this.originScore);
        return u;
    }
}
