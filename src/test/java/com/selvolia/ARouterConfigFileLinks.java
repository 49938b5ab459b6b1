/*
 * Supplies a route table through three private init maps: one link mapped to a fragment class, no
 * activity routes, and one link mapped to a method written as class name, dollar sign and method
 * name. When the method route runs, open records the context's package and the id in the static
 * opened field, so a test can see what the route did.
 */
package com.selvolia;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Route table read by ARouterNativePageTest, in the form ARouterProvider.readConfigFile loads (ARouterConfigFile + name). */
public class ARouterConfigFileLinks {
    static String opened;

    private Map uriInit() {
        Map<String, String> map = new HashMap<>();
        map.put("sinasports://test.fragment", "androidx.fragment.app.Fragment");
        return map;
    }

    private Map activityInit() {
        return new HashMap<>();
    }

    private Map methodInit() {
        Map<String, String> map = new HashMap<>();
        map.put("sinasports://test.method", "com.selvolia.ARouterConfigFileLinks$open");
        return map;
    }

    public void open(Context context, String id) {
        opened = context.getPackageName() + ":" + id;
    }
}
