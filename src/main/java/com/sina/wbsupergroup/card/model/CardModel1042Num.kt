/*
 * Holds one numeric item's title, desc and desc1. A missing key reads as an empty string, and a
 * null JSON object leaves all three null.
 */
package com.sina.wbsupergroup.card.model

import com.sina.weibo.wcff.model.JsonDataObject
import org.json.JSONObject

class CardModel1042Num:JsonDataObject {
    var title:String?=null
    var desc:String?=null
    var desc1:String?=null
    override fun initFromJsonObject(jsonObject: JSONObject?): JsonDataObject? {
        title=jsonObject?.optString("title")
        desc=jsonObject?.optString("desc")
        desc1=jsonObject?.optString("desc1")
        return this
    }
    constructor() : super()
    constructor(jsonString: String?) : super(jsonString)
    constructor(jsonObject: JSONObject?) : super(jsonObject)
}
