/*
 * Holds a String map in a Serializable wrapper so it can be put in a Bundle. It starts as an empty
 * HashMap; setMap stores the given map by reference, so the holder serializes only if that map
 * does.
 */
package cn.com.galvevio.sports.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A string map that travels in a Bundle as a Serializable.
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map = new HashMap<>();

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
