/*
 * Holds one player-stats cell: a title, separate average and total player lists, and an integer
 * status that starts at -3.
 */
package com.lorlator.playoff

import com.base.aholder.AHolderBean
import com.lorlator.teamplayer.prank.MatchPlayerNBABean

class PlayoffsPlayerCellBean : AHolderBean() {
    var title: String = ""
    var playerCellAverage: ArrayList<MatchPlayerNBABean> = ArrayList()
    var playerCellTotal: ArrayList<MatchPlayerNBABean> = ArrayList()
    var status: Int = -3
}
