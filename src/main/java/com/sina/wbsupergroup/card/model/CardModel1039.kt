/*
 * Holds a card's title1, desc1 and desc texts with light and dark color strings for title and
 * description, read from JSON after the base class parses its own fields. titleColor and descColor
 * check the current UI mode on every call, pick the dark or the normal string, and pass it to
 * parseColor. parseColor either returns that color as an int or falls back to a themed default.
 */
package com.sina.wbsupergroup.card.model

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import androidx.annotation.ColorInt
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo
import com.sina.weibo.wcfc.utils.ColorUtils
import com.sina.weibo.wcfc.utils.DisplayUtils
import org.json.JSONObject

class CardModel1039 : PageCardInfo {
    var title1:String?=null
    var desc1:String?=null
    var titleColor:String?=null
    var descColor:String?=null
    var titleColorDark:String?=null
    var descColorDark:String?=null
    var desc:String?=null
    constructor(jsonString: String?) : super(jsonString)
    constructor(jsonObject: JSONObject?) : super(jsonObject)
    /**
     * A null object sets every field to null, while a missing key becomes an empty string through
     * optString.
     */
    override fun initFromJsonObject(jsonObject: JSONObject?): PageCardInfo {
        super.initFromJsonObject(jsonObject)
        titleColor=jsonObject?.optString("title_color")
        descColor=jsonObject?.optString("desc_color")
        titleColorDark=jsonObject?.optString("title_color_dark")
        descColorDark=jsonObject?.optString("desc_color_dark")
        desc=jsonObject?.optString("desc")
        title1=jsonObject?.optString("title1")
        desc1=jsonObject?.optString("desc1")
        return this
    }
    fun titleColor(@ColorInt defColor:Int,context: Context):Int{
        val mode= DisplayUtils.currentUIMode()
        val isDarkMode=(mode== Configuration.UI_MODE_NIGHT_YES)
        val normalColor=titleColor
        val darkColor=titleColorDark
        // In dark mode only the dark string is used, so an empty dark color falls through to
        // defColor, not to the normal color.
        val realColor=if(isDarkMode) darkColor else normalColor
        return parseColor(realColor, defColor, context)
    }

    fun descColor(@ColorInt defColor:Int,context: Context):Int{
        val mode= DisplayUtils.currentUIMode()
        val isDarkMode=(mode== Configuration.UI_MODE_NIGHT_YES)
        val normalColor=descColor
        val darkColor=descColorDark
        val realColor=if(isDarkMode) darkColor else normalColor
        return parseColor(realColor, defColor, context)
    }
    fun parseColor(colorStr:String?,@ColorInt defColor:Int,context: Context):Int{
        try {
            // Null or empty input becomes "0", which Color.parseColor rejects as an unknown color,
            // so it lands in the catch; "#FF0000" would instead parse to opaque red.
            return Color.parseColor(if(TextUtils.isEmpty(colorStr)) "0" else colorStr)
        }catch (e:IllegalArgumentException){
            return ColorUtils.parseThemeColor(defColor,context)
        }
    }
}
