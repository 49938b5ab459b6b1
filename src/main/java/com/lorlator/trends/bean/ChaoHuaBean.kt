/*
 * Holds one entry parsed from a JSON object, and WeiboCardBean uses it for both the "chaohua" and
 * the "topics" entries. decodeJSON fills name from "url_ori", id from "object_id" and link from
 * "_link".
 */
package com.lorlator.trends.bean

import com.obneren.jsonreader.JsonReaderField
import com.rentarex.bean.BaseJSONParserBean

import org.json.JSONException
import org.json.JSONObject

class ChaoHuaBean : BaseJSONParserBean() {
    @JvmField
    @JsonReaderField
    var name = ""

    @JvmField
    @JsonReaderField
    var id = ""

    @JvmField
    @JsonReaderField
    var link = ""

    @Throws(JSONException::class)
    override fun decodeJSON(json: String?) {
        if (json != null) {
            val jsonObject = JSONObject(json)
            name = jsonObject.optString("url_ori")
            id = jsonObject.optString("object_id")
            link = jsonObject.optString("_link")
        }
    }
}
