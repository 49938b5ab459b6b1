/*
 * Turns a player-leaders JSON reply into four category beans: points, rebounds, assists and
 * turnovers. parse runs the base parse and then, only when code is 0, walks data.items. Each item
 * names its category and holds item_types entries; each entry is of type average or total and
 * carries a players array that becomes a list of MatchPlayerNBABean. A category's status becomes 0
 * as soon as one of its lists is non-empty, and the adapter shows only categories with status 0.
 */
package com.lorlator.playoff

import com.lorlator.http.BaseParser
import com.lorlator.teamplayer.prank.MatchPlayerNBABean
import com.lorlator.teamplayer.utils.LogoFormatUtil

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

class NBAPlayoffsPlayerParser : BaseParser() {
    var pointData = PlayoffsPlayerCellBean()//得分的数据
    var reboundsData = PlayoffsPlayerCellBean()//篮板的数据
    var assistData = PlayoffsPlayerCellBean()//助攻的数据
    var turnoverData = PlayoffsPlayerCellBean()//失误的数据
    private fun parseData(data: JSONObject?) {
        // Missing data marks the whole reply -3 and leaves all four beans untouched.
        if (data == null) {
            code = -3
            return
        }
        val items = data.optJSONArray("items")
        if (items != null) {
            val itemLen = items.length()
            for (i in 0 until itemLen) {
                val item = items.optJSONObject(i) ?: continue
                val itemType = item.optString("item")
                val itemTypes = item.optJSONArray("item_types")
                if (itemTypes != null) {
                    parseItems(itemType, itemTypes)
                }
            }
        }
    }

    /**
     * Unknown category names fall through and are ignored; the title is set even if the category
     * ends up with no players.
     */
    private fun parseItems(type: String?, items: JSONArray?) {
        if (type != null && items != null) {
            if ("points" == type) {
                pointData.title = "得分"
                parseItem(pointData, items)
            } else if ("rebounds" == type) {
                reboundsData.title = "篮板"
                parseItem(reboundsData, items)
            } else if ("assists" == type) {
                assistData.title = "助攻"
                parseItem(assistData, items)
            } else if ("turnovers" == type) {
                turnoverData.title = "失误"
                parseItem(turnoverData, items)
            }
        }
    }

    //分类
    private fun parseItem(playoffsPlayerCellBean: PlayoffsPlayerCellBean, players: JSONArray) {
        val len = players.length()
        for (i in 0 until len) {
            val player = players.optJSONObject(i) ?: continue
            val playerType = player.optString("item_type")
            if ("average" == playerType) {
                val playerList = player.optJSONArray("players")
                if (playerList != null) {
                    // A repeated average or total entry replaces the earlier list, while a status
                    // already set to 0 stays 0 even if the new list is empty.
                    playoffsPlayerCellBean.playerCellAverage = parsePlayerList(playerList)
                    if (playoffsPlayerCellBean.playerCellAverage!!.size > 0) {
                        playoffsPlayerCellBean.status = 0
                    }
                }
            } else if ("total" == playerType) {
                val playerList = player.optJSONArray("players")
                if (playerList != null) {
                    playoffsPlayerCellBean.playerCellTotal = parsePlayerList(playerList)
                    if (playoffsPlayerCellBean.playerCellTotal!!.size > 0) {
                        playoffsPlayerCellBean.status = 0
                    }
                }
            }
        }
    }

    //球员列表
    private fun parsePlayerList(playerArray: JSONArray): ArrayList<MatchPlayerNBABean> {
        val matchPlayerNBABeans = ArrayList<MatchPlayerNBABean>()
        val len = playerArray.length()
        for (i in 0 until len) {
            val player = playerArray.optJSONObject(i) ?: continue
            val playerBean = MatchPlayerNBABean()
            // org.json optString gives an empty string for a missing key, so absent fields become
            // ""; only stat has its own default, "-".
            playerBean.ranking = player.optString("rank")
            playerBean.player_id = player.optString("pid")
            // The photo address is the player id appended to a fixed image path.
            playerBean.player_logo = "https://img.sports.example/ty/nba/player/NBA_1_1/" + playerBean.player_id + ".png"
            playerBean.last_name_cn = player.optString("name")
            playerBean.team_name_cn = player.optString("team_name")
            playerBean.teamLogo = LogoFormatUtil.getNBATeamSmallLogo(player.optString("tid"))
            playerBean.stat = player.optString("score", "-")
            matchPlayerNBABeans.add(playerBean)
        }
        return matchPlayerNBABeans
    }

    override fun parse(json: String) {
        super.parse(json)
        if (code == 0) {
            //成功 解析data
            parseData(obj.optJSONObject("data"))
        }
        //四项数据状态均为-3时 整体code置为-3
        if (pointData.status == -3 && reboundsData.status == -3 && assistData.status == -3 && turnoverData.status == -3) {
            code = -3
        }
    }


}
