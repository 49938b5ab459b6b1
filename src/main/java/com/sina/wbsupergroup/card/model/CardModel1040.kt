/*
 * Reads the tag_list JSON array into a list of strings after the base class parses its fields.
 */
package com.sina.wbsupergroup.card.model

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

class CardModel1040 : PageCardInfo {
    /**
     * While unset, each read returns a new empty list, so callers never see null but changes to
     * that list are not kept.
     */
    var tagList:List<String>?=null
        get() {
            return field?: ArrayList<String>()
        }
    constructor() : super()
    constructor(jsonString: String?) : super(jsonString)
    constructor(jsonObject: JSONObject?) : super(jsonObject)
    override fun initFromJsonObject(jsonObject: JSONObject?): PageCardInfo {
        super.initFromJsonObject(jsonObject)
        var array:JSONArray?= jsonObject?.optJSONArray("tag_list")
        if(array!=null){
            var tempList= arrayListOf<String>()
            // An empty array gives the range 0..-1, so the loop does not run and tagList becomes
            // an empty list.
            for(i in 0..(array.length()-1)){
                tempList.add(array.optString(i))
            }
            tagList=tempList
        }
        return this
    }
}
