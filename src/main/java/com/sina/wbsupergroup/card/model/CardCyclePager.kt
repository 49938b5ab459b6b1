/*
 * Parses a pager card's JSON into layout values, a list of child cards and a list of per-page
 * background and indicator colors. Each child card is built through CardFactory from its own
 * card_type, so any card type the factory knows can appear as a page.
 */
package com.sina.wbsupergroup.card.model

import com.sina.wbsupergroup.card.CardFactory
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo
import com.sina.weibo.wcff.exception.WeiboParseException

import java.io.Serializable

import org.json.JSONObject

class CardCyclePager : PageCardInfo {

    var isShowPageIndicator = false

    var paddingLeft = 0
    var paddingRight = 0
    var paddingTop = 0
    var paddingBottom = 0
    var cornerRadius = 0
    var height = 0

    var itemCardColors: MutableList<ItemCardColor>? = null
    /**
     * Both lists stay null when their JSON array is missing.
     */
    var itemCards: MutableList<PageCardInfo>? = null

    constructor() : super()

    @Throws(WeiboParseException::class)
    constructor(jsonObj: JSONObject) : super(jsonObj)

    @Throws(WeiboParseException::class)
    constructor(jsonStr: String)
            : super(jsonStr)

    @Throws(WeiboParseException::class)
    override fun initFromJsonObject(jsonObj: JSONObject): PageCardInfo {
        super.initFromJsonObject(jsonObj)
        isShowPageIndicator = jsonObj.optBoolean("is_show_page_indicator")
        paddingLeft = jsonObj.optInt("padding_left")
        paddingRight = jsonObj.optInt("padding_right")
        paddingTop = jsonObj.optInt("padding_top")
        paddingBottom = jsonObj.optInt("padding_bottom")
        cornerRadius = jsonObj.optInt("corner_radius")
        height = jsonObj.optInt("height")
        val itemCardsJsonArray = jsonObj.optJSONArray("item_cards")
        if (itemCardsJsonArray != null) {
            itemCards = mutableListOf()
            for (i in 0 until itemCardsJsonArray.length()) {
                val itemCardJson = itemCardsJsonArray.optJSONObject(i) ?: continue
                // A missing card_type is passed as 0, and children for which the factory returns
                // null are dropped.
                val cardInfo = CardFactory.getInstance().getPageCardInfo(
                    itemCardJson,
                    itemCardJson.optInt("card_type")
                )
                if (cardInfo != null) {
                    itemCards!!.add(cardInfo)
                }
            }
        }

        val itemCardColorsJsonArray = jsonObj.optJSONArray("item_card_colors")
        if (itemCardColorsJsonArray != null) {
            itemCardColors = mutableListOf()
            for (i in 0 until itemCardColorsJsonArray.length()) {
                val itemCardColorJson = itemCardColorsJsonArray.optJSONObject(i) ?: continue
                // Colors are read independently of item_cards, so index i here matches child card
                // i only when neither array had skipped entries.
                val itemCardColor = ItemCardColor(
                    itemCardColorJson.optString("bg_color"),
                    itemCardColorJson.optString("indicator_color")
                )
                itemCardColors!!.add(itemCardColor)
            }
        }

        return this
    }

    /**
     * One page's background and indicator colors, each an empty string when its key is missing.
     */
    data class ItemCardColor(val bgColor: String?, val indicatorColor: String?) : Serializable

}
