package com.belrozo.ntv.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonUtil {
    /**
     * Converts a JSON object to a map; JSON null becomes null. Returns null when the text does
     * not parse as an object.
     */
    public static Map<String, Object> toMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = object.get(key);
                map.put(key, value == JSONObject.NULL ? null : value);
            }
            return map;
        } catch (Exception e) {
            Logger.error("JsonUtil", "toMap parseError: %s", json);
            return null;
        }
    }
}
