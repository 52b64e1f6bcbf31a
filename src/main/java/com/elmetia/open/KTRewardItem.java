/*
 * Holds one reward read from JSON, a type id and a value, both kept as text. A null object leaves
 * both null, and only getters are public, so the reward cannot be changed afterwards.
 */
package com.elmetia.open;

import com.elmetia.model.PaginationItem;

import org.json.JSONObject;

public class KTRewardItem extends PaginationItem {

    private String typeId;
    private String value;

    public KTRewardItem() {
    }

    @Override
    public void fromJSON(JSONObject jsonObj, String jsonStr) {
        if (jsonObj == null) {
            return;
        }
        this.typeId = jsonObj.optString("type_id");
        this.value  = jsonObj.optString("value");
    }

    public String getTypeId() {
        return typeId;
    }

    public String getValue() {
        return value;
    }
}
