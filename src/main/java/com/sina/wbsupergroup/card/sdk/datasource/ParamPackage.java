/*
 * Wraps a string-keyed map of arbitrary values; put replaces an existing value and get returns
 * null for an unknown key.
 */
package com.sina.wbsupergroup.card.sdk.datasource;

import java.util.HashMap;

public class ParamPackage{
    HashMap<String, Object> params;

    public ParamPackage(){
        this.params = new HashMap<>();
    }

    public Object get(String key){
        return params.get(key);
    }

    public void put(String key, Object value){
        params.put(key, value);
    }
}
