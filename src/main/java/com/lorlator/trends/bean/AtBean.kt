/*
 * Holds one mention parsed from a JSON object: decodeJSON copies its "screen_name" and "_link"
 * strings into the two fields, and leaves both fields untouched when given null.
 */
package com.lorlator.trends.bean

import com.obneren.jsonreader.JsonReaderField
import com.rentarex.bean.BaseJSONParserBean

import org.json.JSONException
import org.json.JSONObject

class AtBean : BaseJSONParserBean() {
    @JvmField
    @JsonReaderField
    var screen_name = ""

    @JvmField
    @JsonReaderField
    var link = ""

    @Throws(JSONException::class)
    override fun decodeJSON(json: String?) {
        if (json != null) {
            // Text that is not a JSON object makes this constructor throw JSONException.
            val jsonObject = JSONObject(json)
            screen_name = jsonObject.optString("screen_name")
            link = jsonObject.optString("_link")
        }
    }
}
