/*
 * Parses a page of game messages from JSON and tracks the id of the last message seen, falling
 * back to the first parsed item's id when the server gives none.
 */
package com.elmetia.pagination;

import android.text.TextUtils;

import com.lanvotec.util.KTLog;
import com.elmetia.model.MessageItem;
import com.elmetia.model.PaginationBase;
import com.elmetia.model.PaginationItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameInformPagination extends PaginationBase {

    public String lastMsgId;

    public GameInformPagination(String jsonKey, Class myclass) {
        super(jsonKey, myclass);
    }

    @Override
    public void fromJSON(JSONObject jsonObj, String jsonStr) {
        super.fromJSON(jsonObj, jsonStr);
        this.lastMsgId     = jsonObj.optString("last_msg_id");
        JSONArray contentArray = jsonObj.optJSONArray(this.jsonKey);
        int len = contentArray == null ? 0 : contentArray.length();
        // Items are rebuilt from scratch on each parse, and an itemClass that is not a
        // PaginationItem yields an empty list.
        this.items = new ArrayList<PaginationItem>();
        for (int i = 0; i < len; i++) {
            if (null != this.itemClass && PaginationItem.class.isAssignableFrom(this.itemClass)) {
                try {
                    PaginationItem item = (PaginationItem) this.itemClass.newInstance();
                    item.fromJSON(contentArray.optJSONObject(i), jsonStr);
                    this.items.add(item);
                    // Only the element at index 0 can supply the fallback, and only when
                    // last_msg_id was missing, empty or "0". If that element failed to
                    // instantiate, no fallback is set. The cast requires itemClass to produce
                    // MessageItem instances.
                    if(i == 0 && (TextUtils.isEmpty(this.lastMsgId) || "0".equals(this.lastMsgId))) {
                        this.lastMsgId = ((MessageItem) item).messageId;
                    }
                } catch (InstantiationException e) {
                    KTLog.d("KTGameInformPagination", "", e);
                } catch (IllegalAccessException e) {
                    KTLog.d("KTGameInformPagination", "", e);
                }
            }
        }
    }
}
