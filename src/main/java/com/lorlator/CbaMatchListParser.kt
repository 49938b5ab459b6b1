/*
 * Turns a CBA schedule JSON response into a flat list of MatchItem objects that getList returns.
 * parse runs the base parsing first, then reads data.Schedule and appends every object in each of
 * its arrays to matchList, in key order. Failures are reported through code: a nonzero base code
 * becomes -1, and a missing data object, Schedule key or per-key array becomes -3. Items added
 * before such a failure stay in the list.
 */
package com.lorlator

import com.lorlator.bean.MatchItem
import kotlin.sequences.constrainOnce
import org.json.JSONArray
import org.json.JSONObject

/**
 * Desc: cba 赛程 列表
 */
class CbaMatchListParser : BaseMatchParser() {

    /**
     * Accumulates across parse calls, because nothing in this class clears it.
     */
    private val matchList: MutableList<MatchItem> = ArrayList()

    override fun parse(json: String) {
        // obj and code are read only after the base parse has run, so this call must come first.
        super.parse(json)
        if (code == 0) {
            // 处理data
            parseData(obj.optJSONObject("data"))
        } else {
            code = -1
        }
    }

    private fun parseData(data: JSONObject?) {
        if (data == null) {
            code = -3
            return
        }
        if (data.has(KEY_SCHEDULE)) {
            val schedule = data.optJSONObject(KEY_SCHEDULE)
            parseMatchList(schedule)
        } else {
            code = -3
            return
        }
    }

    private fun parseMatchList(schedule: JSONObject?) {
        if (schedule == null) {
            return
        }
        val iterator = schedule.keys()
        if (iterator != null) {
            // Keys are visited in the object's own key order, so the list follows that order and
            // is not sorted by time; constrainOnce makes any second pass over the sequence throw.
            iterator.asSequence().constrainOnce().forEach {
                parseDailyMatchList(schedule.optJSONArray(it))
            }
        }
    }

    private fun parseDailyMatchList(dailyData: JSONArray?) {
        if (dailyData == null) {
            // A non-array value under one key sets -3, but the remaining keys are still parsed.
            code = -3
            return
        }
        for (index in 0 until dailyData.length()) {
            val item = dailyData.optJSONObject(index)
            // Entries that are not objects are skipped without changing code.
            if (item != null) {
                matchList.add(parseCbaMatchItem(item))
            }
        }
    }

    /**
     * 解析cba赛程
     * @param match 赛程item
     */
    private fun parseCbaMatchItem(match: JSONObject): MatchItem {
        val item = MatchItem()
        // 直播id
        item.setLiveCastId(match.optString("LivecastID"))
        // 联赛id
        item.leagueType = "cba_1"
        // 联赛名称（中文）
        item.setLeagueTypeCn(match.optString("LeagueCNName"))
        // 轮次
        item.setRoundCn(match.optString("RoundCNName"))
        // 比赛时间
        item.time = match.optString("time")
        // 日期
        item.date = match.optString("dates")
        // 直播方式
        item.liveMode = "2"
        item.discipline = "basketball"
        // 主队id
        item.team1Id = match.optString("HomeTeamID")
        // 主队名称
        item.team1 = match.optString("HomeTeamSSYPet")
        // 主队logo
        item.flag1 = match.optString("HomeTeamSSYAvatar")
        // 主队得分
        item.score1 = match.optString("HomeTeamScore")
        // 客队id
        item.team2Id = match.optString("VisitingTeamID")
        // 客队名称
        item.team2 = match.optString("VisitingTeamSSYPet")
        // 客队logo
        item.flag2 = match.optString("VisitingTeamSSYAvatar")
        // 客队得分
        item.score2 = match.optString("VisitingTeamScore")
        item.setStatus(match.optInt("LivecastStatus"))
        // 直播类型
        item.liveType = match.optString("LiveTypeCNName")
        // Leader stats are optional: without Excel.Points, neither team leader is assigned.
        val liveData: JSONObject? = match.optJSONObject("Excel")
        val scoreData = liveData?.optJSONObject("Points")
        if (scoreData != null) {
            item.team1Leader = parsePlayerInfo(scoreData.optJSONArray(KEY_TEAM1_PLAYER))
            item.team2Leader = parsePlayerInfo(scoreData.optJSONArray(KEY_TEAM2_PLAYER))
        }
        item.openType = match.optString("open_type")
        item.du = match.optString("du")
        // Called only after every field has been set, so it sees the complete item.
        item.init()
        return item
    }

    private fun parsePlayerInfo(players: JSONArray?): NbaPointLeader? {
        // Only the first entry of the star array is used; a null or empty array, or a non-object
        // first entry, gives null.
        if (players != null && players.length() > 0) {
            val player = players.optJSONObject(0)
            if (player != null) {
                val leader = NbaPointLeader()
                leader.player = player.optString("PlayerSSYPet")
                leader.assists = player.optString("Assists")
                leader.points = player.optString("Points")
                leader.rebounds = player.optString("Rebounds")
                return leader
            }
        }
        return null
    }

    override fun getList(): List<MatchItem> {
        return matchList
    }

    companion object {
        private const val KEY_SCHEDULE = "Schedule"
        private const val KEY_TEAM1_PLAYER = "HomeTeamStar"
        private const val KEY_TEAM2_PLAYER = "VisitingTeamStar"
    }
}
