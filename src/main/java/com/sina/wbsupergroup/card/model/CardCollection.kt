/*
 * Parses a card's JSON into a title, description, rule, follow state, object id and a button
 * model, after the base class reads its shared fields.
 */
package com.sina.wbsupergroup.card.model

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson
import com.sina.weibo.wcff.exception.WeiboParseException

import org.json.JSONObject

class CardCollection : PageCardInfo {
    var mTitle: String? = null

    var desc: String? = null
    var rule: String? = null
    var followed = 0
    var objectId: String? = null
    var needFollow = 0
    var buttonJson: CommonButtonJson? = null

    constructor() : super()

    @Throws(WeiboParseException::class)
    constructor(jsonObj: JSONObject) : super(jsonObj)

    @Throws(WeiboParseException::class)
    constructor(jsonStr: String)
            : super(jsonStr)

    @Throws(WeiboParseException::class)
    override fun initFromJsonObject(jsonObj: JSONObject): PageCardInfo {
        super.initFromJsonObject(jsonObj)
        mTitle = jsonObj.optString("title")
        desc = jsonObj.optString("desc")
        rule = jsonObj.optString("rule")
        followed = jsonObj.optInt("followed")
        objectId = jsonObj.optString("obj_id")

        // Unlike the other ints, need_follow defaults to 1 when missing.
        needFollow = jsonObj.optInt("need_follow", 1)

        // The button model is built even when the JSON has no button object, and receives null in
        // that case.
        buttonJson = CommonButtonJson(jsonObj.optJSONObject("button"))

        return this
    }

}
