/*
 * Parses the num_items JSON array into CardModel1042Num entries after the base class reads its
 * shared fields.
 */
package com.sina.wbsupergroup.card.model

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

class CardModel1042 : PageCardInfo {
    /**
     * While unset, each read returns a new empty list rather than null, and changes to that list
     * are not kept.
     */
    var numItems:List<CardModel1042Num>?=null
        get() {
            return field?: ArrayList<CardModel1042Num>()
        }
    constructor() : super()
    constructor(jsonString: String?) : super(jsonString)
    constructor(jsonObject: JSONObject?) : super(jsonObject)
    override fun initFromJsonObject(jsonObject: JSONObject?): PageCardInfo {
        super.initFromJsonObject(jsonObject)
        var array:JSONArray?= jsonObject?.optJSONArray("num_items")
        if(array!=null){
            var tmpList= arrayListOf<CardModel1042Num>()
            for(i in 0..(array.length()-1)){
                // A non-object element yields null from optJSONObject, which is passed on to the
                // entry constructor.
                tmpList.add(CardModel1042Num(array.optJSONObject(i)))
            }
            numItems=tmpList
        }
        return this
    }
}
