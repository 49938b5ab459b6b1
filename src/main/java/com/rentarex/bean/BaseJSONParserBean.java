package com.rentarex.bean;

import com.obneren.jsonreader.JsonReaderClass;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Subclasses fill themselves from a JSON string through decodeJSON and serialize back with toJson.
 */
@JsonReaderClass
public abstract class BaseJSONParserBean  implements Serializable {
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
