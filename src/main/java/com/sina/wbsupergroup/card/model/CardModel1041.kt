/*
 * Parses avatar_list into CardModel1041Avatar objects and reads a show_arrow flag, after the base
 * class fields.
 */
package com.sina.wbsupergroup.card.model

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

class CardModel1041 : PageCardInfo {
    var avatarList:List<CardModel1041Avatar>?=null
        get() {
            return field?: ArrayList<CardModel1041Avatar>()
        }
    /**
     * Reads as false while unset or set to null.
     */
    var showArrow:Boolean?=null
        get() = field ?: false
    constructor() : super()
    constructor(jsonString: String?) : super(jsonString)
    constructor(jsonObject: JSONObject?) : super(jsonObject)
    override fun initFromJsonObject(jsonObject: JSONObject?): PageCardInfo {
        super.initFromJsonObject(jsonObject)
        // Only the value 1 gives true; 0, a missing key or a null object all give false.
        showArrow= jsonObject?.optInt("show_arrow")==1
        var array:JSONArray?= jsonObject?.optJSONArray("avatar_list")
        if(array!=null){
            var tempList= arrayListOf<CardModel1041Avatar>()
            for(i in 0..(array.length()-1)){
                // A non-object element comes back from optJSONObject as null and is still passed
                // to the avatar constructor.
                tempList.add(CardModel1041Avatar(array.optJSONObject(i)))
            }
            avatarList=tempList
        }
        return this
    }
}
