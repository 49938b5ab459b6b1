package com.rentarex.bean;

import com.obneren.jsonreader.JsonReaderClass;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Subclasses fill themselves from a JSON string through decodeJSON and serialize back with toJson.
 * They are the app's beans (BaseBean), so list adapters take them beside their other rows.
 */
@JsonReaderClass
public abstract class BaseJSONParserBean extends com.base.bean.BaseBean implements Serializable {
    private static final long serialVersionUID = 5842948907846221459L;

    public abstract void decodeJSON(String json) throws Exception;

    /**
     * Gson serializes this object's instance fields by reflection; static and transient fields are
     * left out.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }
}
