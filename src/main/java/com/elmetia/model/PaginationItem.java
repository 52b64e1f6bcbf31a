package com.elmetia.model;

import org.json.JSONObject;

/** One item of a page; subclasses keep a public no-argument constructor (paginations create them by reflection). */
public abstract class PaginationItem {

    public abstract void fromJSON(JSONObject jsonObj, String jsonStr);
}
