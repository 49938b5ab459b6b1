/*
 * Feeds the playoffs list. getItemViewHolderTag picks a row type by class: series beans become the
 * graph row, player category beans become player rows and any other object becomes the player
 * title row. transform passes the two bean types through unchanged and turns anything else into a
 * blank AHolderBean.
 */
package com.lorlator.playoff

import android.content.Context

import com.base.aholder.AHolderBean
import com.base.aholder.ARecyclerViewHolderAdapter
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean

class PlayoffsAdapter(context: Context) : ARecyclerViewHolderAdapter<Any>(context) {
    override fun getItemViewHolderTag(`object`: Any): String {
        return if (`object` is BasketTeamSeriesBean) {
            "nba_playoffs_graph"
        } else if (`object` is PlayoffsPlayerCellBean) {
            "nba_playoffs_players"
        } else {
            "nba_playoffs_player_title"
        }
    }

    fun setGraphData(data: BasketTeamSeriesBean) {
        add(data)
    }

    /**
     * Categories are added in a fixed order (points, rebounds, assists, turnovers), skipping any
     * whose status is not 0.
     */
    fun setPlayerData(playerParser: NBAPlayoffsPlayerParser) {
        if (playerParser.pointData.status == 0) {
            add(playerParser.pointData)
        }
        if (playerParser.reboundsData.status == 0) {
            add(playerParser.reboundsData)
        }
        if (playerParser.assistData.status == 0) {
            add(playerParser.assistData)
        }
        if (playerParser.turnoverData.status == 0) {
            add(playerParser.turnoverData)
        }
    }

    override fun transform(s: String, `object`: Any): AHolderBean {
        return if (`object` is BasketTeamSeriesBean) {
            `object`
        } else if (`object` is PlayoffsPlayerCellBean) {
            `object`
        } else {
            AHolderBean()
        }
    }


}
