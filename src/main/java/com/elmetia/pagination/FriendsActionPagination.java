/*
 * Parses a page of friend-action items from JSON, along with the require count, request id and
 * target user id, and reports how many rows to display.
 */
package com.elmetia.pagination;

import com.lanvotec.util.KTLog;
import com.elmetia.model.PaginationBase;
import com.elmetia.model.PaginationItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendsActionPagination extends PaginationBase {

    public int requireCount;
    public String requestId;
    public String targetUserId;

    public FriendsActionPagination(String jsonKey, Class myclass) {
        super(jsonKey, myclass);
    }

    @Override
    public int getDisplayCount() {

        // When count is an exact multiple of requireCount, one extra row is reported beyond the
        // parsed items. For example, requireCount 10 with count 20 and 8 items gives 9, while
        // count 15 gives 8. The zero check avoids a division by zero in the modulo, and with
        // requireCount 0 the result is just the item count.
        return this.requireCount != 0 && this.count % this.requireCount == 0 ? this.items.size() + 1 : this.items.size();
    }

    @Override
    public void fromJSON(JSONObject jsonObj, String jsonStr) {
        super.fromJSON(jsonObj, jsonStr);
        this.requireCount     = jsonObj.optInt("require_count");
        this.requestId = jsonObj.optString("request_id");
        this.targetUserId = jsonObj.optString("target_user_id");
        JSONArray gameArray = jsonObj.optJSONArray(this.jsonKey);
        int len = gameArray == null ? 0 : gameArray.length();
        this.items = new ArrayList<PaginationItem>();
        for (int i = 0; i < len; i++) {
            if (null != this.itemClass && PaginationItem.class.isAssignableFrom(this.itemClass)) {
                try {
                    PaginationItem item = (PaginationItem) this.itemClass.newInstance();
                    item.fromJSON(gameArray.optJSONObject(i), jsonStr);
                    this.items.add(item);
                } catch (InstantiationException e) {
                    KTLog.d("KTFriendsActionPagination", "", e);
                } catch (IllegalAccessException e) {
                    KTLog.d("KTFriendsActionPagination", "", e);
                }
            }
        }
    }
}
