package com.privotec.ttplugins.ttpcore.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class TTPUtils {

    /**
     * Adds the second object's keys to the first and returns it; a null object counts as empty.
     * Where both hold a key, keepFirst keeps the first's value, else the second's is taken.
     */
    public static JSONObject mergeJsons(JSONObject first, JSONObject second, boolean keepFirst) {
        JSONObject merged = first != null ? first : new JSONObject();
        if (second == null) {
            return merged;
        }
        Iterator<String> keys = second.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!keepFirst || !merged.has(key)) {
                try {
                    merged.put(key, second.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return merged;
    }
}
