/*
 * Parses a card's JSON into box styling values (background color, corner radius, margins, padding)
 * and a list of picture-and-text items. initFromJsonObject lets the base class read its shared
 * fields first, then fills this class's fields and returns itself.
 */
package com.sina.wbsupergroup.card.model

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo
import com.sina.wbsupergroup.sdk.log.ActionLog
import com.sina.weibo.wcff.exception.WeiboParseException

import org.json.JSONObject

class Card1052 : PageCardInfo {

    var bgColor: String? = null
    var radius = 0
    var marginTop = 0
    var marginBottom = 0
    var marginLeft = 0
    var marginRight = 0
    var paddingTop = 0
    var paddingBottom = 0
    var paddingLeft = 0
    var paddingRight = 0

    /**
     * Null when the JSON has no items array; empty when the array is present but holds no objects.
     */
    var items: MutableList<Card1052Item>? = null


    constructor() : super()

    @Throws(WeiboParseException::class)
    constructor(jsonObj: JSONObject) : super(jsonObj)

    @Throws(WeiboParseException::class)
    constructor(jsonStr: String)
            : super(jsonStr)

    @Throws(WeiboParseException::class)
    override fun initFromJsonObject(jsonObj: JSONObject): PageCardInfo {
        super.initFromJsonObject(jsonObj)
        // Missing keys fall back to org.json defaults: an empty string for optString and 0 for
        // optInt.
        bgColor = jsonObj.optString("bg_color")
        radius = jsonObj.optInt("radius")
        marginTop = jsonObj.optInt("margin_top")
        marginBottom = jsonObj.optInt("margin_bottom")
        marginLeft = jsonObj.optInt("margin_left")
        marginRight = jsonObj.optInt("margin_right")
        paddingTop = jsonObj.optInt("padding_top")
        paddingBottom = jsonObj.optInt("padding_bottom")
        paddingLeft = jsonObj.optInt("padding_left")
        paddingRight = jsonObj.optInt("padding_right")

        val itemsJsonArray = jsonObj.optJSONArray("items")
        if (itemsJsonArray != null) {
            items = mutableListOf()
            for (i in 0 until itemsJsonArray.length()) {
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                val itemJsonObj = itemsJsonArray.optJSONObject(i) ?: continue
                val pic = itemJsonObj.optString("pic")
                val picWidth = itemJsonObj.optInt("pic_width")
                val picHeight = itemJsonObj.optInt("pic_height")
                val text = itemJsonObj.optString("text")
                val textSize = itemJsonObj.optInt("text_size")
                val textColor = itemJsonObj.optString("text_color")
                val picTextSpacing = itemJsonObj.optInt("pic_text_spacing")
                val scheme = itemJsonObj.optString("scheme")

                val actionLogJson = itemJsonObj.optJSONObject("act_log")
                // ActionLog is built only when act_log is an object; otherwise the item carries
                // null.
                val actionLog = if (actionLogJson == null) {
                    null
                } else {
                    ActionLog(actionLogJson)
                }

                val item = Card1052Item(
                    pic, picWidth,
                    picHeight, text,
                    textSize, textColor,
                    picTextSpacing, scheme,
                    actionLog
                )
                items?.add(item)
            }

        }

        // Returns this so callers can use the parsed card directly.
        return this
    }


}
