/*
 * Parses one page of a friends leaderboard from JSON and converts it to a KTLeaderboardPaginator.
 * fromJSON must run first: it fills the leaderboard header, the caller's own rank and score, the
 * paging cursors and the item list. toPaginator then copies those fields across and turns each
 * parsed item into a KTUser. Both methods share the inherited items, cursor and total fields.
 */
package com.elmetia.pagination;

import com.lanvotec.util.KTLog;
import com.elmetia.open.KTLeaderboardPaginator;
import com.elmetia.open.KTUser;
import com.elmetia.model.PaginationBase;
import com.elmetia.model.PaginationItem;
import com.elmetia.model.RankedUserItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendLeaderboardPagination extends PaginationBase {

    public String  leaderboardId;
    public String  leaderboardName;
    public String  leaderboardIcon;
    public int     myRank;
    public String  myScore;
    public String  myScoreTag;
    public long    myOriginScore;
    public String  periodicalSummaryId;

    public FriendLeaderboardPagination(String jsonKey, Class myclass) {
        super(jsonKey, myclass);
    }

    /**
     * Every element of items is cast to RankedUserItem, so the item class given to the constructor
     * must produce RankedUserItem instances, or this throws ClassCastException. itemCount equals
     * the number of converted users, which is the size of the parsed list.
     */
    public KTLeaderboardPaginator toPaginator() {

        KTLeaderboardPaginator p = new KTLeaderboardPaginator();

        p.setLeaderboardIcon(this.leaderboardIcon);
        p.setLeaderboardId(this.leaderboardId);
        p.setLeaderboardName(this.leaderboardName);
        p.setNextCursor(this.nextCursor);
        p.setPreviousCursor(this.previousCursor);
        p.setTotal(this.total);
        p.setMyRank(this.myRank);
        p.setMyScore(this.myScore);
        p.setMyScoreTag(this.myScoreTag);
        p.setMyOriginScore(this.myOriginScore);
        p.setPeriodicalSummaryId(this.periodicalSummaryId);

        ArrayList<KTUser> users = new ArrayList<KTUser>();
        for (PaginationItem mode: items) {
            users.add(((RankedUserItem) mode).toUser());
        }
        p.setItemCount(users.size());
        p.setUsers(users);

        return p;
    }

    @Override
    public void fromJSON(JSONObject jsonObj, String jsonStr) {
        super.fromJSON(jsonObj, jsonStr);

        // With a null object only the superclass parse runs, and every field here keeps its
        // previous value.
        if (jsonObj == null) {
            return;
        }
        // The opt getters turn missing keys into empty strings and zeros rather than null.
        this.leaderboardId      = jsonObj.optString("leaderboard_id");
        this.leaderboardName    = jsonObj.optString("leaderboard_name");
        this.leaderboardIcon    = jsonObj.optString("leaderboard_icon");
        this.previousCursor     = jsonObj.optString("previous_cursor_str");
        this.nextCursor         = jsonObj.optString("next_cursor_str");
        this.total              = jsonObj.optInt("total");
        this.myRank             = jsonObj.optInt("my_rank");
        this.myScore            = jsonObj.optString("my_score");
        this.myScoreTag         = jsonObj.optString("my_score_tag");
        this.myOriginScore      = jsonObj.optLong("my_origin_score");
        this.periodicalSummaryId = jsonObj.optString("periodical_summary_id");

        JSONArray gameArray = jsonObj.optJSONArray(this.jsonKey);
        int len = gameArray == null ? 0 : gameArray.length();
        // A fresh list replaces the old one on every parse. Elements are kept only when itemClass
        // names a PaginationItem type. If instantiation fails, the element is logged and skipped,
        // so items can be shorter than the JSON array.
        this.items = new ArrayList<PaginationItem>();
        for (int i = 0; i < len; i++) {
            if (null != this.itemClass && PaginationItem.class.isAssignableFrom(this.itemClass)) {
                try {
                    PaginationItem item = (PaginationItem) this.itemClass.newInstance();
                    item.fromJSON(gameArray.optJSONObject(i), jsonStr);
                    this.items.add(item);
                } catch (InstantiationException e) {
                    KTLog.d("KTFriendLeaderboardPagination", "", e);
                } catch (IllegalAccessException e) {
                    KTLog.d("KTFriendLeaderboardPagination", "", e);
                }
            }
        }
    }
}
