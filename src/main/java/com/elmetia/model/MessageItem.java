/*
 * Holds one message's id and text, read from a JSON object by fromJSON; a null object leaves both
 * fields null.
 */
package com.elmetia.model;

import org.json.JSONObject;

public class MessageItem extends PaginationItem {

    public String messageId;
    public String content;

    public MessageItem() {
    }

    @Override
    public void fromJSON(JSONObject jsonObj, String jsonStr) {
        if (jsonObj == null) {
            return;
        }
        this.messageId = jsonObj.optString("msg_id");
        this.content   = jsonObj.optString("content");
    }
}
