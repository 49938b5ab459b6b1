package com.base.util;

import android.content.Context;

import java.io.Serializable;

/**
 * Objects kept on disk under a name (SerializeTool does the work).
 */
public class ObjectCache {

    public static Serializable read(Context context, Class<? extends Serializable> type, String name) {
        return SerializeTool.read(context, type, name);
    }

    public static void save(Context context, Serializable data, String name) {
        SerializeTool.keep(context, data, name);
    }
}
