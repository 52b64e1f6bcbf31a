/*
 * Parses a page of reward items plus a message id, signature and redeem code, and checks the
 * signature against the items. Both verify methods join the items as typeId%3Dvalue pairs
 * separated by %26. They prefix other values and the result of SdkConfig.c(), hash the text with
 * HashUtils.hash, and compare it with the parsed signature ignoring case. fromJSON must run first
 * so that items and signature are set.
 */
package com.elmetia.pagination;

import com.lanvotec.util.KTLog;
import com.lanvotec.util.HashUtils;
import com.elmetia.core.SdkConfig;
import com.elmetia.open.KTRewardItem;
import com.elmetia.model.PaginationBase;
import com.elmetia.model.PaginationItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameRewardsPagination extends PaginationBase {
    public String msgId;
    public String signature;
    public String redeemCode;

    public GameRewardsPagination(String jsonKey, Class myclass) {
        super(jsonKey, myclass);
    }

    @Override
    public void fromJSON(JSONObject jsonObj, String jsonStr) {
        super.fromJSON(jsonObj, jsonStr);
        this.msgId     = jsonObj.optString("msg_id");
        this.signature     = jsonObj.optString("signature");
        this.redeemCode     = jsonObj.optString("redeem_code");
        JSONArray contentArray = jsonObj.optJSONArray(this.jsonKey);
        int len = contentArray == null ? 0 : contentArray.length();
        this.items = new ArrayList<PaginationItem>();
        for (int i = 0; i < len; i++) {
            if (null != this.itemClass && PaginationItem.class.isAssignableFrom(this.itemClass)) {
                try {
                    PaginationItem item = (PaginationItem) this.itemClass.newInstance();
                    item.fromJSON(contentArray.optJSONObject(i), jsonStr);
                    this.items.add(item);
                } catch (InstantiationException e) {
                    KTLog.d("KTGameRewardsPagination", "", e);
                } catch (IllegalAccessException e) {
                    KTLog.d("KTGameRewardsPagination", "", e);
                }
            }
        }
    }

    /**
     * The msgId argument is prepended, not the msgId field. For example, items (1,"10") and
     * (2,"5") with msgId "m7" give "m71%3D10%262%3D5" before the SdkConfig.c() prefix is added.
     * With no items only msgId remains. Every item must be a KTRewardItem.
     */
    public boolean verifyMsgSignature(String msgId) {

        ArrayList<PaginationItem> contents = getItems();
        String longString = "";
        boolean first = true;
        for (PaginationItem item : contents) {
            longString += (first ? "" : "%26") + ((KTRewardItem) item).getTypeId() + "%3D" + ((KTRewardItem) item).getValue();
            first = false;
        }
        longString = msgId + longString;

        String secret = SdkConfig.c();
        String sign = HashUtils.hash(secret + longString);

        return sign.equalsIgnoreCase(signature);
    }

    /**
     * Hashes SdkConfig.c(), the timestamp's decimal text, redeemCode and the item pairs in that
     * order, with no message id.
     */
    public boolean verifyTimestampSignature(long timestamp) {

        ArrayList<PaginationItem> contents = getItems();
        String longString = "";
        boolean first = true;
        for (PaginationItem item : contents) {
            longString += (first ? "" : "%26") + ((KTRewardItem) item).getTypeId() + "%3D" + ((KTRewardItem) item).getValue();
            first = false;
        }
        String secret = SdkConfig.c();
        String sign = HashUtils.hash(secret + timestamp + redeemCode + longString);

        return sign.equalsIgnoreCase(signature);
    }
}
