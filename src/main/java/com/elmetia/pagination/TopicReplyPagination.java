/*
 * Parses a page of topic replies from JSON, keeping the topic id beside the reply items built from
 * the array under jsonKey.
 */
package com.elmetia.pagination;

import com.lanvotec.util.KTLog;
import com.elmetia.model.PaginationBase;
import com.elmetia.model.PaginationItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicReplyPagination extends PaginationBase {

	public String topicId;
	
	public TopicReplyPagination(String jsonKey, Class myclass) {
		super(jsonKey, myclass);
	}

	@Override
	public void fromJSON(JSONObject jsonObj, String jsonStr) {
		super.fromJSON(jsonObj, jsonStr);
		// A missing topic_id becomes an empty string.
		this.topicId     = jsonObj.optString("topic_id");
		
		JSONArray topicReplyArray = jsonObj.optJSONArray(this.jsonKey);
		int len = topicReplyArray == null ? 0 : topicReplyArray.length();
		// The list is rebuilt on each parse. Elements whose item class is missing, is not a
		// PaginationItem, or fails to instantiate are dropped, and failures are only logged.
		this.items = new ArrayList<PaginationItem>();
		for (int i = 0; i < len; i++) {
			if (null != this.itemClass && PaginationItem.class.isAssignableFrom(this.itemClass)) {
				try {
					PaginationItem item = (PaginationItem) this.itemClass.newInstance();
					item.fromJSON(topicReplyArray.optJSONObject(i), jsonStr);
					this.items.add(item);
				} catch (InstantiationException e) {
					KTLog.d("KTTopicReplyPagination", "", e);
				} catch (IllegalAccessException e) {
					KTLog.d("KTTopicReplyPagination", "", e);
				}
			}
		}
	}
}
