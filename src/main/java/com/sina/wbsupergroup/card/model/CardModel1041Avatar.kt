/*
 * Builds one avatar entry: an image string and an IVipInterface whose four getters return
 * verification and level numbers read from the same JSON object.
 */
package com.sina.wbsupergroup.card.model

import com.sina.weibo.wcff.account.model.IVipInterface
import com.sina.weibo.wcff.model.JsonDataObject
import org.json.JSONObject

class CardModel1041Avatar :JsonDataObject {
    var img:String?=null
    var vipInterface:IVipInterface?=null
    override fun initFromJsonObject(jsonObject: JSONObject?): JsonDataObject? {
        img=jsonObject?.optString("img")
        var verfied=jsonObject?.optInt("verified")
        var verifiedType=jsonObject?.optInt("verified_type")
        var verifiedTypeExt=jsonObject?.optInt("verified_type_ext")
        var level=jsonObject?.optInt("level")
        // The anonymous object captures these four locals at parse time. A null JSON object leaves
        // them null, and each getter then returns 0. A missing key also yields 0 through optInt.
        vipInterface=object : IVipInterface{
            override fun getLevelForVip(): Int {
                return level?:0
            }

            override fun getVerifiedForVip(): Int {
                return verfied?:0
            }

            override fun getVerifiedTypeExtForVip(): Int {
                return verifiedTypeExt?:0
            }

            override fun getVerifiedTypeForVip(): Int {
                return verifiedType?:0
            }

        }
        return this
    }
    constructor() : super()
    constructor(jsonString: String?) : super(jsonString)
    constructor(jsonObject: JSONObject?) : super(jsonObject)
}
