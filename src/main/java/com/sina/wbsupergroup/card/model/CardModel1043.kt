/*
 * Holds a text card's content, light and dark color strings, font size, alignment and limit, all
 * read from JSON. It also keeps expand and shortContent, which parsing never sets and @Transient
 * excludes from Java serialization.
 */
package com.sina.wbsupergroup.card.model

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo
import org.json.JSONObject

class CardModel1043 : PageCardInfo {
    var text: String? = null
    var textColor: String? = null
    var textColoroDark: String? = null
    var fontSize: Int? = null
        get() {
            return field ?: DEFAULT_FONT_SIZE
        }
    var align: String? = null
    var limit: Int? = null

    // 展开
    @Transient
    var expand: Boolean = false
    // 折叠时的显示内容
    @Transient
    var shortContent: CharSequence? = null

    constructor() : super()
    constructor(jsonString: String?) : super(jsonString)
    constructor(jsonObject: JSONObject?) : super(jsonObject)
    override fun initFromJsonObject(jsonObject: JSONObject?): PageCardInfo {
        super.initFromJsonObject(jsonObject)
        text = jsonObject?.optString("text")
        textColor = jsonObject?.optString("text_color")
        textColoroDark = jsonObject?.optString("text_color_dark")
        // A missing font_size key yields 14 through optInt's default. A null object yields null,
        // which the elvis also turns into 14.
        fontSize = jsonObject?.optInt("font_size", DEFAULT_FONT_SIZE)?: DEFAULT_FONT_SIZE
        align = jsonObject?.optString("align")
        // A missing key and a null object both give 0.
        limit = jsonObject?.optInt("limit")?:0
        return this
    }

    companion object {
        const val DEFAULT_FONT_SIZE = 14
    }
}
