/*
 * Copies a team's name_cn and logo_small strings from a JSON response's data object into name and
 * logo, but only when the inherited code is 0.
 */
package cn.com.galvevio.sports.parser

import com.lorlator.http.BaseParser

import org.json.JSONObject

class UserHostTeamParser : BaseParser() {
    var name = ""
    var logo = ""
    private fun parseData(dataObj: JSONObject?) {
        if (dataObj != null) {
            // A missing data object leaves name and logo at their earlier values.
            name = dataObj.optString("name_cn")
            logo = dataObj.optString("logo_small")
        }
    }

    override fun parse(json: String?) {
        super.parse(json)
        if (code == 0) {
            parseData(obj.optJSONObject("data"))
        }
    }
}
