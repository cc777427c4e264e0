/*
 * Turns JSON text or alternating key, value arguments into an Android Bundle. Both builders go
 * through put, so a value gets the same typed entry from either source.
 */
package com.belrozo.ntv.core;

import android.os.Bundle;

import com.belrozo.ntv.util.JsonUtil;

import java.util.Map;

public class BundleUtil {
    /**
     * Converts a JSON object to a Bundle; null when the text does not parse.
     */
    public static Bundle fromJson(String json) {
        Map<String, Object> map = JsonUtil.toMap(json);
        if (map == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            put(bundle, entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    /**
     * Builds a Bundle from key, value pairs; null when the args don't pair up.
     */
    public static Bundle fromArgs(Object... args) {
        // An odd count such as ("level", 2, "x") would leave a key with no value, so the call
        // gives null rather than a partial Bundle.
        if (args == null || args.length % 2 != 0) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (int i = 0; i < args.length; i += 2) {
            // String.valueOf turns a null key into the text "null".
            put(bundle, String.valueOf(args[i]), args[i + 1]);
        }
        return bundle;
    }

    private static void put(Bundle bundle, String key, Object value) {
        // Integer and Long are checked before Number so they keep their exact type; any other
        // number, such as a Double 0.99, is stored as a double.
        if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Number) {
            bundle.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else {
            // Anything else, such as a nested JSON object, is stored as its toString text.
            bundle.putString(key, value == null ? null : value.toString());
        }
    }
}
