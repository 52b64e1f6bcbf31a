/*
 * Holds the paging data of one page: the JSON key and item class it was built with, the item list,
 * the cursors and the total and count. fromJSON reads only the cursors and counts, so items stays
 * empty unless other code adds to it. getDisplayCount counts that list, so it can differ from
 * count.
 */
package com.elmetia.model;

import java.util.ArrayList;

import org.json.JSONObject;

public class PaginationBase {

    public String  jsonKey;
    public Class   itemClass;
    public ArrayList<PaginationItem> items = new ArrayList<PaginationItem>();
    public String  nextCursor;
    public String  previousCursor;
    public int     total;
    public int     count;

    public PaginationBase(String jsonKey, Class myclass) {
        this.jsonKey = jsonKey;
        this.itemClass = myclass;
    }

    public void fromJSON(JSONObject jsonObj, String jsonStr) {
        if (jsonObj == null) {
            return;
        }
        this.nextCursor     = jsonObj.optString("next_cursor");
        this.previousCursor = jsonObj.optString("previous_cursor");
        this.total          = jsonObj.optInt("total");
        this.count          = jsonObj.optInt("count");
    }

    public ArrayList<PaginationItem> getItems() {
        return this.items;
    }

    public int getDisplayCount() {
        return this.items.size();
    }
}
