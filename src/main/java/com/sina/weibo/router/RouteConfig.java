/*
 * Maps a path, scheme or uri string to a class name, with "*" as a catch-all entry.
 */
package com.sina.weibo.router;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RouteConfig {

    public static final String DEFAULT_SCHEME = "default";
    public static final String ALL_MAPPING_PATH = "*";

    private Map<String, String> mappings;

    public RouteConfig() {
        mappings = new HashMap<>();
    }

    public String getClassName(String pathSchemeOrUri) {
        String className = mappings.get(pathSchemeOrUri);

        // A missing or empty mapping falls back to "*"; if that is absent too, null is returned.
        // With only "*" -> X stored, getClassName("a") gives X.
        if (TextUtils.isEmpty(className)) {
            className = mappings.get(ALL_MAPPING_PATH);
        }

        return className;
    }

    public void putMappings(Map<String, String> mappings) {
        this.mappings.putAll(mappings);
    }

}
