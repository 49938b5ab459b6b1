/*
 * Reads uid, nickname, sex and avator from a JSON response's data object when the inherited code
 * is 0, and turns the numeric sex code into a display label.
 */
package cn.com.galvevio.sports.parser

import com.lorlator.http.BaseParser

import org.json.JSONObject

class UserInfoParser : BaseParser() {
    var uid = ""
    var nickName = ""
    var sex = ""
    var avatar = ""
    private fun parseData(dataObj: JSONObject?) {
        if (dataObj != null) {
            uid = dataObj.optString("uid")
            nickName = dataObj.optString("nickname")
            sex = dataObj.optString("sex")
            // "1" becomes the male label and "0" the female label; any other value, including a
            // missing key, becomes the unknown label.
            sex = when (sex) {
                "1" -> {
                    "男"
                }
                "0" -> {
                    "女"
                }
                else -> {
                    "未知"
                }
            }
            avatar = dataObj.optString("avator")
        }
    }

    override fun parse(json: String?) {
        super.parse(json)
        if (code == 0) {
            parseData(obj.optJSONObject("data"))
        }
    }
}
